/*
 * Shows the order history as three tabs, rent, charge and trip, each a fragment paged by a
 * ViewPager and linked to an XTabLayout. The inner adapter reads the activity's fragments list and
 * titles array by position, so the two must keep the same length and order.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.widget.title.TitleBar2;

import com.androidkun.xtablayout.XTabLayout;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends BaseActivity {
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * getPageTitle reads titles[position], so adding a fragment without a matching title throws
     * ArrayIndexOutOfBoundsException.
     */
    String[] titles = new String[]{"租车", "充电", "出行"};

    @BindView(R.id.xTablayout)
    XTabLayout mXTablayout;
    @BindView(R.id.viewpager_history)
    ViewPager mViewpagerHistory;

    @Override
    public int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        initTitleBar();

        initViewPager();
    }

    public void initTitleBar() {
        TitleBar2 titleBar2 = new TitleBar2(context);
        titleBar2.setMiddleTitle("订单");
    }

    private void initViewPager() {

        HistoryRentFragment historyRentFragment = new HistoryRentFragment();
        HistoryChargeFragment historyChargeFragment = new HistoryChargeFragment();
        HistoryTravelFragment historyTravelFragment = new HistoryTravelFragment();

        // One fragment per title: rent, charge, trip.
        fragments.add(historyRentFragment);
        fragments.add(historyChargeFragment);
        fragments.add(historyTravelFragment);


        // Built on the activity's FragmentManager; the fragments list must be filled before the
        // pager asks for pages.
        final TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        mViewpagerHistory.setAdapter(adapter);
        //设置viewpage缓存的fragment的数量
        mViewpagerHistory.setOffscreenPageLimit(3);
        // Linked after setAdapter, so the tabs are built from the adapter's count and page titles.
        mXTablayout.setupWithViewPager(mViewpagerHistory);//关联ViewPage
        mXTablayout.setTabGravity(XTabLayout.GRAVITY_FILL);// 设置tab间距
        // Fixed mode with fill gravity spreads the three tabs across the full width instead of
        // letting them scroll.
        mXTablayout.setTabMode(XTabLayout.MODE_FIXED);//设置tab的模式

    }

    //重写FragmentPagerAdapter
    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when a page's fragment is not yet held by the
            // FragmentManager.
            return fragments == null ? null : fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles == null ? "" : titles[position];
        }

        //重写该方法，捕获finishUpdate中的空指针异常
        @Override
        public void finishUpdate(ViewGroup container) {
            try {
                super.finishUpdate(container);
            } catch (NullPointerException nullPointerException) {
                nullPointerException.printStackTrace();
            }
        }
    }
}
