/*
 * Looks up the passenger-order row's child views in an inflated source view and stores them in the
 * target's package-visible fields, then clears them again on unbind. The constructor runs on the
 * UI thread once the layout exists. Utils.findRequiredViewAsType throws if an id is absent or its
 * view has another type, and the error message names the field. unbind is single-use: it nulls
 * every field and the stored target, so a second call throws IllegalStateException.
 */
package cn.priderex.ebusbaipao.widget.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class RowMapViewHasOrderPassengerOrderInfor_ViewBinding<T extends RowMapViewHasOrderPassengerOrderInfor> implements Unbinder {
    /**
     * Held only between construction and unbind and null afterwards; unbind uses that null to
     * detect a repeated call.
     */
    protected T target;

    @UiThread
    public RowMapViewHasOrderPassengerOrderInfor_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup searches source by id; the quoted field name is used only in the exception
        // when the view is missing or has the wrong class.
        target.mIvDriverHOPassengerPic = Utils.findRequiredViewAsType(source, R.id.mIvDriverHO_PassengerPic, "field 'mIvDriverHOPassengerPic'", ImageView.class);
        target.mTvDriverHOPassengerName = Utils.findRequiredViewAsType(source, R.id.mTvDriverHO_PassengerName, "field 'mTvDriverHOPassengerName'", TextView.class);
        target.mTvDriverHOPassengerOrigin = Utils.findRequiredViewAsType(source, R.id.mTvDriverHO_PassengerOrigin, "field 'mTvDriverHOPassengerOrigin'", TextView.class);
        target.mTvDriverHOPassengerDestination = Utils.findRequiredViewAsType(source, R.id.mTvDriverHO_PassengerDestination, "field 'mTvDriverHOPassengerDestination'", TextView.class);
        target.mTvDriverHOPassengerPhone = Utils.findRequiredViewAsType(source, R.id.mTvDriverHO_PassengerPhone, "field 'mTvDriverHOPassengerPhone'", TextView.class);
        // The call-phone entry is bound as a LinearLayout, so the view under this id must be a
        // LinearLayout or a subclass, or binding fails.
        target.mLlDriverHOCallPhone = Utils.findRequiredViewAsType(source, R.id.mLlDriverHO_CallPhone, "field 'mLlDriverHOCallPhone'", LinearLayout.class);
        target.mTvDriverHOPassengerDepartment = Utils.findRequiredViewAsType(source, R.id.mTvDriverHO_PassengerDepartment, "field 'mTvDriverHOPassengerDepartment'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Dropping these references means the target no longer holds its views after unbinding.
        target.mIvDriverHOPassengerPic = null;
        target.mTvDriverHOPassengerName = null;
        target.mTvDriverHOPassengerOrigin = null;
        target.mTvDriverHOPassengerDestination = null;
        target.mTvDriverHOPassengerPhone = null;
        target.mLlDriverHOCallPhone = null;
        target.mTvDriverHOPassengerDepartment = null;

        this.target = null;
    }
}
