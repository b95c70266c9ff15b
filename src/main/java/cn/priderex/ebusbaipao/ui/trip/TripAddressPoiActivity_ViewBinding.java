/*
 * Binds the city label, address input, clear icon and recycler view into the activity's fields.
 * Clicks on the city label and clear icon go to onViewClicked, matching the ids listed in that
 * method's annotation. unbind nulls the four fields, detaches both listeners through views held
 * here and clears the target, so a second call throws.
 */
package cn.priderex.ebusbaipao.ui.trip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class TripAddressPoiActivity_ViewBinding<T extends TripAddressPoiActivity> implements Unbinder {
  protected T target;
  private View tvCityView;
  private View ivClearView;

  @UiThread
  public TripAddressPoiActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A missing id throws at binding, with a message naming both the field and onViewClicked.
    View view = Utils.findRequiredView(source, R.id.tvCity, "field 'mTvCity' and method 'onViewClicked'");
    target.mTvCity = Utils.castView(view, R.id.tvCity, "field 'mTvCity'", TextView.class);
    this.tvCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'mEtAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onViewClicked'");
    target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    this.ivClearView = view;
    // Both listeners debounce, so a click that arrives before the main thread handles the
    // re-enable from a previous click is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvCity = null;
    target.mEtAddress = null;
    target.mIvClear = null;
    target.mRecyclerView = null;

    // The held views are used here because the target's fields were already set to null.
    this.tvCityView.setOnClickListener(null);
    this.tvCityView = null;
    this.ivClearView.setOnClickListener(null);
    this.ivClearView = null;

    this.target = null;
  }
}
