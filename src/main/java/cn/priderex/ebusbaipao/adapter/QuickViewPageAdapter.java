/*
 * PagerAdapter over a fixed list of prebuilt views, where each page is the view itself. The view
 * is added to the container when its page is instantiated and removed when the page is destroyed.
 */
package cn.priderex.ebusbaipao.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class QuickViewPageAdapter<T extends View> extends PagerAdapter {

    private List<T> views;

    public QuickViewPageAdapter(List<T> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity comparison
        // matches each page to its view.
        return object == view;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is removed from the container but stays in the list, so the same instance is
        // added again if its page is shown later.
        container.removeView(views.get(position));
    }

}
