/*
 * Binds the six views of the driver review layout into EvaluateChauffeurActivity's fields and
 * clears them on unbind. No listeners are attached here; the activity sets its own click handlers
 * after binding. unbind may run once, and a second call throws.
 */
package cn.priderex.ebusbaipao.ui.trip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.CircleImageView;
import cn.priderex.ebusbaipao.widget.TitleBar;

public class EvaluateChauffeurActivity_ViewBinding<T extends EvaluateChauffeurActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EvaluateChauffeurActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view is not of the given
    // type, so a layout mismatch fails at bind time.
    target.evaluate_titleBaer = Utils.findRequiredViewAsType(source, R.id.evaluate_titleBaer, "field 'evaluate_titleBaer'", TitleBar.class);
    target.rating = Utils.findRequiredViewAsType(source, R.id.rating, "field 'rating'", RatingBar.class);
    target.tv_review = Utils.findRequiredViewAsType(source, R.id.tv_review, "field 'tv_review'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
    target.tv_name1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'tv_name1'", TextView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.evaluate_titleBaer = null;
    target.rating = null;
    target.tv_review = null;
    target.iv_head = null;
    target.tv_name1 = null;
    target.et_content = null;

    // Clearing target marks the binding as released, so a repeated unbind fails fast instead of
    // nulling fields again.
    this.target = null;
  }
}
