/*
 * Binds HomeActivity's view fields from a source view tree and sends clicks on seven views to the
 * activity's single onViewClicked method. The constructor looks up every view and installs the
 * listeners. The seven private View fields keep references to the clickable views so that unbind
 * can detach their listeners, because five of those views have no field on the activity. The
 * constructor must run first, and unbind may run only once: a second call throws
 * IllegalStateException.
 */
package cn.priderex.ebusbaipao.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.HomeTitleBar;
import cn.priderex.ebusbaipao.widget.MainRadioButton;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  /**
   * Stays non-null while the bindings are live; unbind sets it to null, and that is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Used only by unbind to remove the click listener from rl_scaner.
   */
  private View viewRlScaner;

  /**
   * toolbar_back has no activity field, so this is the only reference unbind can use to remove its
   * listener.
   */
  private View viewToolbarBack;

  private View viewToolbarTitle;

  private View viewMessageIcon;

  private View viewPushMessage;

  private View viewRlMessage;

  private View viewLlPresent;

  @UiThread
  public HomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mHomeTitle = Utils.findRequiredViewAsType(source, R.id.home_title, "field 'mHomeTitle'", HomeTitleBar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mRbHome = Utils.findRequiredViewAsType(source, R.id.rb_home, "field 'mRbHome'", RadioButton.class);
    target.mRbMall = Utils.findRequiredViewAsType(source, R.id.rb_mall, "field 'mRbMall'", RadioButton.class);
    target.mRbDiacover = Utils.findRequiredViewAsType(source, R.id.rb_diacover, "field 'mRbDiacover'", MainRadioButton.class);
    target.mRbMine = Utils.findRequiredViewAsType(source, R.id.rb_mine, "field 'mRbMine'", RadioButton.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.mIvScanBar = Utils.findRequiredViewAsType(source, R.id.iv_scan_bar, "field 'mIvScanBar'", ImageView.class);
    // rl_scaner is both a field and a click target, so it is looked up once as a plain View, cast
    // for the field, and the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.rl_scaner, "field 'mRlScaner' and method 'onViewClicked'");
    target.mRlScaner = Utils.castView(view, R.id.rl_scaner, "field 'mRlScaner'", RelativeLayout.class);
    viewRlScaner = view;
    // The debouncing listener ignores further clicks until its re-enable post has run on the main
    // thread, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener here forwards to the same method, so the activity must tell the views
        // apart by v's id.
        target.onViewClicked(v);
      }
    });
    target.mRlBottomTab = Utils.findRequiredViewAsType(source, R.id.rl_bottom_tab, "field 'mRlBottomTab'", RelativeLayout.class);
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
    target.mBtnMsg = Utils.findRequiredViewAsType(source, R.id.btn_msg, "field 'mBtnMsg'", Button.class);
    // Only the click is bound here; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    viewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_title, "method 'onViewClicked'");
    viewToolbarTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message_icon, "method 'onViewClicked'");
    viewMessageIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_push_message, "method 'onViewClicked'");
    viewPushMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_message, "method 'onViewClicked'");
    viewRlMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_present, "method 'onViewClicked'");
    viewLlPresent = view;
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
    // Local copy, because this.target is cleared at the end of the method.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHomeTitle = null;
    target.mViewPager = null;
    target.mRbHome = null;
    target.mRbMall = null;
    target.mRbDiacover = null;
    target.mRbMine = null;
    target.mRadioGroup = null;
    target.mIvScanBar = null;
    target.mRlScaner = null;
    target.mRlBottomTab = null;
    target.mRlContent = null;
    target.mLlRoot = null;
    target.mBtnMsg = null;

    // Detaching the listener before dropping the reference stops the view from keeping the
    // activity alive through the listener.
    viewRlScaner.setOnClickListener(null);
    viewRlScaner = null;
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewToolbarTitle.setOnClickListener(null);
    viewToolbarTitle = null;
    viewMessageIcon.setOnClickListener(null);
    viewMessageIcon = null;
    viewPushMessage.setOnClickListener(null);
    viewPushMessage = null;
    viewRlMessage.setOnClickListener(null);
    viewRlMessage = null;
    viewLlPresent.setOnClickListener(null);
    viewLlPresent = null;

    // Cleared last, so any further unbind call fails the null check at the top.
    this.target = null;
  }
}
