/*
 * Reserves one charging point of a station for a chosen time and submits the reservation. The
 * point and the station arrive as serializable extras. Together with the logged-in user, they fill
 * the title, address, type, gun and speed views. The reserve-time radio group keeps spokeMinute
 * and the shown prepayment in step. Pressing reserve posts the point code, gun, minutes, user id
 * and saved session key. PreChargeOrderCallback shows a progress dialog around the call and, on
 * result code 3000, opens either the reservation screen or the payment screen, chosen by whether
 * the returned order's total_fee is zero.
 */
package cn.priderex.ebusbaipao.ui.charge;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.Chargstation;
import cn.priderex.ebusbaipao.bean.Eplie;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.bean.PreChargOrder;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbaipao.widget.TitleBar;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSONObject;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 类说明：预定电桩
 */

public class ChargePrePlieActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar title_bar;

    @BindView(R.id.iv_eplie_one)
    ImageView iv_eplie_one;
    @BindView(R.id.iv_eplie_rate)
    ImageView iv_eplie_rate;
    @BindView(R.id.iv_eplie_type)
    ImageView iv_eplie_type;

    @BindView(R.id.rg_reserve_time)
    RadioGroup rg_reserve_time;
    @BindView(R.id.tv_eplie_address)
    TextView tv_eplie_address;
    @BindView(R.id.tv_eplie_one)
    TextView tv_eplie_one;
    @BindView(R.id.tv_eplie_rate)
    TextView tv_eplie_rate;
    @BindView(R.id.tv_eplie_title)
    TextView tv_eplie_title;
    @BindView(R.id.tv_eplie_type)
    TextView tv_eplie_type;
    @BindView(R.id.tv_pre_amount)//预付款
    TextView tv_pre_amount;
    @BindView(R.id.btn_reserve)//发起预约
    Button btn_reserve;

    /**
     * The dialog is created in submitPreCharge just before each request, and the callback shows
     * and dismisses that instance.
     */
    private NetProgressDialog progressDialog;
    private LoginBean.LogonUserBean user;
    private Eplie eplie;
    private Chargstation chargstation;
    /**
     * 10 minutes is sent until the radio group reports a change. This matches the rb_one case.
     */
    private int spokeMinute = 10;

    @Override
    public int getLayoutId() {
        return R.layout.activity_charge_plie;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Any of these may be null. initTitleBar and bindPlieInfo check before use, and the
        // reserve click falls back to empty strings.
        user = UserUtils.getLogonUser();
        eplie = (Eplie) getIntent().getSerializableExtra("eplie");
        chargstation = (Chargstation) getIntent().getSerializableExtra("chargstation");
        initTitleBar();
        bindPlieInfo();
        setupReserveTimeListener();
    }

    /**
     * 设置标题
     */
    private void initTitleBar() {
        // Without a station the title keeps its layout default, but the back arrow still closes
        // the screen.
        if (chargstation != null) {
            title_bar.setTitleText(chargstation.getEstationname());
        }
        title_bar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 预约时长监听
     */
    private void setupReserveTimeListener() {
        rg_reserve_time.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each choice sets the minutes sent and the prepayment shown. For example, rb_two
                // gives 20 minutes and "5.00", and rb_three gives 30 and "10.00". Unknown ids
                // change nothing.
                switch (checkedId) {
                    case R.id.rb_one:
                        spokeMinute = 10;
                        tv_pre_amount.setText("0.00");
                        break;
                    case R.id.rb_two:
                        spokeMinute = 20;
                        tv_pre_amount.setText("5.00");
                        break;
                    case R.id.rb_three:
                        spokeMinute = 30;
                        tv_pre_amount.setText("10.00");
                        break;
                }
            }
        });
    }

    @OnClick(R.id.btn_reserve)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_reserve://预约
                // Missing point or user data is sent as empty strings rather than blocking the
                // request.
                String epilePoint = "";
                String epileCode = "";
                if (eplie != null) {
                    eplie.getE_epile_id();
                    epilePoint = eplie.getEpilepoint();
                    epileCode = eplie.getEpilecode();
                }
                String userId = "";
                if (user != null) {
                    userId = user.getT_user_id();
                }
                // The minutes go out as text. After choosing rb_two, the request carries "20" as
                // eSpokeminute.
                submitPreCharge(epileCode, epilePoint, spokeMinute + "", userId);
                break;
        }
    }

    /**
     * 绑定充电桩数据
     */
    private void bindPlieInfo() {
        // Both the point and its station must be present. Otherwise every view keeps its layout
        // content.
        if (eplie != null && chargstation != null) {
            String name = eplie.getEpilename();
            int type = eplie.getEpiletype();
            String emp = eplie.getEpilepoint();//充电枪
            int fast = eplie.getFastorslowflag();//快充slow
            String address = chargstation.getEstationaddress();
            tv_eplie_address.setText(address);
            tv_eplie_title.setText(name);
            Drawable drawable_alternating = getResources().getDrawable(R.drawable.icon_alternating);
            Drawable drawable_direct = getResources().getDrawable(R.drawable.icon_direct);
            // Types 0 and 1 are shown as AC and types 2 and 3 as DC. Types 0 and 2 are single-gun.
            // Types 1 and 3 pick gun A or B from the point code. Other types leave the type and
            // gun views unchanged.
            switch (type) {
                case 0:
                    tv_eplie_type.setText("交流桩");
                    iv_eplie_type.setImageDrawable(drawable_alternating);
                    tv_eplie_one.setText("单枪");
                    break;
                case 1:
                    tv_eplie_type.setText("交流桩");
                    iv_eplie_type.setImageDrawable(drawable_alternating);
                    // Gun point "01" shows A and "02" shows B. Any other code leaves the gun text
                    // as laid out.
                    if ("01".equals(emp)) {
                        tv_eplie_one.setText("A枪");
                    } else if ("02".equals(emp)) {
                        tv_eplie_one.setText("B枪");
                    }
                    break;
                case 2:
                    tv_eplie_type.setText("直流桩");
                    iv_eplie_type.setImageDrawable(drawable_direct);
                    tv_eplie_one.setText("单枪");
                    break;
                case 3:
                    tv_eplie_type.setText("直流桩");
                    iv_eplie_type.setImageDrawable(drawable_direct);
                    if ("01".equals(emp)) {
                        tv_eplie_one.setText("A枪");
                    } else if ("02".equals(emp)) {
                        tv_eplie_one.setText("B枪");
                    }
                    break;
            }
            // The speed views are set after the type switch, whatever the type value.
            showChargeSpeed(fast, iv_eplie_rate, tv_eplie_rate);
        }
    }

    /**
     * 显示充电速度
     *
     * @param fast       快充或者慢充
     */
    private void showChargeSpeed(int fast, ImageView iv_charge, TextView tv_charge) {
        // A flag of 0 shows slow and 1 shows quick. Any other value leaves both views unchanged.
        switch (fast) {
            case 0:
                tv_charge.setText("慢充");
                Drawable drawable_slow = getResources().getDrawable(R.drawable.icon_slow);
                iv_charge.setImageDrawable(drawable_slow);
                break;
            case 1:
                tv_charge.setText("快充");
                Drawable drawable_quick = getResources().getDrawable(R.drawable.icon_quick);
                iv_charge.setImageDrawable(drawable_quick);
                break;
        }
    }

    /**
     * 发起预充电
     *
     * @param epilecode_in 电桩编号
     * @param epilepoint_in 充电枪
     * @param spokeMinute 预约时长
     * @param userId 用户id
     */
    public void submitPreCharge(String epilecode_in, String epilepoint_in, String spokeMinute, String userId) {
        // When offline, a toast is shown and no dialog or request is created.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        SPUtils ebus_service = new SPUtils("ebus_service");
        String sessionKey = ebus_service.getString("sessionKey");
        // This must come before execute, because the callback's onBefore calls show on this field.
        progressDialog = new NetProgressDialog(context);
        String url = AppConfig.BASE_URL + "api/Echarg/svrSpoke";
        // The parameter names are the ones the endpoint reads. The minutes travel as eSpokeminute
        // and the gun as epilepoint_in.
        HttpRequestBuilder.newBuilder()
                .addParam("sessionKey",sessionKey)
                .addParam("epilecode_in",epilecode_in)
                .addParam("epilepoint_in",epilepoint_in)
                .addParam("eSpokeminute",spokeMinute)
                .addParam("user_id",userId)
                .url(url).tag(this).build().execute(new PreChargeOrderCallback());
    }

    /**
     * 预约订单响应的回调
     */
    private class PreChargeOrderCallback extends BaseCallback {

        @Override
        public void onResponse(Object response, int id) {
            handleResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            progressDialog.show();
        }

        @Override
        public void onAfter(int id) {
            progressDialog.dismiss();
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            // Failures show the generic server error, and the screen stays open so the user can
            // retry.
            ToastUtils.showShortToast(R.string.server_error_msg);
        }

        public void handleResponse(String response, int id) {
            try {
                BaseBean bean = FastJsonUtils.getSingleBean(response,BaseBean.class);
                if (bean != null) {
                    int code = bean.getCode();
                    String message = bean.getMessage();
                    UserUtils.handleResultCode(context,code);
                    // Only 3000 counts as success here. Other codes show the server's message
                    // after the shared handler has run.
                    if (3000 == code) {
                        // The data payload is cast to a JSONObject. A null or differently shaped
                        // payload throws and ends in the generic server-error toast.
                        JSONObject object = (JSONObject) bean.getData();
                        PreChargOrder preChargOrder = FastJsonUtils.getSingleBean(object.toString(),PreChargOrder.class);
                        // A payload that parses to null leaves the screen as it is, with no
                        // message.
                        if (preChargOrder != null) {
                            double total_fee = preChargOrder.getTotal_fee();//和0比较
                            // The exact comparison sends a zero-cost order straight to the
                            // reservation screen and closes this one. Any other fee opens payment
                            // and keeps this screen on the back stack.
                            if (0.0 == total_fee) {
                                Intent intent = new Intent(context,ChargeReserveActivity.class);
                                intent.putExtra("PreChargOrder",preChargOrder);
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(context,PreChargedOrderPayActivity.class);//支付预充订单
                                intent.putExtra("PreChargOrder",preChargOrder);
                                startActivity(intent);
                            }
                        }
                    } else {
                        ToastUtils.showShortToast(message);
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
