/*
 * Shows a two-tab screen for one rental site: a car list page and a site detail page. initData
 * reads the site bean and distance from the intent, then builds both fragments from one shared
 * bundle and places them in a ViewPager tied to a fixed, evenly split tab bar. The adapter serves
 * fragments and titles from the activity's two lists by position, so the order of the fragments
 * must match tabTitles.
 */
package cn.priderex.ebusbaipao.ui.rentacar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.bean.RentcarBean;
import cn.priderex.ebusbar_lib.dialog.CustomDialog;

import com.androidkun.xtablayout.XTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆清单列表页
 */
public class CarListActivity extends BaseActivity {
    @BindView(R.id.xTablayout)
    XTabLayout mXTablayout;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Indexed by page position: index 0 titles the list fragment and index 1 the detail fragment.
     */
    String[] tabTitles = {"选择车辆", "详情"};
    private RentcarBean.RentCompanyBean rentCompany;
    /**
     * Defaults to 0 when the Dist extra is absent.
     */
    private double distance;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        readIntentExtras();
        initTitleBar();
        setupTabs();
    }

    private void initTitleBar() {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        CustomDialog titleBar = builder.setTitle("站点详情").create();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            rentCompany = (RentcarBean.RentCompanyBean) intent.getSerializableExtra("rentCompanyBean");
            distance = intent.getDoubleExtra("Dist", 0);
        }
    }

    private void setupTabs() {
        // Both fragments receive the same bundle, so each finds the site under mRentCompanyBean
        // and the distance under Dist.
        Bundle bundle = new Bundle();
        bundle.putSerializable("mRentCompanyBean", rentCompany);
        bundle.putDouble("Dist", distance);
        RentDetailListFragment listFragment = RentDetailListFragment.newInstance(bundle);
        RentDetailFragment detailFragment = RentDetailFragment.newInstance(bundle);
        fragments.add(listFragment);
        fragments.add(detailFragment);

        TabFragmentPagerAdapter fragmentPagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        mViewpager.setAdapter(fragmentPagerAdapter);
        // A limit equal to the page count, here 2, keeps both pages alive while the user switches
        // tabs.
        mViewpager.setOffscreenPageLimit(fragments.size()); //防止viewPage销毁实例

        mXTablayout.setupWithViewPager(mViewpager);
        mXTablayout.setTabGravity(XTabLayout.GRAVITY_FILL);
        mXTablayout.setTabMode(XTabLayout.MODE_FIXED); //少量的tab均分显示
    }

    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments == null ? null : fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles == null ? "" : tabTitles[position];
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            // A NullPointerException from the base class is logged and swallowed, so a failed page
            // update does not crash the screen.
            try {
                super.finishUpdate(container);
            } catch (NullPointerException nullPointerException) {
                nullPointerException.printStackTrace();
            }
        }
    }
}
