/*
 * Binds the cancel and call TextViews of RowViewOSCancelOrCallPhone by id and nulls them on
 * unbind, which may run only once.
 */
package cn.priderex.ebusbaipao.widget.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class RowViewOSCancelOrCallPhone_ViewBinding<T extends RowViewOSCancelOrCallPhone> implements Unbinder {
    protected T target;

    @UiThread
    public RowViewOSCancelOrCallPhone_ViewBinding(T target, View source) {
        this.target = target;

        // Both lookups require TextViews; a missing id or another view type throws, naming the
        // quoted field.
        target.mTvOSCancelOrderRightIsCallPhone = Utils.findRequiredViewAsType(source, R.id.mTvOS_CancelOrderRightIsCallPhone, "field 'mTvOSCancelOrderRightIsCallPhone'", TextView.class);
        target.mTvOSCallPhone = Utils.findRequiredViewAsType(source, R.id.mTvOS_CallPhone, "field 'mTvOSCallPhone'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvOSCancelOrderRightIsCallPhone = null;
        target.mTvOSCallPhone = null;

        this.target = null;
    }
}
