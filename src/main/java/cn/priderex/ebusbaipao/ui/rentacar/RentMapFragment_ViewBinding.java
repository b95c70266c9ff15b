/*
 * Binds RentMapFragment's views for ButterKnife: the map, the rental-place row, the image, the
 * picture container and the root layout go into the fragment's fields, and four views get
 * debounced click listeners that call the fragment's onViewClicked. The image calls the
 * no-argument overload, while the other three pass the clicked view. unbind nulls the fields,
 * removes all four listeners and clears the target; calling it twice throws IllegalStateException.
 */
package cn.priderex.ebusbaipao.ui.rentacar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

import com.amap.api.maps.MapView;

public class RentMapFragment_ViewBinding<T extends RentMapFragment> implements Unbinder {
  protected T target;

  /**
   * These four view references are kept only so that unbind can remove their listeners.
   */
  private View rlRentcarView;

  private View mIvUrlView;

  private View ivCollectionView;

  private View ivMapLactionView;

  @UiThread public RentMapFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_rentcar, "field 'rlRentcar' and method 'onViewClicked'");
    target.rlRentcar = Utils.castView(view, R.id.rl_rentcar, "field 'rlRentcar'", RelativeLayout.class);
    rlRentcarView = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mIvUrl, "field 'mIvUrl' and method 'onViewClicked'");
    target.mIvUrl = Utils.castView(view, R.id.mIvUrl, "field 'mIvUrl'", ImageView.class);
    mIvUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other three, this one calls the overload that takes no view.
        target.onViewClicked();
      }
    });
    target.mRlPicRoot = Utils.findRequiredViewAsType(source, R.id.mRlPicRoot, "field 'mRlPicRoot'", RelativeLayout.class);
    // Bound only for its click, so the fragment has no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_collection, "method 'onViewClicked'");
    ivCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_map_laction, "method 'onViewClicked'");
    ivMapLactionView = view;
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
    target.mapView = null;
    target.rlRentcar = null;
    target.ll_root = null;
    target.mIvUrl = null;
    target.mRlPicRoot = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the fragment.
    rlRentcarView.setOnClickListener(null);
    rlRentcarView = null;
    mIvUrlView.setOnClickListener(null);
    mIvUrlView = null;
    ivCollectionView.setOnClickListener(null);
    ivCollectionView = null;
    ivMapLactionView.setOnClickListener(null);
    ivMapLactionView = null;

    this.target = null;
  }
}
