/*
 * Attaches a RowViewOSDriverInfor to its layout by looking up the photo, name, score, plate and
 * car-description views and assigning them to the row's fields. unbind undoes this by clearing all
 * five fields and the target.
 */
package cn.priderex.ebusbaipao.widget.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class RowViewOSDriverInfor_ViewBinding<T extends RowViewOSDriverInfor> implements Unbinder {
  protected T target;

  @UiThread
  public RowViewOSDriverInfor_ViewBinding(T target, View source) {
    this.target = target;

    // The photo ID must resolve to an ImageView and the other four to TextViews; otherwise Utils
    // throws, with the field named in the message.
    target.mTvOSDriverPic = Utils.findRequiredViewAsType(source, R.id.mTvOS_DriverPic, "field 'mTvOSDriverPic'", ImageView.class);
    target.mTvOSDriverName = Utils.findRequiredViewAsType(source, R.id.mTvOS_DriverName, "field 'mTvOSDriverName'", TextView.class);
    target.mTvOSDriverGrade = Utils.findRequiredViewAsType(source, R.id.mTvOS_DriverGrade, "field 'mTvOSDriverGrade'", TextView.class);
    target.mTvOSDriverCarNo = Utils.findRequiredViewAsType(source, R.id.mTvOS_DriverCarNo, "field 'mTvOSDriverCarNo'", TextView.class);
    target.mTvOSDriverCarAttribute = Utils.findRequiredViewAsType(source, R.id.mTvOS_DriverCarAttribute, "field 'mTvOSDriverCarAttribute'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call rather than clearing again, since the first call ends by setting
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvOSDriverPic = null;
    target.mTvOSDriverName = null;
    target.mTvOSDriverGrade = null;
    target.mTvOSDriverCarNo = null;
    target.mTvOSDriverCarAttribute = null;

    this.target = null;
  }
}
