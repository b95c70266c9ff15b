/*
 * Pages a ViewPager through a given list of fragments: page i shows fragments.get(i) and the page
 * count is the list size, so the list must not be null.
 */
package cn.priderex.ebusbaipao.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TripViewPagerAdapter extends FragmentPagerAdapter {


    private  List<Fragment> fragments;

    public TripViewPagerAdapter(FragmentManager fm,List<Fragment> fragments) { super(fm); this.fragments = fragments; }

    @Override
    public Fragment getItem(int position) { return fragments.get(position); }

    @Override
    public int getCount() { return fragments.size(); }

}
