/*
 * Binds RowViewOSAddressAndDate's four TextViews by id from the inflated source and clears them on
 * unbind. The constructor is meant for the UI thread, and unbind is single-use.
 */
package cn.priderex.ebusbaipao.widget.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class RowViewOSAddressAndDate_ViewBinding<T extends RowViewOSAddressAndDate> implements Unbinder {
    protected T target;

    @UiThread
    public RowViewOSAddressAndDate_ViewBinding(T target, View source) {
        this.target = target;

        // The ids contain an underscore that the field names lack; the quoted name appears only in
        // the exception thrown when the view is missing or is not a TextView.
        target.mTvOSOriginAddress = Utils.findRequiredViewAsType(source, R.id.mTvOS_OriginAddress, "field 'mTvOSOriginAddress'", TextView.class);
        target.mTvOSOriginDate = Utils.findRequiredViewAsType(source, R.id.mTvOS_OriginDate, "field 'mTvOSOriginDate'", TextView.class);
        target.mTvOSDestinationAddress = Utils.findRequiredViewAsType(source, R.id.mTvOS_DestinationAddress, "field 'mTvOSDestinationAddress'", TextView.class);
        target.mTvOSDestinationDate = Utils.findRequiredViewAsType(source, R.id.mTvOS_DestinationDate, "field 'mTvOSDestinationDate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws here because target was set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvOSOriginAddress = null;
        target.mTvOSOriginDate = null;
        target.mTvOSDestinationAddress = null;
        target.mTvOSDestinationDate = null;

        this.target = null;
    }
}
