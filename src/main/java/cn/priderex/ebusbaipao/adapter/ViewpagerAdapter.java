/*
 * Pages a ViewPager through a list of ready-made views. The view for a position is added to the
 * container when the pager asks for that page and removed again when the page is destroyed.
 */
package cn.priderex.ebusbaipao.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

// Viewpager适配器
public class ViewpagerAdapter extends PagerAdapter{

    private List<View> views;

    public ViewpagerAdapter(List<View> views) { super(); this.views = views; }

    @Override
    public int getCount() { return views == null? 0 : views.size(); }

    /**
     * instantiateItem returns the view itself as the page key, so an identity check is enough to
     * match a view to its page.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) { return view == object; }

    @Override
    public Object instantiateItem(ViewGroup container, int position) { container.addView(views.get(position)); return views.get(position); }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) { container.removeView(views.get(position)); }
}
