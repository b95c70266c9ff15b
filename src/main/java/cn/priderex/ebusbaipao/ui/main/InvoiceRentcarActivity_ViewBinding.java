/*
 * Finds the checkbox, the list and the next button in the root view and stores them in
 * InvoiceRentcarActivity's fields. Clicks on the next button are sent on to onClickView. unbind
 * clears the fields and removes that click listener.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class InvoiceRentcarActivity_ViewBinding<T extends InvoiceRentcarActivity> implements Unbinder {
    protected T target;

    /**
     * Kept separately so unbind can still remove the listener after the activity's tv_next field
     * has been set to null.
     */
    private View tvNextView;

    @UiThread
    public InvoiceRentcarActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.cb_bottom_checked = Utils.findRequiredViewAsType(source, R.id.cb_bottom_checked, "field 'cb_bottom_checked'", CheckBox.class);
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
        View tv_next = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onClickView'");
        target.tv_next = Utils.castView(tv_next, R.id.tv_next, "field 'tv_next'", TextView.class);
        tvNextView = tv_next;
        // The clicked view is passed on so that onClickView's switch on its id reaches the tv_next
        // case.
        tv_next.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.cb_bottom_checked = null;
        target.rv_list = null;
        target.tv_next = null;

        // Removing the listener stops later clicks from reaching the activity after unbinding.
        tvNextView.setOnClickListener(null);
        tvNextView = null;
        this.target = null;
    }
}
