/*
 * Connects TripIndentPayActivity's seven annotated views to its fields by id; a missing view
 * throws while the screen is being bound. The pay button sends clicks to onClickView through a
 * debouncing listener. unbind clears the fields and the listener once, and a repeat unbind throws
 * IllegalStateException.
 */
package cn.priderex.ebusbaipao.ui.trip;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.TitleBar;

public class TripIndentPayActivity_ViewBinding<T extends TripIndentPayActivity> implements Unbinder {
    protected T target;
    /**
     * Kept only so unbind can detach its listener; the button has no field on the activity.
     */
    private View payButtonView;

    @UiThread
    public TripIndentPayActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.pay_titlebar = Utils.findRequiredViewAsType(source, R.id.pay_titlebar, "field 'pay_titlebar'", TitleBar.class);
        target.tv_src_address = Utils.findRequiredViewAsType(source, R.id.tv_src_address, "field 'tv_src_address'", TextView.class);
        target.tv_dest_address = Utils.findRequiredViewAsType(source, R.id.tv_dest_address, "field 'tv_dest_address'", TextView.class);
        target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
        target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
        target.tv_start_fee = Utils.findRequiredViewAsType(source, R.id.tv_start_fee, "field 'tv_start_fee'", TextView.class);
        target.tv_dist_fee = Utils.findRequiredViewAsType(source, R.id.tv_dist_fee, "field 'tv_dist_fee'", TextView.class);

        // Only the click method needs this view, so it is looked up without a cast or field
        // assignment.
        View view = Utils.findRequiredView(source, R.id.btn_nowpay, "method 'onClickView'");
        payButtonView = view;
        // Rapid repeat taps are dropped, so one burst starts a single OrderTripPayActivity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // The target is null after the first unbind, so a second call fails here instead of
        // touching cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.pay_titlebar = null;
        target.tv_src_address = null;
        target.tv_dest_address = null;
        target.tv_money = null;
        target.tv_duration = null;
        target.tv_start_fee = null;
        target.tv_dist_fee = null;

        // The listener is removed before the reference is dropped, so the button no longer calls
        // into the released activity.
        payButtonView.setOnClickListener(null);
        payButtonView = null;

        this.target = null;
    }
}
