/*
 * Binds RowMapViewOrderViewPager's counter texts, dot container and ViewPager from the inflated
 * source by id, and nulls them on unbind. The constructor runs on the UI thread, and unbind may be
 * called only once.
 */
package cn.priderex.ebusbaipao.widget.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class RowMapViewOrderViewPager_ViewBinding<T extends RowMapViewOrderViewPager> implements Unbinder {
    protected T target;

    @UiThread
    public RowMapViewOrderViewPager_ViewBinding(T target, View source) {
        this.target = target;

        target.mTvVpOrderIndex = Utils.findRequiredViewAsType(source, R.id.mTvVpOrderIndex, "field 'mTvVpOrderIndex'", TextView.class);
        target.mTvVpOrderSum = Utils.findRequiredViewAsType(source, R.id.mTvVpOrderSum, "field 'mTvVpOrderSum'", TextView.class);
        target.mLlVpContentIndicateView = Utils.findRequiredViewAsType(source, R.id.mLlVpContentIndicateView, "field 'mLlVpContentIndicateView'", LinearLayout.class);
        // The pager must be the support-library ViewPager; any other view type under this id makes
        // the lookup throw.
        target.mVpDriverOrder = Utils.findRequiredViewAsType(source, R.id.mVpDriverOrder, "field 'mVpDriverOrder'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind after target has been cleared below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvVpOrderIndex = null;
        target.mTvVpOrderSum = null;
        target.mLlVpContentIndicateView = null;
        target.mVpDriverOrder = null;

        this.target = null;
    }
}
