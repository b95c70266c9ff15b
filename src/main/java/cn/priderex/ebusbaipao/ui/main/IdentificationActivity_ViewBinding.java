/*
 * Binds IdentificationActivity's views and click handlers on top of what
 * BannerActivity_ViewBinding binds, since the superclass constructor runs first. Each image view
 * is looked up, cast to ImageView, stored in the activity and given a DebouncingOnClickListener
 * that forwards to onViewClicked. The raw views are kept in fields so unbind can detach their
 * listeners. Unbind first lets the superclass clear its part, then nulls the activity's three view
 * fields and removes both click listeners.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.TitleBar;

public class IdentificationActivity_ViewBinding<T extends IdentificationActivity>
        extends BannerActivity_ViewBinding<T> {
    /**
     * Kept only so unbind can take the listeners off these views.
     */
    private View autonymView;
    private View companyView;

    @UiThread
    public IdentificationActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // A required view: its absence fails the binding with a message that names both the field
        // and the onViewClicked method.
        View autonym = Utils.findRequiredView(source, R.id.
                iv_next_autonym, "field 'iv_next_autonym' and method 'onViewClicked'");
        target.iv_next_autonym = Utils.castView(autonym, R.id.
                iv_next_autonym, "field 'iv_next_autonym'", ImageView.class);
        autonymView = autonym;
        // A debouncing listener drops further clicks until the first one has been handled, so a
        // double tap reaches onViewClicked once.
        autonym.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View company = Utils.findRequiredView(source, R.id.
                iv_next_company, "field 'iv_next_company' and method 'onViewClicked'");
        target.iv_next_company = Utils.castView(company, R.id.
                iv_next_company, "field 'iv_next_company'", ImageView.class);
        companyView = company;
        company.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The title bar is only assigned to its field. Its click handling is set up by the
        // activity in setupTitleBar.
        target.tb_titlebar1 = Utils.findRequiredViewAsType(source, R.id.tb_titlebar1, "field 'tb_titlebar1'", TitleBar.class);
    }


    @Override
    public void unbind() {
        IdentificationActivity target = (IdentificationActivity) this.target;
        super.unbind();

        target.iv_next_autonym = null;
        target.iv_next_company = null;
        target.tb_titlebar1 = null;

        // The anonymous listeners capture target, so clearing them stops the views from keeping
        // the activity referenced.
        autonymView.setOnClickListener(null);
        autonymView = null;
        companyView.setOnClickListener(null);
        companyView = null;
    }
}
