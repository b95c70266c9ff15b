/*
 * Binds AutonymIdentificationAuditActivity's view fields and click handler to a root view, and
 * undoes the binding in unbind. The constructor looks up each view by id, casts it to the field's
 * type and stores it on target. Six clickable views also get a debouncing listener that forwards
 * to onViewClicked, and they are kept in fields of their own. unbind clears every target field,
 * detaches those six listeners and drops target, so a second call throws.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

/**
 * Description: 实名认证
 */
public class AutonymIdentificationAuditActivity_ViewBinding<T extends AutonymIdentificationAuditActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; null after unbind, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * Clickable views are kept only so that unbind can remove their listeners.
   */
  private View btnContactView;

  private View btnEditView;

  private View ivIdcard1View;

  private View ivIdcard2View;

  private View ivDrivercard1View;

  private View ivDrivercard2View;

  @UiThread
  public AutonymIdentificationAuditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_contact, "field 'mBtnContact' and method 'onViewClicked'");
    target.mBtnContact = Utils.castView(view, R.id.btn_contact, "field 'mBtnContact'", Button.class);
    btnContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'mBtnEdit' and method 'onViewClicked'");
    target.mBtnEdit = Utils.castView(view, R.id.btn_edit, "field 'mBtnEdit'", Button.class);
    btnEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which does the lookup and the cast
    // in one step.
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.mLine1 = Utils.findRequiredView(source, R.id.line1, "field 'mLine1'");
    target.mPoint1 = Utils.findRequiredView(source, R.id.point1, "field 'mPoint1'");
    target.mLine2 = Utils.findRequiredView(source, R.id.line2, "field 'mLine2'");
    target.mPoint2 = Utils.findRequiredView(source, R.id.point2, "field 'mPoint2'");
    target.mLlTop1 = Utils.findRequiredViewAsType(source, R.id.ll_top1, "field 'mLlTop1'", LinearLayout.class);
    target.mLlTop2 = Utils.findRequiredViewAsType(source, R.id.ll_top2, "field 'mLlTop2'", LinearLayout.class);
    target.mTvBecaus = Utils.findRequiredViewAsType(source, R.id.tv_becaus, "field 'mTvBecaus'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mCardNumber = Utils.findRequiredViewAsType(source, R.id.card_number, "field 'mCardNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivIdcard1, "field 'mIvIdcard1' and method 'onViewClicked'");
    target.mIvIdcard1 = Utils.castView(view, R.id.ivIdcard1, "field 'mIvIdcard1'", ImageView.class);
    ivIdcard1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivIdcard2, "field 'mIvIdcard2' and method 'onViewClicked'");
    target.mIvIdcard2 = Utils.castView(view, R.id.ivIdcard2, "field 'mIvIdcard2'", ImageView.class);
    ivIdcard2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvName1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'mTvName1'", TextView.class);
    target.mDriverNumber = Utils.findRequiredViewAsType(source, R.id.driver_number, "field 'mDriverNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivDrivercard1, "field 'mIvDrivercard1' and method 'onViewClicked'");
    target.mIvDrivercard1 = Utils.castView(view, R.id.ivDrivercard1, "field 'mIvDrivercard1'", ImageView.class);
    ivDrivercard1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDrivercard2, "field 'mIvDrivercard2' and method 'onViewClicked'");
    target.mIvDrivercard2 = Utils.castView(view, R.id.ivDrivercard2, "field 'mIvDrivercard2'", ImageView.class);
    ivDrivercard2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mBtnCompile = Utils.findRequiredViewAsType(source, R.id.btn_compile, "field 'mBtnCompile'", Button.class);
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", RelativeLayout.class);
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnContact = null;
    target.mBtnEdit = null;
    target.mLlBottom = null;
    target.mLine1 = null;
    target.mPoint1 = null;
    target.mLine2 = null;
    target.mPoint2 = null;
    target.mLlTop1 = null;
    target.mLlTop2 = null;
    target.mTvBecaus = null;
    target.mTvName = null;
    target.mCardNumber = null;
    target.mIvIdcard1 = null;
    target.mIvIdcard2 = null;
    target.mTvName1 = null;
    target.mDriverNumber = null;
    target.mIvDrivercard1 = null;
    target.mIvDrivercard2 = null;
    target.mBtnCompile = null;
    target.mLlRoot = null;
    target.mIvPic = null;
    target.mTvDesc = null;

    btnContactView.setOnClickListener(null);
    btnContactView = null;
    btnEditView.setOnClickListener(null);
    btnEditView = null;
    ivIdcard1View.setOnClickListener(null);
    ivIdcard1View = null;
    ivIdcard2View.setOnClickListener(null);
    ivIdcard2View = null;
    ivDrivercard1View.setOnClickListener(null);
    ivDrivercard1View = null;
    ivDrivercard2View.setOnClickListener(null);
    ivDrivercard2View = null;

    this.target = null;
  }
}
