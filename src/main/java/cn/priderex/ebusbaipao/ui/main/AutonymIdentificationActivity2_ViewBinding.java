/*
 * Wires the views of AutonymIdentificationActivity2 into its fields and click handler. The
 * constructor looks up each required view in source, casting those with a declared type, and
 * assigns it to the activity. It routes the Next button and both licence images to onViewClicked
 * through debouncing listeners, keeping those three views so their listeners can be removed.
 * unbind clears every field and listener and may run only once.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.UpRoundImageView;

public class AutonymIdentificationActivity2_ViewBinding<T extends AutonymIdentificationActivity2> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener; the activity's own field is nulled
   * separately.
   */
  private View btnNextView;

  private View imPhotoView;

  private View imPhoto2View;

  @UiThread
  public AutonymIdentificationActivity2_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, so
    // every listed view must exist.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    btnNextView = view;
    // The debouncing listener drops repeated clicks on any debounced view until the next frame, so
    // a double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.mLine1 = Utils.findRequiredView(source, R.id.line1, "field 'mLine1'");
    target.mPoint1 = Utils.findRequiredView(source, R.id.point1, "field 'mPoint1'");
    target.mLine2 = Utils.findRequiredView(source, R.id.line2, "field 'mLine2'");
    target.mPoint2 = Utils.findRequiredView(source, R.id.point2, "field 'mPoint2'");
    view = Utils.findRequiredView(source, R.id.im_photo, "field 'mImPhoto' and method 'onViewClicked'");
    target.mImPhoto = Utils.castView(view, R.id.im_photo, "field 'mImPhoto'", UpRoundImageView.class);
    imPhotoView = view;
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
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end, so a second call fails here instead of touching null
    // listener references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnNext = null;
    target.mLlBottom = null;
    target.mLine1 = null;
    target.mPoint1 = null;
    target.mLine2 = null;
    target.mPoint2 = null;
    target.mImPhoto = null;
    target.mImPhoto2 = null;
    target.mLlRoot = null;

    // Removing the listener drops the anonymous class's reference to the activity held by the
    // view.
    btnNextView.setOnClickListener(null);
    btnNextView = null;

    imPhotoView.setOnClickListener(null);
    imPhotoView = null;

    imPhoto2View.setOnClickListener(null);
    imPhoto2View = null;

    this.target = null;
  }
}
