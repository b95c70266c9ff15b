/*
 * Binds ChargeMapFragment's view fields and routes clicks from five views to its single
 * onViewClicked method. The constructor looks up each required view under the given root, casts it
 * to the field's type and installs a debounced listener on the clickable ones. It keeps each
 * clickable view so unbind can later remove its listener. unbind clears the eight fields, detaches
 * the five listeners and drops the target, so a second call throws.
 */
package cn.priderex.ebusbaipao.ui.charge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

import com.amap.api.maps.MapView;

public class ChargeMapFragment_ViewBinding<T extends ChargeMapFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listeners these views hold, which reference target.
     */
    private View selectChargeView;
    private View scanView;
    private View scanBarView;
    private View collectionView;
    private View mapLocationView;

    @UiThread
    public ChargeMapFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field when the id is absent
        // from source or the view has another type.
        target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
        target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);

        View view;
        // The description string is used only in the error raised when the view is missing; it
        // names both the field and the click method bound to this id.
        view = Utils.findRequiredView(source, R.id.iv_select_charge, "field 'iv_select_charge' and method 'onViewClicked'");
        target.iv_select_charge = Utils.castView(view, R.id.iv_select_charge, "field 'iv_select_charge'", ImageView.class);
        selectChargeView = view;
        // A debounced listener ignores a click that arrives right after one it has just handled;
        // every clickable view forwards to the same onViewClicked, which must tell them apart by
        // view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_rent_notice = Utils.findRequiredViewAsType(source, R.id.tv_rent_notice, "field 'tv_rent_notice'", TextView.class);
        target.rl_rent_notice = Utils.findRequiredViewAsType(source, R.id.rl_rent_notice, "field 'rl_rent_notice'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_scan, "field 'rl_scan' and method 'onViewClicked'");
        target.rl_scan = Utils.castView(view, R.id.rl_scan, "field 'rl_scan'", RelativeLayout.class);
        scanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_scan_bar, "field 'iv_scan_bar' and method 'onViewClicked'");
        target.iv_scan_bar = Utils.castView(view, R.id.iv_scan_bar, "field 'iv_scan_bar'", ImageView.class);
        scanBarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_collection, "field 'iv_collection' and method 'onViewClicked'");
        target.iv_collection = Utils.castView(view, R.id.iv_collection, "field 'iv_collection'", ImageView.class);
        collectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // iv_map_laction has no field on the fragment; only its click is bound.
        view = Utils.findRequiredView(source, R.id.iv_map_laction, "method 'onViewClicked'");
        mapLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.rl_root = null;
        target.mapView = null;
        target.iv_select_charge = null;
        target.tv_rent_notice = null;
        target.rl_rent_notice = null;
        target.rl_scan = null;
        target.iv_scan_bar = null;
        target.iv_collection = null;


        // Each listener is removed before the view reference is dropped, so the views no longer
        // point at the fragment after unbind.
        selectChargeView.setOnClickListener(null);
        selectChargeView = null;
        scanView.setOnClickListener(null);
        scanView = null;
        scanBarView.setOnClickListener(null);
        scanBarView = null;
        collectionView.setOnClickListener(null);
        collectionView = null;
        mapLocationView.setOnClickListener(null);
        mapLocationView = null;


        this.target = null;
    }
}
