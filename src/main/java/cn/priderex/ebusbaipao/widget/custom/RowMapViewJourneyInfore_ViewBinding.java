/*
 * Binds RowMapViewJourneyInfore's five child views by id and clears them on unbind. Construct it
 * on the UI thread with the inflated source, then call unbind exactly once.
 */
package cn.priderex.ebusbaipao.widget.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

public class RowMapViewJourneyInfore_ViewBinding<T extends RowMapViewJourneyInfore> implements Unbinder {
    protected T target;

    @UiThread
    public RowMapViewJourneyInfore_ViewBinding(T target, View source) {
        this.target = target;

        target.mTvResidueKm = Utils.findRequiredViewAsType(source, R.id.mTvResidueKm, "field 'mTvResidueKm'", TextView.class);
        target.mTvTimeConsuming = Utils.findRequiredViewAsType(source, R.id.mTvTimeConsuming, "field 'mTvTimeConsuming'", TextView.class);
        // This id must be a RelativeLayout in this row's layout, while RowMapVisible binds the
        // same id as a LinearLayout from its own layout.
        target.mLlVisibleGone = Utils.findRequiredViewAsType(source, R.id.mLlVisibleGone, "field 'mLlVisibleGone'", RelativeLayout.class);
        // mVLine is declared as a plain View, so findRequiredView applies no type check and
        // accepts any view under this id.
        target.mVLine = Utils.findRequiredView(source, R.id.mVLine, "field 'mVLine'");
        target.mLlOwn = Utils.findRequiredViewAsType(source, R.id.mLlOwn, "field 'mLlOwn'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of returning quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvResidueKm = null;
        target.mTvTimeConsuming = null;
        target.mLlVisibleGone = null;
        target.mVLine = null;
        target.mLlOwn = null;

        this.target = null;
    }
}
