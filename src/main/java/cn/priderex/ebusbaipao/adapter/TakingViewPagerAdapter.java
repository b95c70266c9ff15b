/*
 * Serves a fixed list of fragments to a ViewPager, with tab titles for passenger and driver in
 * that order, for use with a TabLayout.
 */
package cn.priderex.ebusbaipao.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 用车Adapter
 */

public class TakingViewPagerAdapter extends FragmentPagerAdapter {
    private final String[] titles = {"乘客","司机"};
    private List<Fragment> fragments;
    public TakingViewPagerAdapter(FragmentManager fm,List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // A null list yields no fragment here and a count of zero below.
        return fragments  == null ? null: fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments  == null || fragments  == null ? 0: fragments.size();
    }

    /**
     * ViewPager使用 TabLayout 必须设置 getPageTitle
     * @param position
     * @return
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // titles has two entries, so position must be 0 or 1; a larger position throws
        // ArrayIndexOutOfBoundsException.
        return titles[position];
    }
}
