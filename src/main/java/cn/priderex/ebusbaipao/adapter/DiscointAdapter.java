/*
 * Supplies a ViewPager with a fixed list of fragments. The page count is the list size, or zero
 * when no list was given, and each position returns the fragment at the same index.
 */
package cn.priderex.ebusbaipao.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class DiscointAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public DiscointAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return null != fragments ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
