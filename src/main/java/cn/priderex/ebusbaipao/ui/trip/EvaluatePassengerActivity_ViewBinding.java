/*
 * Looks up each view of the passenger-evaluation screen in a source view by resource id, casts it
 * to the expected class and stores it in the matching field of the target activity. The
 * constructor has to run before the activity reads any of these fields. unbind sets every one of
 * them back to null and then drops the target, so each binding instance can be unbound only once.
 */
package cn.priderex.ebusbaipao.ui.trip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.CircleImageView;
import cn.priderex.ebusbaipao.widget.TitleBar;

public class EvaluatePassengerActivity_ViewBinding<T extends EvaluatePassengerActivity> implements Unbinder {
    /**
     * The activity whose fields are filled; it is null after unbind, which is how a repeated
     * unbind is detected.
     */
    protected T target;

    @UiThread
    public EvaluatePassengerActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if source has no view with the id, or the view is not of the
        // requested class, and the quoted field name goes into the error; a layout missing any of
        // these ids fails here, not at first use.
        target.evaluate_titlebar = Utils.findRequiredViewAsType(source, R.id.evaluate_titlebar, "field 'evaluate_titlebar'", TitleBar.class);
        target.rating = Utils.findRequiredViewAsType(source, R.id.rating, "field 'rating'", RatingBar.class);
        target.tv_review = Utils.findRequiredViewAsType(source, R.id.tv_review, "field 'tv_review'", TextView.class);


        // The view with this id has to be the app's CircleImageView, because the cast targets that
        // class rather than a plain ImageView.
        target.iv_head = Utils.findRequiredViewAsType(
                source, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
        target.tv_name1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'tv_name1'", TextView.class);
        target.tv_src_address = Utils.findRequiredViewAsType(
                source, R.id.tv_src_address, "field 'tv_src_address'", TextView.class);
        target.tv_dest_address = Utils.findRequiredViewAsType(
                source, R.id.tv_dest_address, "field 'tv_dest_address'", TextView.class);
        target.tv_total_fee = Utils.findRequiredViewAsType(
                source, R.id.tv_total_fee, "field 'tv_total_fee'", TextView.class);
        target.tv_start_fee = Utils.findRequiredViewAsType(
                source, R.id.tv_start_fee, "field 'tv_start_fee'", TextView.class);
        target.tv_dist_fee = Utils.findRequiredViewAsType(
                source, R.id.tv_dist_fee, "field 'tv_dist_fee'", TextView.class);
        target.tv_duration = Utils.findRequiredViewAsType(
                source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
        target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Only the first call gets past this check, because that call ends by setting target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every bound field removes the activity's references to the views, so stale views
        // can't be touched after unbinding.
        target.evaluate_titlebar = null;
        target.rating = null;
        target.tv_review = null;

        target.iv_head = null;
        target.tv_name1 = null;
        target.tv_src_address = null;
        target.tv_dest_address = null;
        target.tv_total_fee = null;
        target.tv_start_fee = null;
        target.tv_dist_fee = null;
        target.tv_duration = null;
        target.tv_number = null;

        // Cleared last, after all fields are reset, so that a later unbind call hits the guard
        // above.
        this.target = null;
    }
}
