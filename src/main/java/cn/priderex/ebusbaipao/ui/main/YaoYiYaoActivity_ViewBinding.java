/*
 * Links YaoYiYaoActivity's annotated fields to views found in the given layout, and routes clicks
 * on the shake image to onViewClicked through a debouncing listener; unbind undoes all of it.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.TitleBar;

/**
 * Butter Knife初始化工具类 自动生成文件
 */
public class YaoYiYaoActivity_ViewBinding<T extends YaoYiYaoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener set on the shake image.
   */
  private View shakeView;

  @UiThread
  public YaoYiYaoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout, and the error message names the
    // field.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_yaoyiyao, "field 'mIvYaoyiyao' and method 'onViewClicked'");
    target.mIvYaoyiyao = Utils.castView(view, R.id.iv_yaoyiyao, "field 'mIvYaoyiyao'", ImageView.class);
    shakeView = view;
    // The debouncing listener drops a click that arrives before the previous one finishes, so a
    // quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mLlYaoyaoCount = Utils.findRequiredViewAsType(source, R.id.ll_yaoyao_count, "field 'mLlYaoyaoCount'", LinearLayout.class);
    target.mTvYaoyaoCount = Utils.findRequiredViewAsType(source, R.id.tv_yaoyao_count, "field 'mTvYaoyaoCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mIvYaoyiyao = null;
    target.mLlYaoyaoCount = null;
    target.mTvYaoyaoCount = null;

    shakeView.setOnClickListener(null);
    shakeView = null;

    this.target = null;
  }
}
