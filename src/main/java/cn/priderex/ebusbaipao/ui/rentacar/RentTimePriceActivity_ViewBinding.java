/*
 * Binds RentTimePriceActivity's title bar and fee grid fields to the inflated layout by id.
 * findRequiredViewAsType fails if either view is missing or of another type. unbind nulls both
 * fields and drops the target, and throws IllegalStateException when called a second time.
 */
package cn.priderex.ebusbaipao.ui.rentacar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.TitleBar;

public class RentTimePriceActivity_ViewBinding<T extends RentTimePriceActivity> implements Unbinder {
    protected T target;

    @UiThread
    public RentTimePriceActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleBar = null;
        target.mRvList = null;

        this.target = null;
    }
}
