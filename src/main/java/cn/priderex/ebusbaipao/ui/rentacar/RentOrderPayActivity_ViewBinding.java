/*
 * Connects the payment screen's views in an inflated layout to fields of the target activity, and
 * sends clicks on the confirm button, the four pay-type rows and the discount row to the
 * activity's single onViewClicked handler. The constructor looks up each required view by id and
 * casts it to the field's type. It also keeps its own reference to each clickable view so that
 * unbind can detach the listener it installed. unbind nulls every bound field, removes those
 * listeners and then drops the target, so it can succeed only once.
 */
package cn.priderex.ebusbaipao.ui.rentacar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

import com.vlonjatg.progressactivity.ProgressFrameLayout;

public class RentOrderPayActivity_ViewBinding<T extends RentOrderPayActivity> implements Unbinder {
    /**
     * The activity whose fields are filled in; it stays set until unbind, and null means the
     * bindings are already cleared.
     */
    protected T target;
    /**
     * These views are kept only so unbind can remove the listeners set here; the target's own
     * fields are nulled separately and can't be relied on for that.
     */
    private View tvConfirmClick;
    private View rlPayType1Click;
    private View rlPayType2Click;
    private View rlPayType3Click;
    private View rlMyDiscountClick;
    private View rlPayType4Click;

    /**
     * Must run on the main thread after the layout has been inflated into source; any lookup whose
     * id is missing or whose view has the wrong type fails at once with an exception quoting the
     * description string.
     */
    @UiThread
    public RentOrderPayActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.progressFrameLayout = Utils.findRequiredViewAsType(source, R.id.progressFrameLayout, "field 'progressFrameLayout'", ProgressFrameLayout.class);
        View view;
        // The description names both the field and the click method, so a missing view reports
        // every use it has.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        // castView reuses the view already found instead of searching again, so the field and the
        // click source are the same View instance.
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        tvConfirmClick = view;
        // The debouncing listener ignores a click that arrives before the previous debounced click
        // has been handled on the main thread, so a fast double tap on confirm reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view shares onViewClicked, so the activity has to tell them
                // apart by the id of v.
                target.onViewClicked(v);
            }
        });
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
        target.cbPayType1 = Utils.findRequiredViewAsType(source, R.id.cb_pay_type1, "field 'cbPayType1'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.rl_pay_type1, "field 'rlPayType1' and method 'onViewClicked'");
        target.rlPayType1 = Utils.castView(view, R.id.rl_pay_type1, "field 'rlPayType1'", RelativeLayout.class);
        rlPayType1Click = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.cbPayType2 = Utils.findRequiredViewAsType(source, R.id.cb_pay_type2, "field 'cbPayType2'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.rl_pay_type2, "field 'rlPayType2' and method 'onViewClicked'");
        target.rlPayType2 = Utils.castView(view, R.id.rl_pay_type2, "field 'rlPayType2'", RelativeLayout.class);
        rlPayType2Click = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.cbPayType3 = Utils.findRequiredViewAsType(source, R.id.cb_pay_type3, "field 'cbPayType3'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.rl_pay_type3, "field 'rlPayType3' and method 'onViewClicked'");
        target.rlPayType3 = Utils.castView(view, R.id.rl_pay_type3, "field 'rlPayType3'", RelativeLayout.class);
        rlPayType3Click = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvRealyAmount = Utils.findRequiredViewAsType(source, R.id.tv_realy_amount, "field 'tvRealyAmount'", TextView.class);
        target.tvDiscountAmount = Utils.findRequiredViewAsType(source, R.id.tv_discount_amount, "field 'tvDiscountAmount'", TextView.class);
        target.tvOrderAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tvOrderAmount'", TextView.class);
        target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
        target.tvWalletAmount = Utils.findRequiredViewAsType(source, R.id.tv_wallet_amount, "field 'tvWalletAmount'", TextView.class);
        // The description string uses this field's underscore name exactly as it is declared on
        // the activity.
        view = Utils.findRequiredView(source, R.id.rl_my_discount, "field 'rl_my_discount' and method 'onViewClicked'");
        target.rl_my_discount = Utils.castView(view, R.id.rl_my_discount, "field 'rl_my_discount'", RelativeLayout.class);
        rlMyDiscountClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These checkboxes and text views get no listeners here; any reaction to them is left to
        // the activity.
        target.cb_integral = Utils.findRequiredViewAsType(source, R.id.cb_integral, "field 'cb_integral'", CheckBox.class);
        target.cb_present_money = Utils.findRequiredViewAsType(source, R.id.cb_present_money, "field 'cb_present_money'", CheckBox.class);
        target.tv_total_score = Utils.findRequiredViewAsType(source, R.id.tv_total_score, "field 'tv_total_score'", TextView.class);
        target.tv_score_money = Utils.findRequiredViewAsType(source, R.id.tv_score_money, "field 'tv_score_money'", TextView.class);
        target.tv_present_money = Utils.findRequiredViewAsType(source, R.id.tv_present_money, "field 'tv_present_money'", TextView.class);
        target.tv_at_present_money = Utils.findRequiredViewAsType(source, R.id.tv_at_present_money, "field 'tv_at_present_money'", TextView.class);
        target.tv_day_price2 = Utils.findRequiredViewAsType(source, R.id.tv_day_price2, "field 'tv_day_price2'", TextView.class);
        target.tv_coupon_desc = Utils.findRequiredViewAsType(source, R.id.tv_coupon_desc, "field 'tv_coupon_desc'", TextView.class);
        target.tv_discount_sale = Utils.findRequiredViewAsType(source, R.id.tv_discount_sale, "field 'tv_discount_sale'", TextView.class);
        target.cbPayType4 = Utils.findRequiredViewAsType(source, R.id.cb_pay_type4, "field 'cbPayType4'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.rl_pay_type4, "field 'rlPayType4' and method 'onViewClicked'");
        target.rlPayType4 = Utils.castView(view, R.id.rl_pay_type4, "field 'rlPayType4'", RelativeLayout.class);
        rlPayType4Click = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Callers must not touch the bound fields after this returns, because every one of them
     * becomes null.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Clearing the target at the end makes a second unbind fail here rather than set the
        // fields to null a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields stops the activity from holding views after the binding is released.
        target.progressFrameLayout = null;
        target.tvConfirm = null;
        target.llBottom = null;
        target.ivMore = null;
        target.cbPayType1 = null;
        target.rlPayType1 = null;
        target.cbPayType2 = null;
        target.rlPayType2 = null;
        target.cbPayType3 = null;
        target.rlPayType3 = null;
        target.tvRealyAmount = null;
        target.tvDiscountAmount = null;
        target.tvOrderAmount = null;
        target.tvOrderNo = null;
        target.tvWalletAmount = null;
        target.rl_my_discount = null;
        target.cb_integral = null;
        target.cb_present_money = null;
        target.tv_total_score = null;
        target.tv_score_money = null;
        target.tv_present_money = null;
        target.tv_at_present_money = null;
        target.tv_day_price2 = null;
        target.tv_coupon_desc = null;
        target.tv_discount_sale = null;
        target.cbPayType4 = null;
        target.rlPayType4 = null;

        // The anonymous listeners capture target, so removing them stops each view from keeping a
        // reference back to the activity.
        tvConfirmClick.setOnClickListener(null);
        tvConfirmClick = null;
        rlPayType1Click.setOnClickListener(null);
        rlPayType1Click = null;
        rlPayType2Click.setOnClickListener(null);
        rlPayType2Click = null;
        rlPayType3Click.setOnClickListener(null);
        rlPayType3Click = null;
        rlMyDiscountClick.setOnClickListener(null);
        rlMyDiscountClick = null;
        rlPayType4Click.setOnClickListener(null);
        rlPayType4Click = null;

        // Dropped last, after every use of the target in this method.
        this.target = null;
    }
}
