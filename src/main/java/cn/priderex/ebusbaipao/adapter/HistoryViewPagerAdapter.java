/*
 * Serves a fixed list of fragments as pages through FragmentPagerAdapter. A null list yields zero
 * pages and null items instead of throwing.
 */
package cn.priderex.ebusbaipao.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class HistoryViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    public HistoryViewPagerAdapter(FragmentManager fm,List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside the list's range throws from List.get; only a null list is guarded.
        return fragments == null ? null : fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
