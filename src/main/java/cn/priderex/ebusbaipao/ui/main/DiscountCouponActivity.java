/*
 * Shows three coupon lists in a paged view under a title bar, with a row of three radio buttons
 * kept in step with the pages in both directions. initData sets up the title bar, registers this
 * activity as the pager's page listener, builds the fragments and adapter, and then maps
 * radio-button checks to pager indexes. The page index is the shared key: 0 is NoEmployFragment
 * and rb_no_employ, 1 is HaveBeenBaseFragment and rb_have_been_used, and 2 is PastDueBaseFragment
 * and rb_past_due. The order of the fragments.add calls and the cases in both switches must
 * therefore change together.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.adapter.DiscointAdapter;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.widget.LazyViewPager;
import cn.priderex.ebusbaipao.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户中心 我的优惠券 ViewPager Activity
 */
public class DiscountCouponActivity extends BaseActivity implements LazyViewPager.OnPageChangeListener {



    @BindView(R.id.tb_titlebar)
    TitleBar tb_titlebar;
    @BindView(R.id.vp_viewpager)
    LazyViewPager vp_viewpager;

    @BindView(R.id.rb_no_employ)
    RadioButton rb_no_employ;
    @BindView(R.id.rb_have_been_used)
    RadioButton rb_have_been_used;
    @BindView(R.id.rb_past_due)
    RadioButton rb_past_due;


    @BindView(R.id.rg_tab)
    RadioGroup rg_tab;

    private List<Fragment> fragments;

    private NoEmployFragment noEmployFragment;
    private HaveBeenBaseFragment haveBeenUsedFragment;
    private PastDueBaseFragment pastDueFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_discount;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initTitleBar();
        setPageListener();
        initFragments();


        // A tab tap moves the pager to the page at the index its fragment was added at. A checked
        // id outside the three cases leaves the current page as it is.
        rg_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {

                switch (checkedId){
                    case R.id.rb_no_employ:
                        vp_viewpager.setCurrentItem(0,false);
                        break;
                    case R.id.rb_have_been_used:
                        vp_viewpager.setCurrentItem(1,false);
                        break;
                    case R.id.rb_past_due:
                        vp_viewpager.setCurrentItem(2,false);
                        break;
                }


            }
        });


    }

    public void initTitleBar() {
        tb_titlebar.setTitleText("我的优惠券");
        // The back view in the title bar only closes this screen, with no result set.
        tb_titlebar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Mirrors a page change onto the tab row. Each branch checks one button and clears the
        // other two, and a position outside 0 to 2 changes no button.
        if (position==0){
            rb_no_employ.setChecked(true);
            rb_have_been_used.setChecked(false);
            rb_past_due.setChecked(false);
        }else if (position==1){
            rb_no_employ.setChecked(false);
            rb_have_been_used.setChecked(true);
            rb_past_due.setChecked(false);
        }else if (position==2){
            rb_no_employ.setChecked(false);
            rb_have_been_used.setChecked(false);
            rb_past_due.setChecked(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 设置对ViewPager的切换监听
     */
    private void setPageListener() {
        // 对ViewPager页面切换的监听，切换Tab项
        vp_viewpager.setOnPageChangeListener(this);
    }

    /**
     * The list index is the page index that onPageSelected and the tab listener rely on. The
     * adapter receives this list together with the support FragmentManager.
     */
    private void initFragments() {
        fragments = new ArrayList<>();

        noEmployFragment = new NoEmployFragment();
        haveBeenUsedFragment = new HaveBeenBaseFragment();
        pastDueFragment = new PastDueBaseFragment();

        fragments.add(noEmployFragment);
        fragments.add(haveBeenUsedFragment);
        fragments.add(pastDueFragment);


        FragmentManager fm = getSupportFragmentManager();
        DiscointAdapter buyAdapter = new DiscointAdapter(fm, fragments);
        vp_viewpager.setAdapter(buyAdapter);
    }
}
