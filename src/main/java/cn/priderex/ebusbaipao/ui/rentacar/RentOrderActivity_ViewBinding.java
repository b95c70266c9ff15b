/*
 * Connects a RentOrderActivity to its inflated layout. The constructor finds each required view by
 * id, casts it and stores it in the activity's fields. Four views (confirm, unlock door, whistle
 * and lock door) get a debounced click listener that forwards to target.onViewClicked, which tells
 * them apart by the view passed in. Those four views are also kept here so unbind can detach their
 * listeners. unbind nulls every field the constructor set, removes the listeners and drops the
 * target, and calling it a second time throws IllegalStateException.
 */
package cn.priderex.ebusbaipao.ui.rentacar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.MapContainer;

import com.amap.api.maps.MapView;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

public class RentOrderActivity_ViewBinding<T extends RentOrderActivity> implements Unbinder {

    protected T target;

    /**
     * Clickable views kept only so unbind can remove their listeners; the target's matching fields
     * are cleared separately.
     */
    private View viewLlConfirm;
    private View viewLlUnlockDoor;
    private View viewLlWhistle;
    private View viewLlLockDoor;

    /**
     * Runs on the UI thread. A missing id or wrong type makes the Utils lookup throw with a
     * message naming the field, and for clickable views the method too. The first such failure
     * stops the rest of the binding.
     */
    @UiThread
    public RentOrderActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mProgressFrameLayout = Utils.findRequiredViewAsType(source, R.id.progressFrameLayout, "field 'mProgressFrameLayout'", ProgressFrameLayout.class);
        target.mTvDayPrice = Utils.findRequiredViewAsType(source, R.id.tvDayPrice, "field 'mTvDayPrice'", TextView.class);
        target.mTvCarCard = Utils.findRequiredViewAsType(source, R.id.tvCarCard, "field 'mTvCarCard'", TextView.class);
        // A clickable view is first found uncast and then cast into the field. The same view
        // object is saved in viewLlConfirm and given the click listener.
        View view = Utils.findRequiredView(source, R.id.llConfirm, "field 'mLlConfirm' and method 'onViewClicked'");
        target.mLlConfirm = Utils.castView(view, R.id.llConfirm, "field 'mLlConfirm'", LinearLayout.class);
        viewLlConfirm = view;
        // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, so a
        // quick double tap on confirm reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'mLlBottom'", LinearLayout.class);
        target.mTvStartTime1 = Utils.findRequiredViewAsType(source, R.id.tvStartTime1, "field 'mTvStartTime1'", TextView.class);
        target.mTvStartTime2 = Utils.findRequiredViewAsType(source, R.id.tvStartTime2, "field 'mTvStartTime2'", TextView.class);
        target.mTvUserTime = Utils.findRequiredViewAsType(source, R.id.tvUserTime, "field 'mTvUserTime'", TextView.class);
        target.mTvEndTime1 = Utils.findRequiredViewAsType(source, R.id.tvEndTime1, "field 'mTvEndTime1'", TextView.class);
        target.mTvEndTime2 = Utils.findRequiredViewAsType(source, R.id.tvEndTime2, "field 'mTvEndTime2'", TextView.class);
        target.mTvOrderId = Utils.findRequiredViewAsType(source, R.id.tvOrderId, "field 'mTvOrderId'", TextView.class);
        target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.tvCompanyName, "field 'mTvCompanyName'", TextView.class);
        target.mMap = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMap'", MapView.class);
        target.mMapContainer = Utils.findRequiredViewAsType(source, R.id.mapContainer, "field 'mMapContainer'", MapContainer.class);
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'mLlContent'", LinearLayout.class);
        // The local variable view is reused for each clickable view. Each one is saved to its own
        // field and given its listener before the variable is reassigned.
        view = Utils.findRequiredView(source, R.id.llUnlockDoor, "field 'mLlUnlockDoor' and method 'onViewClicked'");
        target.mLlUnlockDoor = Utils.castView(view, R.id.llUnlockDoor, "field 'mLlUnlockDoor'", LinearLayout.class);
        viewLlUnlockDoor = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llWhistle, "field 'mLlWhistle' and method 'onViewClicked'");
        target.mLlWhistle = Utils.castView(view, R.id.llWhistle, "field 'mLlWhistle'", LinearLayout.class);
        viewLlWhistle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llLockDoor, "field 'mLlLockDoor' and method 'onViewClicked'");
        target.mLlLockDoor = Utils.castView(view, R.id.llLockDoor, "field 'mLlLockDoor'", LinearLayout.class);
        viewLlLockDoor = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'mLlRoot'", LinearLayout.class);
        target.mLlMonthRemainingTime = Utils.findRequiredViewAsType(source, R.id.llMonthRemainingTime, "field 'mLlMonthRemainingTime'", LinearLayout.class);
        target.mTvMonthRemainingTime = Utils.findRequiredViewAsType(source, R.id.tvMonthRemainingTime, "field 'mTvMonthRemainingTime'", TextView.class);
        target.mLlMonthKm = Utils.findRequiredViewAsType(source, R.id.llMonthKm, "field 'mLlMonthKm'", LinearLayout.class);
        target.mTvMonthKm = Utils.findRequiredViewAsType(source, R.id.tvMonthKm, "field 'mTvMonthKm'", TextView.class);
        target.mLlMonthShow = Utils.findRequiredViewAsType(source, R.id.llMonthShow, "field 'mLlMonthShow'", LinearLayout.class);
        target.mTvRentFeeDesc = Utils.findRequiredViewAsType(source, R.id.tvRentFeeDesc, "field 'mTvRentFeeDesc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mProgressFrameLayout = null;
        target.mTvDayPrice = null;
        target.mTvCarCard = null;
        target.mLlConfirm = null;
        target.mLlBottom = null;
        target.mTvStartTime1 = null;
        target.mTvStartTime2 = null;
        target.mTvUserTime = null;
        target.mTvEndTime1 = null;
        target.mTvEndTime2 = null;
        target.mTvOrderId = null;
        target.mTvCompanyName = null;
        target.mMap = null;
        target.mMapContainer = null;
        target.mLlContent = null;
        target.mLlUnlockDoor = null;
        target.mLlWhistle = null;
        target.mLlLockDoor = null;
        target.mLlRoot = null;
        target.mLlMonthRemainingTime = null;
        target.mTvMonthRemainingTime = null;
        target.mLlMonthKm = null;
        target.mTvMonthKm = null;
        target.mLlMonthShow = null;
        target.mTvRentFeeDesc = null;

        // Removing the listeners stops later clicks from calling onViewClicked on an activity
        // whose bound fields are now null.
        viewLlConfirm.setOnClickListener(null);
        this.viewLlConfirm = null;
        viewLlUnlockDoor.setOnClickListener(null);
        this.viewLlUnlockDoor = null;
        viewLlWhistle.setOnClickListener(null);
        this.viewLlWhistle = null;
        viewLlLockDoor.setOnClickListener(null);
        this.viewLlLockDoor = null;

        this.target = null;
    }
}
