/*
 * Binds the wallet screen's views onto a WalletActivity and wires its click handlers. The
 * constructor looks up eighteen views by id in the given root view and stores each one in a field
 * of the target. Nine of those views also get a click listener, and every listener forwards to the
 * target's single onViewClicked method. The binding keeps those nine views so that unbind can
 * detach their listeners; unbind then clears every bound field and may run only once.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class WalletActivity_ViewBinding<T extends WalletActivity> implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, so a null value means the bindings are already
     * cleared.
     */
    protected T target;
    /**
     * These nine fields hold only the views that got a click listener, so unbind can remove each
     * listener without another lookup.
     */
    private View clickUnlockView;
    private View rlPointView;
    private View rlRechargeView;
    private View rlWithdrawalsView;
    private View rlInvoiceView;
    private View rlUnlockInfoView;
    private View rlBankCardView;
    private View rlChargeCardView;
    private View rlCouponView;

    @UiThread
    public WalletActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType looks up the id and checks the view's class in one step, and it
        // throws if the view is missing; the quoted description goes into that error message.
        target.mTvWalletAmount = Utils.findRequiredViewAsType(source, R.id.tv_wallet_amount, "field 'mTvWalletAmount'", TextView.class);
        target.mTvRechargingAmount = Utils.findRequiredViewAsType(source, R.id.tv_recharging_amount, "field 'mTvRechargingAmount'", TextView.class);
        target.mTvGiveAmount = Utils.findRequiredViewAsType(source, R.id.tv_give_amount, "field 'mTvGiveAmount'", TextView.class);
        target.mTvLockedAmount = Utils.findRequiredViewAsType(source, R.id.tv_locked_amount, "field 'mTvLockedAmount'", TextView.class);
        // Click targets are looked up as plain Views first, because the untyped view is also
        // needed for the listener and for unbind; castView then checks that it is a TextView
        // before it is assigned.
        View view = Utils.findRequiredView(source, R.id.tv_click_unlock, "field 'mTvClickUnlock' and method 'onViewClicked'");
        target.mTvClickUnlock = Utils.castView(view, R.id.tv_click_unlock, "field 'mTvClickUnlock'", TextView.class);
        clickUnlockView = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap does not open the
        // same action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All nine listeners call the same method with the clicked view, so onViewClicked
                // must tell them apart by the view's id.
                target.onViewClicked(v);
            }
        });
        target.mTvLockDesc = Utils.findRequiredViewAsType(source, R.id.tv_lock_desc, "field 'mTvLockDesc'", TextView.class);
        target.mTvUserPoint = Utils.findRequiredViewAsType(source, R.id.tv_user_point, "field 'mTvUserPoint'", TextView.class);
        // The local view variable is reused for each clickable view; its value is copied into a
        // dedicated field first so nothing is lost when it is reassigned.
        view = Utils.findRequiredView(source, R.id.rl_point, "field 'mRlPoint' and method 'onViewClicked'");
        target.mRlPoint = Utils.castView(view, R.id.rl_point, "field 'mRlPoint'", RelativeLayout.class);
        rlPointView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_recharge, "field 'mRlRecharge' and method 'onViewClicked'");
        target.mRlRecharge = Utils.castView(view, R.id.rl_recharge, "field 'mRlRecharge'", RelativeLayout.class);
        rlRechargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_withdrawals, "field 'mRlWithdrawals' and method 'onViewClicked'");
        target.mRlWithdrawals = Utils.castView(view, R.id.rl_withdrawals, "field 'mRlWithdrawals'", RelativeLayout.class);
        rlWithdrawalsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_invoice, "field 'mRlInvoice' and method 'onViewClicked'");
        target.mRlInvoice = Utils.castView(view, R.id.rl_invoice, "field 'mRlInvoice'", RelativeLayout.class);
        rlInvoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_unlock_info, "field 'mRlUnlockInfo' and method 'onViewClicked'");
        target.mRlUnlockInfo = Utils.castView(view, R.id.rl_unlock_info, "field 'mRlUnlockInfo'", RelativeLayout.class);
        rlUnlockInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // TextViews that only show values get no listener; they sit between the clickable rows
        // only in the order of the lookups.
        target.mTvBankCard = Utils.findRequiredViewAsType(source, R.id.tv_bank_card, "field 'mTvBankCard'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_bank_card, "field 'mRlBankCard' and method 'onViewClicked'");
        target.mRlBankCard = Utils.castView(view, R.id.rl_bank_card, "field 'mRlBankCard'", RelativeLayout.class);
        rlBankCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvChargeCard = Utils.findRequiredViewAsType(source, R.id.tv_charge_card, "field 'mTvChargeCard'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_charge_card, "field 'mRlChargeCard' and method 'onViewClicked'");
        target.mRlChargeCard = Utils.castView(view, R.id.rl_charge_card, "field 'mRlChargeCard'", RelativeLayout.class);
        rlChargeCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'mTvCoupon'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_coupon, "field 'mRlCoupon' and method 'onViewClicked'");
        target.mRlCoupon = Utils.castView(view, R.id.rl_coupon, "field 'mRlCoupon'", RelativeLayout.class);
        rlCouponView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Clears everything the constructor set, so the activity no longer holds views after the
     * layout is gone.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws, so the owner must call unbind
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // All eighteen bound fields are nulled, including the ones that also have listeners, which
        // are handled again below.
        target.mTvWalletAmount = null;
        target.mTvRechargingAmount = null;
        target.mTvGiveAmount = null;
        target.mTvLockedAmount = null;
        target.mTvClickUnlock = null;
        target.mTvLockDesc = null;
        target.mTvUserPoint = null;
        target.mRlPoint = null;
        target.mRlRecharge = null;
        target.mRlWithdrawals = null;
        target.mRlInvoice = null;
        target.mRlUnlockInfo = null;
        target.mTvBankCard = null;
        target.mRlBankCard = null;
        target.mTvChargeCard = null;
        target.mRlChargeCard = null;
        target.mTvCoupon = null;
        target.mRlCoupon = null;

        // Listeners are removed as well, because each anonymous listener holds the target and
        // would keep it reachable through the view.
        clickUnlockView.setOnClickListener(null);
        clickUnlockView = null;
        rlPointView.setOnClickListener(null);
        rlPointView = null;
        rlRechargeView.setOnClickListener(null);
        rlRechargeView = null;
        rlWithdrawalsView.setOnClickListener(null);
        rlWithdrawalsView = null;
        rlInvoiceView.setOnClickListener(null);
        rlInvoiceView = null;
        rlUnlockInfoView.setOnClickListener(null);
        rlUnlockInfoView = null;
        rlBankCardView.setOnClickListener(null);
        rlBankCardView = null;
        rlChargeCardView.setOnClickListener(null);
        rlChargeCardView = null;
        rlCouponView.setOnClickListener(null);
        rlCouponView = null;

        // Nulled last, so the state check above fails on any later call.
        this.target = null;
    }
}
