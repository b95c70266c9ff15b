/*
 * Binds RowMapVisible's only child view by id on construction and clears it on unbind, which
 * throws IllegalStateException if called twice.
 */
package cn.priderex.ebusbaipao.widget.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class RowMapVisible_ViewBinding<T extends RowMapVisible> implements Unbinder {
    protected T target;

    @UiThread
    public RowMapVisible_ViewBinding(T target, View source) {
        this.target = target;

        // The view under this id must be a LinearLayout in this row's layout.
        target.mLlVisibleGone = Utils.findRequiredViewAsType(source, R.id.mLlVisibleGone, "field 'mLlVisibleGone'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLlVisibleGone = null;

        this.target = null;
    }
}
