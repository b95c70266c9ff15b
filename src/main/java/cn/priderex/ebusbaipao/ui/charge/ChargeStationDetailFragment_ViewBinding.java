/*
 * Fills the detail fragment's view fields by id and sends clicks on three of those views to the
 * fragment's onViewClicked. unbind then removes all of this again. The constructor needs the
 * inflated layout as source, because each required lookup throws if the id is absent or the view
 * has a different type, and the quoted string names the field in that error. The three clickable
 * views are also kept in this binder's own fields so unbind can detach their listeners. A null
 * target means the bindings are already cleared.
 */
package cn.priderex.ebusbaipao.ui.charge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.mzbanner.MZBannerView;

import com.vlonjatg.progressactivity.ProgressFrameLayout;

public class ChargeStationDetailFragment_ViewBinding<T extends ChargeStationDetailFragment> implements Unbinder {
    /**
     * The fragment whose fields are filled; unbind sets it to null, so a second unbind call
     * throws.
     */
    protected T target;
    /**
     * Held only so unbind can remove the click listeners set in the constructor; the fragment's
     * own fields are cleared separately.
     */
    private View navigationView;
    private View feeRateView;
    private View phoneView;

    @UiThread
    public ChargeStationDetailFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mProgressFrameLayout = Utils.findRequiredViewAsType(source, R.id.progressFrameLayout, "field 'mProgressFrameLayout'", ProgressFrameLayout.class);
        target.mMzBannerView = Utils.findRequiredViewAsType(source, R.id.mzBannerView, "field 'mMzBannerView'", MZBannerView.class);
        target.mTvAllName = Utils.findRequiredViewAsType(source, R.id.tv_all_name, "field 'mTvAllName'", TextView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
        // Looked up as a plain View first because both the field and the listener need it;
        // castView then checks the type and fails with the given description if it is not a
        // TextView.
        View view = Utils.findRequiredView(source, R.id.tv_navigation, "field 'mTvNavigation' and method 'onViewClicked'");
        target.mTvNavigation = Utils.castView(view, R.id.tv_navigation, "field 'mTvNavigation'", TextView.class);
        navigationView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before calling doClick. All three
        // clickable views call the same onViewClicked and pass the clicked view, so the fragment
        // can branch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvChangeDist = Utils.findRequiredViewAsType(source, R.id.tv_change_dist, "field 'mTvChangeDist'", TextView.class);
        // Same pattern as the navigation view: one lookup serves both the field and the click
        // listener.
        View view2 = Utils.findRequiredView(source, R.id.tv_fee_rote, "field 'mTvFeeRote' and method 'onViewClicked'");
        target.mTvFeeRote = Utils.castView(view2, R.id.tv_fee_rote, "field 'mTvFeeRote'", TextView.class);
        feeRateView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mTvCompanyName'", TextView.class);
        // Third clickable view, bound the same way as the other two.
        View view3 = Utils.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone' and method 'onViewClicked'");
        target.mTvPhone = Utils.castView(view3, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
        phoneView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvFreeTime = Utils.findRequiredViewAsType(source, R.id.tv_free_time, "field 'mTvFreeTime'", TextView.class);
        target.mTvDelayedAmount = Utils.findRequiredViewAsType(source, R.id.tv_delayed_amount, "field 'mTvDelayedAmount'", TextView.class);
        target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
        target.mTvSumFeng = Utils.findRequiredViewAsType(source, R.id.mTvSum_Feng, "field 'mTvSumFeng'", TextView.class);
        target.mTvSumPing = Utils.findRequiredViewAsType(source, R.id.mTvSum_Ping, "field 'mTvSumPing'", TextView.class);
        target.mTvSumGu = Utils.findRequiredViewAsType(source, R.id.mTvSum_Gu, "field 'mTvSumGu'", TextView.class);
        target.mTvElectricFeng = Utils.findRequiredViewAsType(source, R.id.mTvElectric_Feng, "field 'mTvElectricFeng'", TextView.class);
        target.mTvElectricPing = Utils.findRequiredViewAsType(source, R.id.mTvElectric_Ping, "field 'mTvElectricPing'", TextView.class);
        target.mTvElectricGu = Utils.findRequiredViewAsType(source, R.id.mTvElectric_Gu, "field 'mTvElectricGu'", TextView.class);
        target.mTvService = Utils.findRequiredViewAsType(source, R.id.mTvService, "field 'mTvService'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a repeat call: target is nulled at the end of the first unbind, so a
        // second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fragment's fields drops its references to the view hierarchy; fragment code
        // that touches these fields after unbind will see null.
        target.mProgressFrameLayout = null;
        target.mMzBannerView = null;
        target.mTvAllName = null;
        target.mTvAddress = null;
        target.mTvNavigation = null;
        target.mTvChangeDist = null;
        target.mTvFeeRote = null;
        target.mTvCompanyName = null;
        target.mTvPhone = null;
        target.mTvFreeTime = null;
        target.mTvDelayedAmount = null;
        target.mLlRoot = null;
        target.mTvSumFeng = null;
        target.mTvSumPing = null;
        target.mTvSumGu = null;
        target.mTvElectricFeng = null;
        target.mTvElectricPing = null;
        target.mTvElectricGu = null;
        target.mTvService = null;

        // Listeners are removed before the references are dropped because each anonymous listener
        // captures target and would otherwise keep the fragment reachable from the views.
        navigationView.setOnClickListener(null);
        navigationView = null;
        feeRateView.setOnClickListener(null);
        feeRateView = null;
        phoneView.setOnClickListener(null);
        phoneView = null;

        // Cleared last so the null check at the top detects a second call.
        this.target = null;
    }
}
