/*
 * Looks up the views of the activity's layout by id, stores them in the activity's fields and
 * routes clicks on six of them to the activity's single onViewClicked method; unbind reverses
 * this. The constructor must run once on the UI thread after the layout is in place. unbind may be
 * called at most once, because the target reference it clears is what marks the binding as live.
 * Each clickable view is also kept in a private field here, so its listener can still be removed
 * after the activity's own fields are nulled.
 */
package cn.priderex.ebusbaipao.ui.trip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.TitleBar;

public class PersonageDriverActivity2_ViewBinding<T extends PersonageDriverActivity2> implements Unbinder {
    protected T target;
    /**
     * Private copies of the clickable views are needed because unbind nulls the matching fields on
     * the target before it detaches the listeners.
     */
    private View btnSubmitView;
    private View etDateView;
    private View imUploadingView;
    private View btnLicensePlateView;
    private View imbSelectView;
    private View imUploadingBackView;

    @UiThread
    public PersonageDriverActivity2_ViewBinding(final T target, View source) {
        this.target = target;

        // Each required lookup throws an IllegalStateException naming the field if the id is
        // missing from source. The typed variants also throw if the view is not of the given
        // class, so a layout change surfaces here rather than as a later null.
        target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
        target.chauffeur_driving_title_bar2 = Utils.findRequiredViewAsType(source, R.id.chauffeur_driving_title_bar2,
                "field 'chauffeur_driving_title_bar2'", TitleBar.class);

        View view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onViewClicked'");
        target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
        this.btnSubmitView = view;
        // The debouncing listener drops a click that arrives before the main thread has handled
        // the re-enable posted after a previous click, so a rapid double tap reaches onViewClicked
        // once. The activity tells the six views apart by their id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.et_date, "field 'et_date' and method 'onViewClicked'");
        target.et_date = Utils.castView(view, R.id.et_date, "field 'et_date'", EditText.class);
        this.etDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.im_uploading, "field 'im_uploading' and method 'onViewClicked'");
        target.im_uploading = Utils.castView(view, R.id.im_uploading, "field 'im_uploading'", ImageView.class);
        this.imUploadingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_license_plate, "field 'btn_license_plate' and method 'onViewClicked'");
        target.btn_license_plate = Utils.castView(view, R.id.btn_license_plate, "field 'btn_license_plate'", Button.class);
        this.btnLicensePlateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The id is tv_car_num but the field is etCarNum and must be an EditText, so renaming
        // either side needs this line changed to match.
        target.etCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'etCarNum'", EditText.class);
        view = Utils.findRequiredView(source, R.id.imb_select, "field 'imb_select' and method 'onViewClicked'");
        target.imb_select = Utils.castView(view, R.id.imb_select, "field 'imb_select'", ImageButton.class);
        this.imbSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });


        target.et_belong = Utils.findRequiredViewAsType(source, R.id.et_belong, "field 'et_belong'", EditText.class);
        target.edt_color = Utils.findRequiredViewAsType(source, R.id.edt_color, "field 'edt_color'", EditText.class);

        view = Utils.findRequiredView(source, R.id.im_uploading_back, "field 'im_uploading_back' and method 'onViewClicked'");
        target.im_uploading_back = Utils.castView(view, R.id.im_uploading_back, "field 'im_uploading_back'", ImageView.class);
        this.imUploadingBackView = view;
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
        // A null target means unbind already ran, so a second call fails here instead of touching
        // the cleared view fields below.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.ll_root = null;
        target.chauffeur_driving_title_bar2 = null;
        target.btn_submit = null;
        target.et_date = null;
        target.im_uploading = null;
        target.btn_license_plate = null;
        target.etCarNum = null;
        target.imb_select = null;
        target.et_belong = null;
        target.edt_color = null;
        target.im_uploading_back = null;


        // Listeners are removed through the references kept here because the target's fields were
        // nulled just above. Removing them drops the anonymous listeners that hold the target.
        this.btnSubmitView.setOnClickListener(null);
        this.btnSubmitView = null;
        this.etDateView.setOnClickListener(null);
        this.etDateView = null;
        this.imUploadingView.setOnClickListener(null);
        this.imUploadingView = null;
        this.btnLicensePlateView.setOnClickListener(null);
        this.btnLicensePlateView = null;
        this.imbSelectView.setOnClickListener(null);
        this.imbSelectView = null;
        this.imUploadingBackView.setOnClickListener(null);
        this.imUploadingBackView = null;

        // This is cleared last so the null check at the top rejects any later call.
        this.target = null;
    }
}
