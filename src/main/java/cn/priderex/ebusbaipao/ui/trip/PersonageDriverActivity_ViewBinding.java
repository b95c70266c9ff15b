/*
 * Binds the views of the activity's layout to its fields and sends clicks on four of them to the
 * activity's onViewClicked method: the next button, the date field and two image views. The
 * constructor runs once on the UI thread. unbind nulls every bound field, removes the four
 * listeners through views kept here and then clears the target, so a second unbind throws.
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

public class PersonageDriverActivity_ViewBinding<T extends PersonageDriverActivity> implements Unbinder {
    protected T target;
    /**
     * Clickable views are held here so their listeners can be detached after the target's fields
     * are set to null.
     */
    private View btnNextView;
    private View etDateView;
    private View imPhotoView;
    private View imPhotoBackView;

    @UiThread
    public PersonageDriverActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.chauffeur_driving_title_bar = Utils.findRequiredViewAsType(source, R.id.chauffeur_driving_title_bar, "field 'chauffeur_driving_title_bar'", TitleBar.class);
        // A missing id throws an IllegalStateException whose message names both the field and the
        // click method, so the failure points at this binding.
        View view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onViewClicked'");
        target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
        this.btnNextView = view;
        // All four clickable views share the activity's onViewClicked, which must branch on the
        // view id. Clicks that arrive before the main thread handles the pending re-enable are
        // dropped, including clicks on the other bound views.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        view = Utils.findRequiredView(source, R.id.et_date, "field 'et_date' and method 'onViewClicked'");
        target.et_date = Utils.castView(view, R.id.et_date, "field 'et_date'", EditText.class);
        this.etDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Plain input fields without click handling use the typed lookup, which also fails if the
        // view is not an EditText or a LinearLayout.
        target.et_identity_card = Utils.findRequiredViewAsType(source, R.id.et_identity_card, "field 'et_identity_card'", EditText.class);
        target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.im_photo, "field 'im_photo' and method 'onViewClicked'");
        target.im_photo = Utils.castView(view, R.id.im_photo, "field 'im_photo'", ImageView.class);
        this.imPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.im_photo_back, "field 'im_photo_back' and method 'onViewClicked'");
        target.im_photo_back = Utils.castView(view, R.id.im_photo_back, "field 'im_photo_back'", ImageView.class);
        this.imPhotoBackView = view;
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
        // Throws when unbind has already run, since target is nulled at the end.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.chauffeur_driving_title_bar = null;
        target.btn_next = null;
        target.et_name = null;
        target.et_date = null;
        target.et_identity_card = null;
        target.ll_root = null;
        target.im_photo = null;
        target.im_photo_back = null;

        // The held references are used because the target's own view fields are already null at
        // this point.
        this.btnNextView.setOnClickListener(null);
        this.btnNextView = null;
        this.etDateView.setOnClickListener(null);
        this.etDateView = null;
        this.imPhotoView.setOnClickListener(null);
        this.imPhotoView = null;
        this.imPhotoBackView.setOnClickListener(null);
        this.imPhotoBackView = null;

        this.target = null;
    }
}
