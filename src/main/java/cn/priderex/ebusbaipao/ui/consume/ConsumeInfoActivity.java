/*
 * Hosts four record-list fragments in a LazyViewPager, with a title bar, a radio-group tab strip
 * and an indicator line under the tabs. The order of the fragments list fixes the page positions 0
 * to 3 as all, con, recharge and withdrawals. The indicator is one screen-width share wide and
 * follows page scrolling through its left margin. Selecting a page checks the matching radio
 * button, and checking a button moves to its page.
 */
package cn.priderex.ebusbaipao.ui.consume;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.adapter.HistoryViewPagerAdapter;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.widget.LazyViewPager;
import cn.priderex.ebusbaipao.widget.TitleBar;
import cn.priderex.ebusbar_lib.utilscode.util.ScreenUtils;

import java.util.ArrayList;

public class ConsumeInfoActivity extends BaseActivity {
    /**
     * These fields are filled by id from the layout before initData runs.
     */
    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.rg_tab)
    RadioGroup rg_tab;
    @BindView(R.id.view_pager)
    LazyViewPager view_pager;
    @BindView(R.id.tv_line)
    TextView tv_line;
    /**
     * The page list in position order. Its size also sets the width of the indicator.
     */
    private ArrayList<Fragment> fragments;


    @Override
    public int getLayoutId() {
        return R.layout.activity_consume_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initTitleBar();
        initViewPager();
        initPageListeners();
    }

    private void initTitleBar(){
        title_bar.setTitleText("消费记录");
        title_bar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back view in the title bar closes the activity.
                finish();
            }
        });
    }

    private void initViewPager(){
        fragments = new ArrayList<>();
        ConsumeAllFragment consumeAllFragment = new ConsumeAllFragment();
        ConsumeConFragment consumeConFragment = new ConsumeConFragment();
        ConsumeReChargeFragment consumeReChargeFragment = new ConsumeReChargeFragment();
        ConsumeWithdrawalsFragment consumeWithdrawalsFragment = new ConsumeWithdrawalsFragment();
        fragments.add(consumeAllFragment);
        fragments.add(consumeConFragment);
        fragments.add(consumeReChargeFragment);
        fragments.add(consumeWithdrawalsFragment);

        int screenWidth = ScreenUtils.getScreenWidth();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)tv_line.getLayoutParams();
        // The indicator width is one share of the screen per page, for example 1080 px / 4 = 270
        // px.
        layoutParams.width = screenWidth / fragments.size();
        tv_line.setLayoutParams(layoutParams);

        FragmentManager fragmentManager = getSupportFragmentManager();
        HistoryViewPagerAdapter historyViewPagerAdapter = new HistoryViewPagerAdapter(fragmentManager,fragments);
        view_pager.setAdapter(historyViewPagerAdapter);
        view_pager.setOffscreenPageLimit(5);
    }

    private void initPageListeners(){
        ScreenUtils.getScreenWidth();
        view_pager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)tv_line.getLayoutParams();
                // The margin changes only while the pages are between positions. Position 1 at
                // offset 0.5 with a width of 270 gives leftMargin (1 + 0.5) * 270 = 405.
                if (layoutParams != null && positionOffset != 0){
                    layoutParams.leftMargin = (int)((position + positionOffset) * layoutParams.width);
                    tv_line.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Maps the page position to the radio button with the same index. Checking a
                // button that is already checked does not fire the group listener again, so this
                // does not loop back into setCurrentItem.
                switch (position){
                    case 0:
                        rg_tab.check(R.id.rb0);
                        break;
                    case 1:
                        rg_tab.check(R.id.rb1);
                        break;
                    case 2:
                        rg_tab.check(R.id.rb2);
                        break;
                    case 3:
                        rg_tab.check(R.id.rb3);
                        break;
                    case 4:
                        rg_tab.check(R.id.rb4);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        rg_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // The group's current checked id is read here, which is the same value as
                // checkedId, and is mapped to the page with the same index.
                switch (radioGroup.getCheckedRadioButtonId()){
                    case R.id.rb0:
                        view_pager.setCurrentItem(0);
                        break;
                    case R.id.rb1:
                        view_pager.setCurrentItem(1);
                        break;
                    case R.id.rb2:
                        view_pager.setCurrentItem(2);
                        break;
                    case R.id.rb3:
                        view_pager.setCurrentItem(3);
                        break;
                    case R.id.rb4:
                        view_pager.setCurrentItem(4);
                        break;
                }
            }
        });
    }
}
