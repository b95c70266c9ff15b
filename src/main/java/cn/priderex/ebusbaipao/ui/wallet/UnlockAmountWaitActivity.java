/*
 * Shows the state of one unlock-amount request passed in by the Intent and lets the user act on
 * it. initData reads the UnlockAmount extra, and showStatus switches the step views and the fail
 * panel on its status code. Taps go through onViewClicked to a dial dialog, relock or
 * cancelUnlock. Relock and cancel each POST JSON with the stored session key, and their callbacks
 * show a progress dialog for the call, parse a BaseBean reply and close the screen when the code
 * is 1. The unlockAmount field is the state shared between display and actions.
 */
package cn.priderex.ebusbaipao.ui.wallet;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.bean.UnlockAmount;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.ChargeDialog;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbaipao.widget.TitleBar;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSONObject;
import com.tbruyelle.rxpermissions.RxPermissions;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

import rx.functions.Action1;

/**
 * context and mDf are used here but not declared in this class, so they come from BaseActivity, as
 * do the getLayoutId and initData hooks overridden below.
 */
public class UnlockAmountWaitActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.view_step2)
    View viewStep2;
    @BindView(R.id.view_step_point3)
    View viewStepPoint3;
    @BindView(R.id.tv_step3)
    TextView tvStep3;
    @BindView(R.id.ll_step3)
    LinearLayout llStep3;
    @BindView(R.id.tv_unlock_amount)
    TextView tvUnlockAmount;
    @BindView(R.id.tv_lock_amount)
    TextView tvLockAmount;
    @BindView(R.id.ll_examine_fail)
    LinearLayout llExamineFail;
    @BindView(R.id.iv_relock)
    ImageView ivRelock;
    @BindView(R.id.iv_cancel_lock)
    ImageView ivCcancelLock;
    /**
     * Request received from the Intent; it stays null when the extra is missing, and the click
     * handlers then fall back to an empty id and zero money.
     */
    private UnlockAmount unlockAmount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_unlock_amount_wait;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setupTitleBar();
        Intent intent = getIntent();
        if (intent != null) {
            // The key "UnlockAmount" must match the one used by the launching screen; a missing
            // extra skips showStatus, so every view keeps its layout defaults.
            unlockAmount = (UnlockAmount) intent.getSerializableExtra("UnlockAmount");
            if (unlockAmount != null) {
                showStatus(unlockAmount);
            }
        }
    }

    private void setupTitleBar() {
        titleBar.setTitleText("解锁");
        titleBar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Both amounts are written for every status before the switch, so an unknown status still
     * shows them.
     */
    private void showStatus(UnlockAmount unlockAmount) {
        int status = unlockAmount.getStatus();
        // The unlock field shows the request's money and the lock field shows its lock money.
        double mLockmoney = unlockAmount.getLockmoney();
        double mMoney = unlockAmount.getMoney();
        tvUnlockAmount.setText(mDf.format(mMoney));
        tvLockAmount.setText(mDf.format(mLockmoney));
        // Any status outside 0 to 3 falls to default and changes no step view, leaving only the
        // amounts updated.
        switch (status) {
            case 0:
                //申请审核失败
                viewStep2.setVisibility(View.VISIBLE);
                llStep3.setVisibility(View.VISIBLE);
                viewStepPoint3.setBackgroundResource(R.drawable.shape_oval_red);
                tvStep3.setText("审核失败");
                tvStep3.setTextColor(getResources().getColor(R.color.color_text_red));
                // The fail panel is visible for status 0 and status 1 and hidden for 2 and 3.
                llExamineFail.setVisibility(View.VISIBLE);
                break;
            case 1:
                //待审核
                viewStep2.setVisibility(View.GONE);
                llStep3.setVisibility(View.GONE);
                llExamineFail.setVisibility(View.VISIBLE);
                ivCcancelLock.setVisibility(View.VISIBLE);
                break;
            case 2:
                //审核通过
                viewStep2.setVisibility(View.VISIBLE);
                llStep3.setVisibility(View.VISIBLE);
                viewStepPoint3.setBackgroundResource(R.drawable.shape_oval_point_green);
                tvStep3.setText("审核通过");
                tvStep3.setTextColor(getResources().getColor(R.color.color_text_green));
                llExamineFail.setVisibility(View.GONE);
                break;
            case 3:
                //取消审核
                viewStep2.setVisibility(View.VISIBLE);
                llStep3.setVisibility(View.VISIBLE);
                viewStepPoint3.setBackgroundResource(R.drawable.shape_oval_point_gary);
                tvStep3.setText("已取消");
                tvStep3.setTextColor(getResources().getColor(R.color.color_text_gary));
                llExamineFail.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * One handler serves all three buttons, dispatched by view id; the binding class wires these
     * ids to it.
     */
    @OnClick({R.id.iv_contact_customer,R.id.iv_relock, R.id.iv_cancel_lock})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_contact_customer:
                // Only shows a confirm dialog for this number; the call is placed after confirm
                // and a CALL_PHONE grant.
                showCallDialog("4000000000");
                break;
            case R.id.iv_relock:
                // An empty user id is sent when no user is logged in.
                LoginBean.LogonUserBean mUserBean = UserUtils.getLogonUser();
                String mUserId = "";
                if (mUserBean != null) {
                    mUserId = mUserBean.getT_user_id();
                }
                double mMoney = 0;
                if (unlockAmount != null) {
                    mMoney = unlockAmount.getMoney();
                }
                // The original money is passed as both the requested amount and the lock amount,
                // so a request for 50.0 resubmits with money 50.0 and lockmoney 50.0.
                relock(mUserId,mMoney,mMoney);
                break;
            case R.id.iv_cancel_lock:
                String mUnlockId = "";
                if (unlockAmount != null) {
                    mUnlockId = unlockAmount.getT_unlockamount_id();
                }
                // The request is still sent when the id is empty.
                cancelUnlock(mUnlockId);
                break;
            default:
                break;
        }
    }

    /**
     * 重新解锁
     * @param mUserId 用户id
     */
    private void relock(String mUserId,double money,double lockMoney) {
        // When offline, a toast is shown and nothing is built, so no progress dialog appears.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        UnlockAmount mUnlockAmount = new UnlockAmount();
        mUnlockAmount.setT_user_id(mUserId);
        mUnlockAmount.setMoney(money);
        mUnlockAmount.setLockmoney(lockMoney);
        // Status 1 is the value showStatus treats as pending, so the resubmitted request starts
        // out awaiting review.
        mUnlockAmount.setStatus(1);
        SPUtils spUtils = new SPUtils("ebus_service");
        String sessionKey = spUtils.getString("sessionKey");
        // The session key from the "ebus_service" preferences travels as a query parameter, while
        // the request data goes in the JSON body.
        String url = AppConfig.BASE_URL + "api/UnlockAmount/addmoneydra?sessionKey=" + sessionKey;
        // fastjson turns the bean's properties into a JSON object, and toString gives the body
        // text.
        Object json = JSONObject.toJSON(mUnlockAmount);
        // A new RelockCallback is created for each request, so each call gets its own progress
        // dialog.
        HttpRequestBuilder.postString().url(url).content(json.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8")).tag(this).build()
                .execute(new RelockCallback());
    }

    /**
     * 取消解锁
     */
    private void cancelUnlock(String mUnlockId) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        // The body is an empty bean; the request id travels only in the aid query parameter.
        UnlockAmount mUnlockAmount = new UnlockAmount();
        SPUtils spUtils = new SPUtils("ebus_service");
        String sessionKey = spUtils.getString("sessionKey");
        String url = AppConfig.BASE_URL + "api/UnlockAmount/UnlockAmoutexamine?sessionKey=" + sessionKey + "&aid=" + mUnlockId;
        Object json = JSONObject.toJSON(mUnlockAmount);
        HttpRequestBuilder.postString().url(url).content(json.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8")).tag(this).build()
                .execute(new CancelUnlockCallback());
    }

    /**
     * 联系客服
     */
    private void showCallDialog(final String phone) {
        // The dialog is dismissed only after the call intent starts or on cancel; after a denied
        // permission it stays open so the user can retry.
        final ChargeDialog dialog = new ChargeDialog(context);
        dialog.show();
        dialog.setTextById(R.id.tv_confirm, "拨号");
        dialog.setMessage(phone);
        dialog.setListener(new ChargeDialog.ChargeListener() {
            @Override
            public void onConfirm(View v) {
                // The permission is requested on every confirm tap; RxPermissions emits true at
                // once when it is already granted.
                RxPermissions.getInstance(context)
                        .request(Manifest.permission.CALL_PHONE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                if (granted) {
                                    // ACTION_CALL dials straight away, which is why the CALL_PHONE
                                    // grant is checked first.
                                    Intent intent = new Intent(Intent.ACTION_CALL,
                                            Uri.parse("tel:" + phone));
                                    startActivity(intent);
                                    dialog.dismiss();

                                } else {
                                    ToastUtils.showShortToast("您没有授权拨打电话权限，请在设置中打开授权");
                                }
                            }
                        });
            }

            @Override
            public void onCancel(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 重新解锁回调
     */
    private class RelockCallback extends BaseCallback {
        /**
         * The dialog is built from the activity context when the callback is created, so each
         * request owns one dialog.
         */
        private Dialog progressDialog = new NetProgressDialog(context);

        @Override
        public void onBefore(Request request, int id) {
            // 网络请求前显示进度条
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            // 网络请求结束时隐藏进度条
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int i) {
            // Transport and HTTP failures end here with the generic server error toast, and the
            // screen stays open.
            e.printStackTrace();
            ToastUtils.showShortToast(R.string.server_error_msg);
        }

        @Override
        public void onResponse(Object response, int id) {
            // Parsing is kept in handleRelockResponse, whose try block turns any parse or handling
            // error into the generic server error toast.
            handleRelockResponse((String) response, id);
        }

        public void handleRelockResponse(String response, int id){
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String msg = baseBean.getMessage();
                    // Every parsed code, success included, goes to handleResultCode before the
                    // success check.
                    UserUtils.handleResultCode(context, code);
                    if (1 == code){
                        ToastUtils.showShortToast("重新解锁成功");
                        // Code 1 is success and closes the screen after the toast; any other code
                        // shows the server's message and keeps the screen open.
                        finish();
                    } else {
                        ToastUtils.showShortToast(msg);
                    }
                } else {
                    // A reply that does not parse to a bean gets the generic error toast.
                    ToastUtils.showShortToast(R.string.server_error_msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShortToast(R.string.server_error_msg);
            }
        }
    }

    /**
     * 取消解锁回调
     */
    private class CancelUnlockCallback extends BaseCallback {
        /**
         * Dialog handling and reply parsing match RelockCallback; only the success toast differs.
         */
        private Dialog progressDialog = new NetProgressDialog(context);

        @Override
        public void onBefore(Request request, int id) {
            // 网络请求前显示进度条
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            // 网络请求结束时隐藏进度条
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int i) {
            e.printStackTrace();
            ToastUtils.showShortToast(R.string.server_error_msg);
        }

        @Override
        public void onResponse(Object response, int id) {
            handleCancelResponse((String) response, id);
        }

        public void handleCancelResponse(String response, int id){
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String msg = baseBean.getMessage();
                    UserUtils.handleResultCode(context, code);
                    if (1 == code){
                        ToastUtils.showShortToast("取消解锁成功");
                        // Code 1 closes the screen; other codes show the message and leave the
                        // screen open for another try.
                        finish();
                    } else {
                        ToastUtils.showShortToast(msg);
                    }
                } else {
                    ToastUtils.showShortToast(R.string.server_error_msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShortToast(R.string.server_error_msg);
            }
        }
    }
}
