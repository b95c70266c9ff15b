/*
 * Wires the views of AutonymIdentificationActivity into its fields and click handler. Besides the
 * progress markers, two licence images, Next button and root layout, it binds two text inputs,
 * et_name and et_identity_card. The constructor requires every id in source, casts typed views and
 * assigns the activity's fields. It routes both images and the Next button to onViewClicked
 * through debouncing listeners. unbind nulls all fields and listeners and may run once.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.UpRoundImageView;

public class AutonymIdentificationActivity_ViewBinding<T extends AutonymIdentificationActivity> implements Unbinder {
  protected T target;

  private View imPhotoView;

  private View imPhoto2View;

  private View btnNextView;

  @UiThread
  public AutonymIdentificationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Progress lines and points are bound as plain views, so no cast is applied.
    target.mLine1 = Utils.findRequiredView(source, R.id.line1, "field 'mLine1'");
    target.mPoint1 = Utils.findRequiredView(source, R.id.point1, "field 'mPoint1'");
    target.mLine2 = Utils.findRequiredView(source, R.id.line2, "field 'mLine2'");
    target.mPoint2 = Utils.findRequiredView(source, R.id.point2, "field 'mPoint2'");
    // findRequiredViewAsType checks that the view is an EditText and fails with this description
    // otherwise.
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtIdentityCard = Utils.findRequiredViewAsType(source, R.id.et_identity_card, "field 'mEtIdentityCard'", EditText.class);
    view = Utils.findRequiredView(source, R.id.im_photo, "field 'mImPhoto' and method 'onViewClicked'");
    target.mImPhoto = Utils.castView(view, R.id.im_photo, "field 'mImPhoto'", UpRoundImageView.class);
    imPhotoView = view;
    // All three clickable views share onViewClicked, which has to tell them apart by view id; the
    // debouncing listener keeps a rapid double tap from reaching it twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_photo2, "field 'mImPhoto2' and method 'onViewClicked'");
    target.mImPhoto2 = Utils.castView(view, R.id.im_photo2, "field 'mImPhoto2'", UpRoundImageView.class);
    imPhoto2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLine1 = null;
    target.mPoint1 = null;
    target.mLine2 = null;
    target.mPoint2 = null;
    target.mEtName = null;
    target.mEtIdentityCard = null;
    target.mImPhoto = null;
    target.mImPhoto2 = null;
    target.mBtnNext = null;
    target.mLlRoot = null;

    // The three view references exist only so their listeners can be detached here before the
    // references are dropped.
    imPhotoView.setOnClickListener(null);
    imPhotoView = null;

    imPhoto2View.setOnClickListener(null);
    imPhoto2View = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;

    this.target = null;
  }
}
