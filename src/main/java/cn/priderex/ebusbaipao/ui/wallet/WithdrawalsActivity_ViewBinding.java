/*
 * Connects a WithdrawalsActivity to its inflated view tree. The constructor looks up each required
 * view by id and stores it in the activity's fields. Clicks on the card row, the confirm button
 * and the all-amount text all go to the activity's single onViewClicked handler. The three
 * clickable views are also kept in this object so that unbind can detach their listeners later.
 * unbind may be called at most once; afterwards the activity's bound fields are null again.
 */
package cn.priderex.ebusbaipao.ui.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class WithdrawalsActivity_ViewBinding<T extends WithdrawalsActivity> implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, and that is how a second unbind call is
     * detected.
     */
    protected T target;
    private View viewRlSelectCard;
    /**
     * The view behind tv_all_amount has no field in the activity, so this reference is the only
     * handle unbind has to remove its listener.
     */
    private View viewTvAllAmount;
    private View viewBtnConfirm;

    @UiThread
    public WithdrawalsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused for each clickable view. It is first looked up untyped, then cast into the
        // activity field when there is one, and then given a listener.
        View view;
        // Each lookup throws if the id is missing from source or the view has the wrong type. A
        // layout that drops one of these ids therefore fails here at bind time rather than on
        // first use.
        target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
        target.tvSurplusmoney = Utils.findRequiredViewAsType(source, R.id.tv_surplusmoney, "field 'tvSurplusmoney'", TextView.class);
        target.ivBankType = Utils.findRequiredViewAsType(source, R.id.iv_bank_type, "field 'ivBankType'", ImageView.class);
        target.tvBankType = Utils.findRequiredViewAsType(source, R.id.tv_bank_type, "field 'tvBankType'", TextView.class);
        target.tvBankNo = Utils.findRequiredViewAsType(source, R.id.tv_bank_no, "field 'tvBankNo'", TextView.class);
        target.tv_svr_money_ratio = Utils.findRequiredViewAsType(source, R.id.tv_svr_money_ratio, "field 'tv_svr_money_ratio'", TextView.class);
        target.tv_svr_money = Utils.findRequiredViewAsType(source, R.id.tv_svr_money, "field 'tv_svr_money'", TextView.class);
        target.tv_fix_money = Utils.findRequiredViewAsType(source, R.id.tv_fix_money, "field 'tv_fix_money'", TextView.class);
        target.tv_min_with = Utils.findRequiredViewAsType(source, R.id.tv_min_with, "field 'tv_min_with'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_select_card, "field 'rlSelectCard' and method 'onViewClicked'");
        target.rlSelectCard = Utils.castView(view, R.id.rl_select_card, "field 'rlSelectCard'", RelativeLayout.class);
        viewRlSelectCard = view;
        // This is a debounced listener. All three clickable views forward to the same
        // onViewClicked, which must tell them apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        viewBtnConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound only for its click; no activity field receives this view.
        view = Utils.findRequiredView(source, R.id.tv_all_amount, "method 'onViewClicked'");
        viewTvAllAmount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a double unbind, since the listener views below would already be null by
        // then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etAmount = null;
        target.tvSurplusmoney = null;
        target.ivBankType = null;
        target.tvBankType = null;
        target.tvBankNo = null;
        target.tv_svr_money_ratio = null;
        target.tv_svr_money = null;
        target.tv_fix_money = null;
        target.tv_min_with = null;
        target.rlSelectCard = null;
        target.btnConfirm = null;

        // Listeners are cleared before the references are dropped. This way the anonymous
        // listeners, which capture target, no longer hold the activity through the views.
        viewRlSelectCard.setOnClickListener(null);
        viewRlSelectCard = null;
        viewBtnConfirm.setOnClickListener(null);
        viewBtnConfirm = null;
        viewTvAllAmount.setOnClickListener(null);
        viewTvAllAmount = null;

        this.target = null;
    }
}
