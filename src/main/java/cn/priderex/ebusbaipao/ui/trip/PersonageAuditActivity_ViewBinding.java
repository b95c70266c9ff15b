/*
 * Connects PersonageAuditActivity's view fields to views inside a root View and later clears them.
 * The constructor looks up each of twelve ids in source, checks the view's type and assigns the
 * matching field; a missing or wrongly typed view fails with the quoted field name. unbind nulls
 * the same fields, then nulls its own target reference, so a second unbind throws.
 */
package cn.priderex.ebusbaipao.ui.trip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.TitleBar;

/**
 * The type parameter lets a subclass of the activity reuse this binding.
 */
public class PersonageAuditActivity_ViewBinding<T extends PersonageAuditActivity>
        implements Unbinder {
    /**
     * Non-null from construction until unbind. Null marks the bindings as already cleared.
     */
    protected T target;

    @UiThread
    public PersonageAuditActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.check_titlebar = Utils.findRequiredViewAsType(source, R.id.check_titlebar,
                "field 'check_titlebar'", TitleBar.class);
        target.tv_true_name = Utils.findRequiredViewAsType(source, R.id.tv_true_name,
                "field 'tv_true_name'", TextView.class);
        target.tv_licence_number = Utils.findRequiredViewAsType(source, R.id.tv_licence_number,
                "field 'tv_licence_number'", TextView.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date,
                "field 'tv_date'", TextView.class);
        target.tv_look_photo = Utils.findRequiredViewAsType(source, R.id.tv_look_photo,
                "field 'tv_look_photo'", Button.class);
        target.rt_car_no = Utils.findRequiredViewAsType(source, R.id.rt_car_no,
                "field 'rt_car_no'", TextView.class);
        target.te_belong = Utils.findRequiredViewAsType(source, R.id.te_belong,
                "field 'te_belong'", TextView.class);
        target.t_car_brand_id = Utils.findRequiredViewAsType(source, R.id.t_car_brand_id,
                "field 't_car_brand_id'", TextView.class);
        target.tv_drivingdate = Utils.findRequiredViewAsType(source, R.id.tv_drivingdate,
                "field 'tv_drivingdate'", TextView.class);
        target.tv_driving_date = Utils.findRequiredViewAsType(source, R.id.tv_driving_date,
                "field 'tv_driving_date'", TextView.class);
        target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root,
                "field 'll_root'", LinearLayout.class);
        target.tv_look_photo_fan = Utils.findRequiredViewAsType(source, R.id.tv_look_photo_fan,
                "field 'tv_look_photo_fan'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading the field once into a local serves both the guard and the clearing.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.check_titlebar = null;
        target.tv_true_name = null;
        target.tv_licence_number = null;
        target.tv_date = null;
        target.tv_look_photo = null;
        target.rt_car_no = null;
        target.te_belong = null;
        target.t_car_brand_id = null;
        target.tv_drivingdate = null;
        target.tv_driving_date = null;
        target.ll_root = null;
        target.tv_look_photo_fan = null;

        // After this, any further unbind throws IllegalStateException, so each binding can be
        // unbound at most once.
        this.target = null;
    }
}
