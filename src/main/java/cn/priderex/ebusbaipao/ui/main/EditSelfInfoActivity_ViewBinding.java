/*
 * Connects EditSelfInfoActivity's view fields to a layout. Four are plain lookups: the header
 * image, the name field, the sex text and the root layout. Three are clickable: the upload-header
 * row, the sex row and the logout text. Each clickable view is found, cast, kept in a private
 * field and given a debouncing listener that forwards to target.onViewClicked. unbind nulls the
 * activity's fields, detaches the three listeners and clears target, so it can run only once.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.CircleImageView;

public class EditSelfInfoActivity_ViewBinding<T extends EditSelfInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Views with listeners are kept here so that unbind can detach those listeners later.
   */
  private View sexView;

  private View uploadHeaderView;

  private View logoutView;

  @UiThread
  public EditSelfInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", CircleImageView.class);
    // The error label names both the field and the handler method, since this id must exist for
    // both.
    view = Utils.findRequiredView(source, R.id.rl_upload_header, "field 'mRlUploadHeader' and method 'onViewClicked'");
    target.mRlUploadHeader = Utils.castView(view, R.id.rl_upload_header, "field 'mRlUploadHeader'", RelativeLayout.class);
    uploadHeaderView = view;
    // A DebouncingOnClickListener drops rapid repeat clicks. All three views call the same
    // target.onViewClicked with the clicked view, so that method must branch on the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_sex, "field 'mRlSex' and method 'onViewClicked'");
    target.mRlSex = Utils.castView(view, R.id.rl_sex, "field 'mRlSex'", RelativeLayout.class);
    sexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvLogout, "field 'mTvLogout' and method 'onViewClicked'");
    target.mTvLogout = Utils.castView(view, R.id.tvLogout, "field 'mTvLogout'", TextView.class);
    logoutView = view;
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

    target.mIvHeader = null;
    target.mRlUploadHeader = null;
    target.mEtName = null;
    target.mTvSex = null;
    target.mRlSex = null;
    target.mLlRoot = null;
    target.mTvLogout = null;

    // Listeners are detached before the references are dropped, so a later click cannot call
    // onViewClicked on a target whose fields are already null.
    uploadHeaderView.setOnClickListener(null);
    uploadHeaderView = null;
    sexView.setOnClickListener(null);
    sexView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;

    this.target = null;
  }
}
