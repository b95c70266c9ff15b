/*
 * Finds each widget that TimeDivisionNewActivity uses in an inflated view tree and stores it in
 * the matching activity field. It also sends clicks from five of those widgets to the activity's
 * one onViewClicked method. The constructor must get the view tree as source. unbind later clears
 * the activity's fields, removes the five click listeners and sets target to null, so calling
 * unbind a second time throws. The five private View fields keep the clickable views between those
 * two calls, because unbind needs them to remove the listeners.
 */
package cn.priderex.ebusbaipao.ui.rentacar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;

import com.vlonjatg.progressactivity.ProgressFrameLayout;

/**
 * The bound T extends TimeDivisionNewActivity, so an instance of a subclass can also be bound, and
 * its fields stay reachable through target.
 */
public class TimeDivisionNewActivity_ViewBinding<T extends TimeDivisionNewActivity> implements Unbinder {
    /**
     * This field is non-null from construction until unbind. unbind relies on the null value to
     * detect a second call.
     */
    protected T target;
    /**
     * This field and the four after it hold the same views as the clickable fields on target. They
     * are kept here only so that unbind can remove their listeners without reading target's
     * fields, which it has already cleared.
     */
    private View confirmView;
    private View timeCountView;
    private View mileCountView;
    private View moreIconView;
    private View moreLayoutView;

    /**
     * Utils.findRequired* throws when an id is missing from source or the view has the wrong type,
     * so a layout change fails here at bind time. The quoted string names the field for that error
     * message.
     */
    @UiThread
    public TimeDivisionNewActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
        target.mProgressFrameLayout = Utils.findRequiredViewAsType(source, R.id.progressFrameLayout, "field 'mProgressFrameLayout'", ProgressFrameLayout.class);
        // Each clickable view goes through four steps in this variable: find it, cast it into the
        // target field, keep it in a private field, then attach a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
        target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        confirmView = view;
        // DebouncingOnClickListener ignores further clicks until it is re-enabled by a later
        // main-thread post. A quick double tap on confirm therefore reaches onViewClicked only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five listeners call the same method with the clicked view. onViewClicked
                // must tell them apart by that view, for example by its id.
                target.onViewClicked(p0);
            }
        });
        target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_time_count1, "field 'mTvTimeCount1' and method 'onViewClicked'");
        target.mTvTimeCount1 = Utils.castView(view, R.id.tv_time_count1, "field 'mTvTimeCount1'", TextView.class);
        timeCountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mile_count1, "field 'mTvMileCount1' and method 'onViewClicked'");
        target.mTvMileCount1 = Utils.castView(view, R.id.tv_mile_count1, "field 'mTvMileCount1'", TextView.class);
        mileCountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLlDay = Utils.findRequiredViewAsType(source, R.id.ll_day, "field 'mLlDay'", LinearLayout.class);
        // The icon iv_more and its layout rl_more each get their own listener. Both send clicks to
        // the same handler, so a tap on either one gives the same call.
        view = Utils.findRequiredView(source, R.id.iv_more, "field 'mIvMore' and method 'onViewClicked'");
        target.mIvMore = Utils.castView(view, R.id.iv_more, "field 'mIvMore'", ImageView.class);
        moreIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_more, "field 'mRlMore' and method 'onViewClicked'");
        target.mRlMore = Utils.castView(view, R.id.rl_more, "field 'mRlMore'", RelativeLayout.class);
        moreLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvSale = Utils.findRequiredViewAsType(source, R.id.tv_sale, "field 'mTvSale'", TextView.class);
        target.mTvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'mTvDeposit'", TextView.class);
        target.mLlFee2 = Utils.findRequiredViewAsType(source, R.id.ll_fee2, "field 'mLlFee2'", LinearLayout.class);
        target.mTvMinprice = Utils.findRequiredViewAsType(source, R.id.tv_minprice, "field 'mTvMinprice'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvSale2 = Utils.findRequiredViewAsType(source, R.id.tv_sale2, "field 'mTvSale2'", TextView.class);
        target.mTvDeposit2 = Utils.findRequiredViewAsType(source, R.id.tv_deposit2, "field 'mTvDeposit2'", TextView.class);
        target.mRecyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'mRecyclerView2'", RecyclerView.class);
        target.mSvFee1 = Utils.findRequiredViewAsType(source, R.id.sv_fee1, "field 'mSvFee1'", ScrollView.class);
        target.mSvFee2 = Utils.findRequiredViewAsType(source, R.id.sv_fee2, "field 'mSvFee2'", ScrollView.class);
        target.mTvStartDay = Utils.findRequiredViewAsType(source, R.id.tv_start_day, "field 'mTvStartDay'", TextView.class);
        target.mTvEndDay = Utils.findRequiredViewAsType(source, R.id.tv_end_day, "field 'mTvEndDay'", TextView.class);
        target.mTvStartMonth = Utils.findRequiredViewAsType(source, R.id.tv_start_month, "field 'mTvStartMonth'", TextView.class);
        target.mTvEndMonth = Utils.findRequiredViewAsType(source, R.id.tv_end_month, "field 'mTvEndMonth'", TextView.class);
        target.mTvMonthAmount = Utils.findRequiredViewAsType(source, R.id.tv_month_amount, "field 'mTvMonthAmount'", TextView.class);
        target.mTvMonthSale = Utils.findRequiredViewAsType(source, R.id.tv_month_sale, "field 'mTvMonthSale'", TextView.class);
        target.mTvMonthDeposit = Utils.findRequiredViewAsType(source, R.id.tv_month_deposit, "field 'mTvMonthDeposit'", TextView.class);
        target.mSvMonth = Utils.findRequiredViewAsType(source, R.id.sv_month, "field 'mSvMonth'", ScrollView.class);
        target.mLl24Price = Utils.findRequiredViewAsType(source, R.id.ll_24_price, "field 'mLl24Price'", LinearLayout.class);
        target.mTv24Price = Utils.findRequiredViewAsType(source, R.id.tv_24_price, "field 'mTv24Price'", TextView.class);
        target.mTvMonthType = Utils.findRequiredViewAsType(source, R.id.tv_month_type, "field 'mTvMonthType'", TextView.class);
        target.mTvMonthDay = Utils.findRequiredViewAsType(source, R.id.tv_month_day, "field 'mTvMonthDay'", TextView.class);
        target.mTvMonthKm = Utils.findRequiredViewAsType(source, R.id.tvMonthKm, "field 'mTvMonthKm'", TextView.class);
        target.mRlMonthKm = Utils.findRequiredViewAsType(source, R.id.rlMonthKm, "field 'mRlMonthKm'", RelativeLayout.class);
        // findRequiredView is used without a type class here, so mVMonthKm is stored as a plain
        // View and no cast is checked.
        target.mVMonthKm = Utils.findRequiredView(source, R.id.vMonthKm, "field 'mVMonthKm'");
        target.mLlMonthRemark = Utils.findRequiredViewAsType(source, R.id.llMonthRemark, "field 'mLlMonthRemark'", LinearLayout.class);
        target.mLlMonthRemarkText = Utils.findRequiredViewAsType(source, R.id.llMonthRemarkText, "field 'mLlMonthRemarkText'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TimeDivisionNewActivity target = this.target;
        // This guard makes a repeated unbind fail loudly instead of dereferencing the null target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing every field that the constructor set drops the activity's references to the
        // bound views.
        target.mLlRoot = null;
        target.mProgressFrameLayout = null;
        target.mTvConfirm = null;
        target.mLlBottom = null;
        target.mTvTimeCount1 = null;
        target.mTvMileCount1 = null;
        target.mLlDay = null;
        target.mIvMore = null;
        target.mRlMore = null;
        target.mTvSale = null;
        target.mTvDeposit = null;
        target.mLlFee2 = null;
        target.mTvMinprice = null;
        target.mRecyclerView = null;
        target.mTvSale2 = null;
        target.mTvDeposit2 = null;
        target.mRecyclerView2 = null;
        target.mSvFee1 = null;
        target.mSvFee2 = null;
        target.mTvStartDay = null;
        target.mTvEndDay = null;
        target.mTvStartMonth = null;
        target.mTvEndMonth = null;
        target.mTvMonthAmount = null;
        target.mTvMonthSale = null;
        target.mTvMonthDeposit = null;
        target.mSvMonth = null;
        target.mLl24Price = null;
        target.mTv24Price = null;
        target.mTvMonthType = null;
        target.mTvMonthDay = null;
        target.mTvMonthKm = null;
        target.mRlMonthKm = null;
        target.mVMonthKm = null;
        target.mLlMonthRemark = null;
        target.mLlMonthRemarkText = null;

        // The listeners are removed before each private reference is cleared. In the reverse
        // order, setOnClickListener would be called on null.
        confirmView.setOnClickListener(null);
        confirmView = null;
        timeCountView.setOnClickListener(null);
        timeCountView = null;
        mileCountView.setOnClickListener(null);
        mileCountView = null;
        moreIconView.setOnClickListener(null);
        moreIconView = null;
        moreLayoutView.setOnClickListener(null);
        moreLayoutView = null;

        // target is cleared last, so the guard above throws on any later unbind call.
        this.target = null;
    }
}
