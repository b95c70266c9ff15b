/*
 * Looks up sixteen views by id in the given root view and stores them in the activity's fields
 * when the binding is constructed. unbind sets those same fields back to null. The constructor
 * must run on the UI thread once the activity's layout is in place. unbind may be called only once
 * per binding object, because the first call clears target and a second call throws.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class InvoiceParticularsActivity_ViewBinding<T extends InvoiceParticularsActivity> implements Unbinder {
    /**
     * Kept so unbind can reach the activity's fields; unbind sets it to null, which marks this
     * binding as already used.
     */
    protected T target;

    @UiThread
    public InvoiceParticularsActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if source has no view with this id or the view is not a
        // TextView, and the quoted field name appears in that error. The lookups run in order, so
        // the first missing id stops all the lookups after it.
        target.tv_check_pending = Utils.findRequiredViewAsType(source, R.id.tv_check_pending, "field 'tv_check_pending'", TextView.class);
        target.tv_pass = Utils.findRequiredViewAsType(source, R.id.tv_pass, "field 'tv_pass'", TextView.class);
        target.tv_already_mail = Utils.findRequiredViewAsType(source, R.id.tv_already_mail, "field 'tv_already_mail'", TextView.class);
        target.tv_particular_id = Utils.findRequiredViewAsType(source, R.id.tv_particular_id, "field 'tv_particular_id'", TextView.class);
        target.tv_addressee = Utils.findRequiredViewAsType(source, R.id.tv_addressee, "field 'tv_addressee'", TextView.class);
        target.tv_phone_number = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tv_phone_number'", TextView.class);
        target.tv_courier_services_company = Utils.findRequiredViewAsType(source, R.id.tv_courier_services_company, "field 'tv_courier_services_company'", TextView.class);
        target.tv_expressage_number = Utils.findRequiredViewAsType(source, R.id.tv_expressage_number, "field 'tv_expressage_number'", TextView.class);
        target.tv_invoice_rise = Utils.findRequiredViewAsType(source, R.id.tv_invoice_rise, "field 'tv_invoice_rise'", TextView.class);
        target.tv_ratepayer_number = Utils.findRequiredViewAsType(source, R.id.tv_ratepayer_number, "field 'tv_ratepayer_number'", TextView.class);
        target.tv_service_money = Utils.findRequiredViewAsType(source, R.id.tv_service_money, "field 'tv_service_money'", TextView.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        // view_gray and view_gray2 are fetched with findRequiredView as plain View, so only their
        // presence is checked, not their type.
        target.view_gray = Utils.findRequiredView(source, R.id.view_gray, "field 'view_gray'");
        target.tv_dot3 = Utils.findRequiredViewAsType(source, R.id.tv_dot3, "field 'tv_dot3'", TextView.class);
        target.view_gray2 = Utils.findRequiredView(source, R.id.view_gray2, "field 'view_gray2'");
        target.tv_dot4 = Utils.findRequiredViewAsType(source, R.id.tv_dot4, "field 'tv_dot4'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call finds target already null and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Each field is set to null so the activity no longer points at views from the layout it
        // was bound to.
        target.tv_check_pending = null;
        target.tv_pass = null;
        target.tv_already_mail = null;
        target.tv_particular_id = null;
        target.tv_addressee = null;
        target.tv_phone_number = null;
        target.tv_courier_services_company = null;
        target.tv_expressage_number = null;
        target.tv_invoice_rise = null;
        target.tv_ratepayer_number = null;
        target.tv_service_money = null;
        target.tv_date = null;
        target.view_gray = null;
        target.tv_dot3 = null;
        target.view_gray2 = null;
        target.tv_dot4 = null;

        // Cleared last, after every field, so the guard at the top rejects any later unbind.
        this.target = null;
    }
}
