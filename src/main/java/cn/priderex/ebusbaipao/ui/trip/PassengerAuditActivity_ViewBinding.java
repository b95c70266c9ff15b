/*
 * Binds the seven views of the passenger audit screen into PassengerAuditActivity's fields. The
 * company, department and name fields come from the auth_company, auth_department and auth_name
 * ids; the rest come from ids matching their names. Each lookup is required and throws if the view
 * is missing or of another class. unbind clears the fields and then target, and throws if called a
 * second time.
 */
package cn.priderex.ebusbaipao.ui.trip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class PassengerAuditActivity_ViewBinding<T extends PassengerAuditActivity> implements Unbinder {
    protected T target;

    @UiThread
    public PassengerAuditActivity_ViewBinding(T target, View source) {
        // Stored first so unbind can later find the activity whose fields it clears.
        this.target = target;

        target.tvCompany = Utils.findRequiredViewAsType(source, R.id.auth_company, "field 'tvCompany'", TextView.class);
        target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.auth_department, "field 'tvDepartment'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.auth_name, "field 'tvName'", TextView.class);
        target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
        target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
        target.ll_status = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'll_status'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tvCompany = null;
        target.tvDepartment = null;
        target.tvName = null;
        target.tv_status = null;
        target.tv_desc = null;
        target.iv_pic = null;
        target.ll_status = null;

        this.target = null;
    }
}
