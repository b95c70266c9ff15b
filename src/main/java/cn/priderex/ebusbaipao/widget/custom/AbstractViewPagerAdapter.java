/*
 * Supplies ViewPager pages whose number follows the title list, with each page's view built by a
 * subclass through createView. A position's view is created the first time the pager asks for it,
 * cached in a SparseArray, and added back to the pager on later requests, so createView runs at
 * most once per position.
 */
package cn.priderex.ebusbaipao.widget.custom;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class AbstractViewPagerAdapter<T> extends PagerAdapter {

    /**
     * Cache keyed by page position; entries are never removed.
     */
    private SparseArray<View> views;
    protected List<T> items;
    private List<String> titles;

    public AbstractViewPagerAdapter(List<T> items, List<String> titles) {
        this.items = items;
        this.titles = titles;
        views = new SparseArray<>(titles.size());
    }

    @Override
    public int getCount() {
        // 页数由标题数量决定
        return titles == null ? 0 : titles.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // 用来判断view与object是不是一对，确定是同一个view。
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        if (view == null) {
            // Positions run from 0 to getCount() - 1, so a subclass that reads items needs at
            // least as many items as titles.
            view = createView(position);
            views.put(position, view);
        }
        container.addView(view);
        // 将当前实例返回到isViewFromObject 方法中判断。
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 移除缓存中该位置的view，view本身仍保留在缓存中以便复用
        container.removeView(views.get(position));
    }

    public abstract View createView(int position);

    public T getItem(int position) {
        return items.get(position);
    }
}
