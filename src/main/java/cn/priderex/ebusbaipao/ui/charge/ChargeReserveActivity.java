/*
 * Shows one charging reservation and the actions on it. initData reads a PreChargOrder from the
 * intent and uses its request id to ask the server for the current record. ReserveQueryCallback
 * replaces the shared order field with the server copy and fills the views through showOrder.
 * onViewClicked then uses that same order and id to cancel the reservation, open navigation in the
 * Amap app, dial the station, or move on to the charging screen. Both requests share one progress
 * dialog field, and finish also closes the flow's earlier screens.
 */
package cn.priderex.ebusbaipao.ui.charge;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.PreChargOrder;
import cn.priderex.ebusbaipao.event.LocationEvent;
import cn.priderex.ebusbaipao.util.MapUtils;
import cn.priderex.ebusbaipao.util.ReserveCountDown;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbaipao.widget.TitleBar;
import cn.priderex.ebusbar_lib.common.AppManager;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChargeReserveActivity extends BaseActivity
{
    /**
     * Each request method creates a new dialog just before its call, so the callback's onBefore
     * and onAfter can show and dismiss it.
     */
    private NetProgressDialog progressDialog;
    @BindView(R.id.title_bar) TitleBar title_bar;
    @BindView(R.id.tv_navigation) TextView tv_navigation;
    @BindView(R.id.tv_confirm) TextView tv_confirm;
    @BindView(R.id.tv_estation_name_title) TextView tv_estation_name_title;
    @BindView(R.id.tv_epile_type) TextView tv_epilet_type;
    @BindView(R.id.tv_pre_code) TextView tv_pre_code;
    @BindView(R.id.tv_estation_name) TextView tv_estation_name;
    @BindView(R.id.tv_estation_adress) TextView tv_estation_adress;
    @BindView(R.id.tv_pre_time) TextView tv_pre_time;
    @BindView(R.id.tv_pre_down_time) TextView tv_preDown_time;
    @BindView(R.id.tv_pre_amount) TextView tv_pre_amount;
    @BindView(R.id.tv_estation_phone) TextView tv_estation_phone;
    @BindView(R.id.btn_chargeing) Button btn_chargeing;
    @BindView(R.id.tv_call_phone) TextView tv_call_phone;
    /**
     * Starts as the intent extra and is overwritten when the query succeeds. Navigation and
     * starting a charge both read it, and both do nothing while it is null.
     */
    private PreChargOrder order;
    /**
     * Taken from the order once in initData and sent as rid by both the query and the cancel
     * request. It keeps its initial value if no order extra was passed.
     */
    String requestId = "";
    /**
     * Last map position received through chargeMapEvent.
     */
    private LatLng location;

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_charge_reserve;
    }

    @Override
    public void initData(Bundle savedInstanceState)
    {
        // Read under the key "PreChargOrder", the same key this class uses when handing the order
        // to ChargingInActivity.
        order = (PreChargOrder) getIntent().getSerializableExtra("PreChargOrder");
        initTitleBar();
        if (order != null)
            requestId = order.getE_precharge_request_id();
        // The query is sent even without an order, with requestId still at its initial value.
        requestReserve(requestId);
    }


    private void initTitleBar()
    {
        title_bar.setTitleText("我的预约");
        title_bar.getBackView().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

    }

    /**
     * 请求预约记录
     */

    public void requestReserve(String requestId)
    {
        // Offline, only a toast is shown; no dialog is created and no request is sent.
        if (!NetworkUtils.isConnected())
        {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else
        {
            // The session key is read from the "ebus_service" preferences on every call and sent
            // along with the reservation id.
            SPUtils sp = new SPUtils("ebus_service");
            String sessionKey = sp.getString("sessionKey");
            progressDialog = new NetProgressDialog(context);
            String url = AppConfig.BASE_URL + "api/Echarg/getPreChargeById";
            // Posts sessionKey and rid to the getPreChargeById endpoint; ReserveQueryCallback
            // receives the reply.
            HttpRequestBuilder.create().addParam("sessionKey", sessionKey).addParam("rid", requestId).url(url).tag(this).build().execute(new ReserveQueryCallback());
        }
    }

    /**
     * Taps reach this method only for the four listed ids, routed through the binding class, so
     * the default branch stays empty.
     */
    @OnClick({R.id.tv_confirm, R.id.tv_navigation, R.id.tv_call_phone, R.id.btn_chargeing})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.tv_confirm:
                // Cancels with the id read in initData, not the id from any later server copy of
                // the order.
                cancelReserve(requestId);
                break;
            case R.id.tv_navigation:
                // Uses the order from the intent or the latest query; with neither, the tap does
                // nothing.
                if (order == null)
                    break;
                double lat = order.getGpslatitude();
                double lon = order.getGpslongitude();
                // A latitude or longitude of exactly 0 is treated as missing, and the tap is then
                // ignored without any message.
                if (0 != lat && 0 != lon)
                {
                    if (MapUtils.isAppInstalled("com.autonavi.minimap"))
                    {
                        // Coordinates are passed as decimal strings, so a latitude of 39.9 becomes
                        // "39.9".
                        MapUtils.openAmapNavi(context, "test", null, lat + "", lon + "", "0", "0");
                    } else
                    {
                        ToastUtils.showShortToast("未安装高德地图，不能使用此功能");
                    }
                }
                break;

            case R.id.tv_call_phone:
                // 拨打电话
                Uri uri = Uri.parse("tel:" + tv_estation_phone.getText().toString().replace("联系电话", "").trim());
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
                break;
            case R.id.btn_chargeing:
                if (order != null)
                {
                    // Passes chargeType 1 and the current order on; finish then closes this screen
                    // and the earlier ones in the flow.
                    Intent chargingIntent = new Intent(context, ChargingInActivity.class);
                    chargingIntent.putExtra("chargeType", 1);
                    chargingIntent.putExtra("PreChargOrder", order);
                    startActivity(chargingIntent);
                    finish();

                }
                break;
            default:
        }
    }


    /**
     * 取消预约
     */

    public void cancelReserve(String requestId)
    {
        if (!NetworkUtils.isConnected())
        {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else
        {
            SPUtils sp = new SPUtils("ebus_service");
            String sessionKey = sp.getString("sessionKey");
            progressDialog = new NetProgressDialog(context);
            String url = AppConfig.BASE_URL + "api/Echarg/svrSpokeCancel";
            HttpRequestBuilder.create().addParam("sessionKey", sessionKey).addParam("rid", requestId).url(url).tag(this).build().execute(new ReserveCancelCallback());
        }
    }


    /**
     * Handles the cancel reply. onBefore and onAfter depend on cancelReserve having assigned
     * progressDialog before execute.
     */
    private class ReserveCancelCallback extends BaseCallback
    {

        @Override
        public void onResponse(Object response, int id)
        {
            // The body is cast to String and parsed in handleResponse.
            handleResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id)
        {
            progressDialog.show();
        }

        @Override
        public void onAfter(int id) {
            progressDialog.dismiss();
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // A network or HTTP failure only logs the error and shows the generic server error;
            // the screen stays open.
            e.printStackTrace();
            ToastUtils.showShortToast(R.string.server_error_msg);
        }

        public void handleResponse(String response, int id) {
            try {

                // Both outcomes of a body that cannot be parsed, null or a thrown exception, end
                // in the same server error toast.
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();

                    // Result codes are first handed to handleResultCode, which runs before
                    // success is checked, for every code.
                    UserUtils.handleResultCode(context, code);
                    // For cancelling, only code 3000 counts as success: it shows a confirmation
                    // toast and finishes, which also closes the earlier screens. Any other code
                    // shows the server's message.
                    if (3000 == code) {
                        JSONObject datas = (JSONObject) baseBean.getData();
                        ToastUtils.showShortToast("取消充电预约订单成功");
                        finish();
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


    /**
     * Handles the reservation query with the same dialog handling as the cancel callback, but here
     * success is code 1.
     */
    private class ReserveQueryCallback extends BaseCallback {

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
            ToastUtils.showShortToast(R.string.server_error_msg);
        }

        public void handleResponse(String response, int id) {
            try {

                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();

                    UserUtils.handleResultCode(context, code);
                    if (1 == code) {
                        // On success the data object is parsed into a PreChargOrder that replaces
                        // the field, so later taps use the server copy. If the data object is
                        // missing, this throws and ends in the server error toast.
                        JSONObject datas = (JSONObject) baseBean.getData();
                        order = FastJsonUtils.getSingleBean(datas.toString(), PreChargOrder.class);
                        showOrder(order);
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

    /**
     * Fills the detail views from the order and starts the countdown; a null order leaves the
     * views as they are.
     */
    private void showOrder(PreChargOrder order)
    {
        if (order != null)
        {
            String estationname = order.getEstationname();
            String estationaddress = order.getEstationaddress();
            String etelephone = order.getEtelephone();
            String epile_name = order.getEpile_name();
            String epilepoint = order.getEpilepoint();
            int epiletype = order.getEpiletype();
            int fastorslowflag = order.getFastorslowflag();
            String created_at = order.getCreated_at();
            int spokemin = order.getSpokemin();
            double total_fee = order.getTotal_fee();
            String trade_no = order.getTrade_no();
            String epileTypeName = "";//设备类型(0、1 交流桩  2、3 直流桩)
            String chargeSpeed = fastorslowflag == 0 ? "慢充" : "快充";//是否快慢充标识(0、慢充1、快充)
            // Any type value other than 0 to 3 leaves the type name empty, and any nonzero speed
            // flag reads as fast.
            switch (epiletype)
            {
                case 0:
                case 1:
                    epileTypeName = "交流桩";
                    break;
                case 2:
                case 3:
                    epileTypeName = "直流桩";
                    break;
            }
            // Station name, pile name and pile point are joined with no separators between them.
            tv_estation_name_title.setText("电桩：" + estationname + epile_name + epilepoint);
            tv_epilet_type.setText("设备：" + epileTypeName + "      速率：" + chargeSpeed);
            tv_pre_code.setText("预约码：" + trade_no);
            tv_estation_name.setText(estationname);
            tv_estation_adress.setText(estationaddress);
            tv_pre_time.setText("预约时间：" + created_at);
            // The call handler strips this label and spacing again, so this format and that
            // replace must stay in step.
            tv_estation_phone.setText("联系电话  " + etelephone);

            // The minute count is drawn in red, so for spokemin 15 the view shows the remaining
            // label, a red 15, then min.
            String downTimeHtml = "<font> 还剩：<font><font color='#eb0000'>" + spokemin + "</font><font>min</font>";
            tv_preDown_time.setText(Html.fromHtml(downTimeHtml));
            // The fee follows a yen sign in Java's default double format, so a fee of 10 shows as
            // 10.0.
            tv_pre_amount.setText("预约费用：\u00a5" + total_fee);
            // The total time is minutes times 60000 ms, with one tick every 60000 ms. For spokemin
            // 15 that is 900000 ms, or about 15 ticks, on the same view that holds the
            // remaining-minutes text.
            ReserveCountDown countDown = new ReserveCountDown(this, tv_preDown_time, 1000 * 60 * spokemin, 1000 * 60);
            countDown.start();
        }
    }
    /**
     * The back view, a successful cancel and starting a charge all call this. After the normal
     * finish, AppManager is also asked to finish this class, ChargePrePlieActivity and
     * ChargeStationListActivity.
     */
    @Override
    public void finish()
    {
        super.finish();
        AppManager.getInstance().finishActivity(ChargeReserveActivity.class);
        AppManager.getInstance().finishActivity(ChargePrePlieActivity.class);
        AppManager.getInstance().finishActivity(ChargeStationListActivity.class);
    }

    /**
     * Returning true opts this activity into event delivery, which chargeMapEvent relies on.
     */
    @Override
    public boolean useEventBus()
    {
        return true;
    }

    /**
     * Sticky delivery hands over the last LocationEvent posted, even one posted before this
     * activity subscribed, and runs this on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void chargeMapEvent(LocationEvent locationEvent)
    {
        location = locationEvent.getLatLng();
    }
}
