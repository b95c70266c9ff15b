/*
 * Binds WithdrawalsCompleteActivity to its layout. Required views are looked up by id into the
 * activity's fields. The bank-name text and the confirm button both get debounced click listeners
 * that forward to the activity's onViewClicked. Both clickable views are also held here so unbind
 * can remove their listeners. unbind then nulls every bound field and the target; a second call
 * throws.
 */
package cn.priderex.ebusbaipao.ui.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.TitleBar;

public class WithdrawalsCompleteActivity_ViewBinding<T extends WithdrawalsCompleteActivity> implements Unbinder {
    /**
     * Becomes null once unbind has run; unbind checks it first to reject a second call.
     */
    protected T target;
    private View viewTvBankType;
    private View viewBtnConfirm;

    @UiThread
    public WithdrawalsCompleteActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.ivBankType = Utils.findRequiredViewAsType(source, R.id.iv_bank_type, "field 'ivBankType'", ImageView.class);
        // Looked up untyped first because the same view is needed twice: as the typed tvBankType
        // field and as the listener owner kept in viewTvBankType.
        view = Utils.findRequiredView(source, R.id.tv_bank_type, "field 'tvBankType' and method 'onViewClicked'");
        target.tvBankType = Utils.castView(view, R.id.tv_bank_type, "field 'tvBankType'", TextView.class);
        viewTvBankType = view;
        // The clicked view is passed to onViewClicked, which decides by its id what to do.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // A missing id or a wrong view type makes these lookups throw during construction, before
        // the activity uses any field.
        target.tvBankNo = Utils.findRequiredViewAsType(source, R.id.tv_bank_no, "field 'tvBankNo'", TextView.class);
        target.tvWithAmount = Utils.findRequiredViewAsType(source, R.id.tv_with_amount, "field 'tvWithAmount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        viewBtnConfirm = view;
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
        // A repeated unbind fails here rather than on the already-null listener views below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBar = null;
        target.ivBankType = null;
        target.tvBankType = null;
        target.tvBankNo = null;
        target.tvWithAmount = null;
        target.btnConfirm = null;

        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer reference the activity.
        viewTvBankType.setOnClickListener(null);
        viewTvBankType = null;
        viewBtnConfirm.setOnClickListener(null);
        viewBtnConfirm = null;

        this.target = null;
    }
}
