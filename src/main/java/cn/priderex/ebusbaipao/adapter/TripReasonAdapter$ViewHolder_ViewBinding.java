/*
 * Connects a TripReasonAdapter.ViewHolder to the views of its row. The constructor looks up the
 * checkbox, title, text field and row layout by id and stores them in the holder's fields, and
 * unbind sets those fields back to null. ButterKnife's findRequiredViewAsType fails when a view
 * with the id is missing or has another type, and names the field in its message.
 */
package cn.priderex.ebusbaipao.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class TripReasonAdapter$ViewHolder_ViewBinding<T extends TripReasonAdapter.ViewHolder>
  implements Unbinder
{
  protected T target;
  
  @UiThread
  public TripReasonAdapter$ViewHolder_ViewBinding(T target, View source)
  {
    this.target = target;
    target.mCB = Utils.findRequiredViewAsType(source, R.id.mCB, "field 'mCB'", CheckBox.class);
    target.mTV = Utils.findRequiredViewAsType(source, R.id.mTV, "field 'mTV'", TextView.class);
    target.mET = Utils.findRequiredViewAsType(source, R.id.mET, "field 'mET'", EditText.class);
    target.mLlTripReason = Utils.findRequiredViewAsType(source, R.id.mLlTripReason, "field 'mLlTripReason'", LinearLayout.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call throws instead of clearing the
    // fields twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.mCB = null;
    target.mTV = null;
    target.mET = null;
    target.mLlTripReason = null;
    this.target = null;
  }
}
