/*
 * Connects MineFragment's layout to its annotated fields and its click handler. The constructor
 * finds each view in the source hierarchy by id and stores it in the matching fragment field. For
 * every clickable row it installs a DebouncingOnClickListener that passes the tapped view to
 * onViewClicked. Each clickable view is also kept in a private field so that unbind can detach its
 * listener. unbind clears the fragment's view fields, removes every listener, and drops the target
 * last, so a second call throws IllegalStateException.
 */
package cn.priderex.ebusbaipao.ui;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.CircleImageView;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
    /**
     * The fragment being bound; set in the constructor and nulled last in unbind, where a null
     * value means the bindings are already cleared.
     */
    protected T target;

    /**
     * Clickable views are kept only so unbind can remove their listeners; protocolView and
     * changePwView have no matching fragment field, so these are the only references to them here.
     */
    private View headerView;
    private View uploadHeaderView;
    private View phoneView;
    private View idAuthView;
    private View companyView;
    private View carView;
    private View orderView;
    private View walletView;
    private View payManagerView;
    private View aboutView;
    private View helpView;
    private View protocolView;
    private View changePwView;


    @UiThread
    public MineFragment_ViewBinding(final T target, View source) {
        this.target = target;
        target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", CircleImageView.class);
        target.mIvGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'mIvGender'", ImageView.class);
        // Reused for each clickable view: the view is looked up untyped first so the same instance
        // can be cast into the field and also kept for unbinding.
        View view;
        view = Utils.findRequiredView(source, R.id.rl_header, "field 'mRlHeader' and method 'onViewClicked'");
        target.mRlHeader = Utils.castView(view, R.id.rl_header, "field 'mRlHeader'", RelativeLayout.class);
        headerView = view;
        // The listener captures target and passes the view itself through, so onViewClicked tells
        // rows apart by getId(). Debouncing ignores further taps until ButterKnife's posted
        // re-enable runs. That flag is shared by all such listeners, so a fast tap on a second row
        // is dropped too.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        // Wired the same way as the header row, but cast to LinearLayout, so the layout must
        // declare rl_upload_header with that type or the cast throws.
        view = Utils.findRequiredView(source, R.id.rl_upload_header, "field 'mRlUploadHeader' and method 'onViewClicked'");
        target.mRlUploadHeader = Utils.castView(view, R.id.rl_upload_header, "field 'mRlUploadHeader'", LinearLayout.class);
        uploadHeaderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
        // The binding only forwards the click; what a row does is decided entirely in
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.rl_phone, "field 'mRlPhone' and method 'onViewClicked'");
        target.mRlPhone = Utils.castView(view, R.id.rl_phone, "field 'mRlPhone'", RelativeLayout.class);
        phoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views with no listener are only stored; unbind nulls them but has no listener to detach.
        target.mTextView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'mTextView2'", TextView.class);
        target.mIvArrow4 = Utils.findRequiredViewAsType(source, R.id.iv_arrow4, "field 'mIvArrow4'", ImageView.class);
        target.mTvIdAuto = Utils.findRequiredViewAsType(source, R.id.tv_id_auto, "field 'mTvIdAuto'", TextView.class);
        // The identity row's handler reads the fragment's cached mineUser when tapped, not
        // anything captured here.
        view = Utils.findRequiredView(source, R.id.rl_id_auto, "field 'mRlIdAuto' and method 'onViewClicked'");
        target.mRlIdAuto = Utils.castView(view, R.id.rl_id_auto, "field 'mRlIdAuto'", RelativeLayout.class);
        idAuthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIvArrow5 = Utils.findRequiredViewAsType(source, R.id.iv_arrow5, "field 'mIvArrow5'", ImageView.class);
        // tv_company receives either the company name or a status text from showUserInfo.
        target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mTvCompany'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_company, "field 'mRlCompany' and method 'onViewClicked'");
        target.mRlCompany = Utils.castView(view, R.id.rl_company, "field 'mRlCompany'", RelativeLayout.class);
        companyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIvArrow6 = Utils.findRequiredViewAsType(source, R.id.iv_arrow6, "field 'mIvArrow6'", ImageView.class);
        target.mTvMyCar = Utils.findRequiredViewAsType(source, R.id.tv_my_car, "field 'mTvMyCar'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_my_car, "field 'mRlMyCar' and method 'onViewClicked'");
        target.mRlMyCar = Utils.castView(view, R.id.rl_my_car, "field 'mRlMyCar'", RelativeLayout.class);
        carView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIvArrow8 = Utils.findRequiredViewAsType(source, R.id.iv_arrow8, "field 'mIvArrow8'", ImageView.class);
        target.mTvMyOrder = Utils.findRequiredViewAsType(source, R.id.tv_my_order, "field 'mTvMyOrder'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_my_order, "field 'mRlMyOrder' and method 'onViewClicked'");
        target.mRlMyOrder = Utils.castView(view, R.id.rl_my_order, "field 'mRlMyOrder'", RelativeLayout.class);
        orderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIvArrow9 = Utils.findRequiredViewAsType(source, R.id.iv_arrow9, "field 'mIvArrow9'", ImageView.class);
        // tv_my_wallet receives the formatted balance from showUserInfo.
        target.mTvMyWallet = Utils.findRequiredViewAsType(source, R.id.tv_my_wallet, "field 'mTvMyWallet'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_my_wallet, "field 'mRlMyWallet' and method 'onViewClicked'");
        target.mRlMyWallet = Utils.castView(view, R.id.rl_my_wallet, "field 'mRlMyWallet'", RelativeLayout.class);
        walletView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIvArrow10 = Utils.findRequiredViewAsType(source, R.id.iv_arrow10, "field 'mIvArrow10'", ImageView.class);
        target.mTvPayManager = Utils.findRequiredViewAsType(source, R.id.tv_pay_manager, "field 'mTvPayManager'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_pay_manager, "field 'mRlPayManager' and method 'onViewClicked'");
        target.mRlPayManager = Utils.castView(view, R.id.rl_pay_manager, "field 'mRlPayManager'", RelativeLayout.class);
        payManagerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIvArrow11 = Utils.findRequiredViewAsType(source, R.id.iv_arrow11, "field 'mIvArrow11'", ImageView.class);
        target.mTvAbout = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'mTvAbout'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_about, "field 'mRlAbout' and method 'onViewClicked'");
        target.mRlAbout = Utils.castView(view, R.id.rl_about, "field 'mRlAbout'", RelativeLayout.class);
        aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // rl_help has a field and a listener but no text view; its tap opens the help page through
        // the shared handler.
        view = Utils.findRequiredView(source, R.id.rl_help, "field 'mRlHelp' and method 'onViewClicked'");
        target.mRlHelp = Utils.castView(view, R.id.rl_help, "field 'mRlHelp'", RelativeLayout.class);
        helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The protocol and change-password rows are bound for clicks only; the description names
        // just the method because no fragment field receives them.
        view = Utils.findRequiredView(source, R.id.mRlProtocol, "method 'onViewClicked'");
        protocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mRlChangePW, "method 'onViewClicked'");
        changePwView = view;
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
        // Reading target into a local first lets the null check detect a repeated unbind, because
        // target is nulled only at the very end.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // View fields are nulled so the fragment keeps no views after unbinding; code that touches
        // them afterwards, such as showUserInfo, would find null.
        target.mIvHeader = null;
        target.mIvGender = null;
        target.mRlHeader = null;
        target.mTvName = null;
        target.mRlUploadHeader = null;
        target.mTvPhone = null;
        target.mRlPhone = null;
        target.mTextView2 = null;
        target.mIvArrow4 = null;
        target.mTvIdAuto = null;
        target.mRlIdAuto = null;
        target.mIvArrow5 = null;
        target.mTvCompany = null;
        target.mRlCompany = null;
        target.mIvArrow6 = null;
        target.mTvMyCar = null;
        target.mRlMyCar = null;
        target.mIvArrow8 = null;
        target.mTvMyOrder = null;
        target.mRlMyOrder = null;
        target.mIvArrow9 = null;
        target.mTvMyWallet = null;
        target.mRlMyWallet = null;
        target.mIvArrow10 = null;
        target.mTvPayManager = null;
        target.mRlPayManager = null;
        target.mIvArrow11 = null;
        target.mTvAbout = null;
        target.mRlAbout = null;
        target.mRlHelp = null;

        // Each listener holds target, so it is removed before the reference is dropped; otherwise
        // any view that outlives this binding would keep the fragment reachable.
        headerView.setOnClickListener(null);
        headerView = null;
        uploadHeaderView.setOnClickListener(null);
        uploadHeaderView = null;
        phoneView.setOnClickListener(null);
        phoneView = null;
        idAuthView.setOnClickListener(null);
        idAuthView = null;
        companyView.setOnClickListener(null);
        companyView = null;
        carView.setOnClickListener(null);
        carView = null;
        orderView.setOnClickListener(null);
        orderView = null;
        walletView.setOnClickListener(null);
        walletView = null;
        payManagerView.setOnClickListener(null);
        payManagerView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
        helpView.setOnClickListener(null);
        helpView = null;
        // The two click-only rows are detached the same way, even though the fragment never held
        // fields for them.
        protocolView.setOnClickListener(null);
        protocolView = null;
        changePwView.setOnClickListener(null);
        changePwView = null;
        // Cleared last; the guard at the top treats this null as the sign that the bindings are
        // already gone.
        this.target = null;
    }
}
