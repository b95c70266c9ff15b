/*
 * Binds the activity's seven views by id and sends clicks on the submit button, date field and
 * both photo images to onViewClicked through debouncing listeners. The constructor keeps each
 * clickable view so unbind can remove its listener later. unbind clears the fields and listeners,
 * then nulls target, so a second unbind throws IllegalStateException.
 */
package cn.priderex.ebusbaipao.ui.trip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.TitleBar;

public class EnterpriseDrivrtActivity2_ViewBinding<T extends EnterpriseDrivrtActivity2> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind checks it for null to reject a second call.
     */
    protected T target;

    /**
     * This and the next three view fields exist only so unbind can remove the click listeners set
     * in the constructor.
     */
    private View viewBtnSubmit;

    private View viewEtDate;

    private View viewImUploading;

    private View viewImUploadingFan;

    @UiThread
    public EnterpriseDrivrtActivity2_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
        target.chauffeur_driving_title_bar = Utils.findRequiredViewAsType(source, R.id.chauffeur_driving_title_bar, "field 'chauffeur_driving_title_bar'", TitleBar.class);
        // findRequiredView fails with the given description when the id is missing from source, so
        // the layout must hold every id bound here.
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onViewClicked'");
        target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
        viewBtnSubmit = view;
        // DebouncingOnClickListener drops a second tap that comes right after the first, so a
        // quick double tap on submit reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_date, "field 'et_date' and method 'onViewClicked'");
        target.et_date = Utils.castView(view, R.id.et_date, "field 'et_date'", EditText.class);
        viewEtDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.im_uploading, "field 'im_uploading' and method 'onViewClicked'");
        target.im_uploading = Utils.castView(view, R.id.im_uploading, "field 'im_uploading'", ImageView.class);
        viewImUploading = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.et_licenseno = Utils.findRequiredViewAsType(source, R.id.et_licenseno, "field 'et_licenseno'", EditText.class);
        view = Utils.findRequiredView(source, R.id.im_uploading_fan, "field 'im_uploading_fan' and method 'onViewClicked'");
        target.im_uploading_fan = Utils.castView(view, R.id.im_uploading_fan, "field 'im_uploading_fan'", ImageView.class);
        viewImUploadingFan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the target's fields drops its references to the views once the bindings are
        // released.
        target.ll_root = null;
        target.chauffeur_driving_title_bar = null;
        target.btn_submit = null;
        target.et_date = null;
        target.im_uploading = null;
        target.et_licenseno = null;
        target.im_uploading_fan = null;

        // Listeners are removed before the saved views are dropped, so the views no longer call
        // into the target.
        viewBtnSubmit.setOnClickListener(null);
        viewBtnSubmit = null;
        viewEtDate.setOnClickListener(null);
        viewEtDate = null;
        viewImUploading.setOnClickListener(null);
        viewImUploading = null;
        viewImUploadingFan.setOnClickListener(null);
        viewImUploadingFan = null;

        this.target = null;
    }
}
