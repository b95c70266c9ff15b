/*
 * Polls the server every 3.5 seconds for the payment status of one trip and broadcasts each
 * successful result to the rest of the app. The trip id comes from the TRIP_ID extra of the
 * binding intent, so the client binds before calling startPolling, and the same key is reused as
 * the query parameter name. startPolling sets the shared flag and starts a thread that calls
 * requestPayStatus in a loop until stopPolling clears that flag. Results leave as an
 * "action.Update.Paystatus" broadcast limited to this package, carrying paystatus and paytype
 * extras; the service itself keeps no result.
 */
package cn.priderex.ebusbaipao.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.PayOrder;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 实时获取支付状态
 */
public class PayOrderService extends Service {

    /**
     * 订单id
     */
    public static final  String TRIP_ID = "trip_id";

    /**
     * 轮询标记 true:轮询
     */
    private boolean polling = true;

    /**
     * 行程id
     */
    private String tripId;

    /**
     * Hands the running service to a client in the same process so it can start and stop polling.
     */
    public class LocalBinder extends Binder{
        public PayOrderService getService(){
            return PayOrderService.this;
        }
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        try {
            // getStringExtra yields null when the extra is absent, and that null is then sent as
            // the trip_id parameter.
            tripId = intent.getStringExtra(TRIP_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new LocalBinder();
    }

    /**
     * 开始轮询
     */
    public void startPolling(){
        // Setting the flag here lets polling resume after stopPolling. Every call starts another
        // thread, and all of them read the same flag, so a single stopPolling ends them all.
        polling = true;

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (polling) {
                        requestPayStatus();
                        // The sleep does not wait for the asynchronous reply, so the 3.5 second
                        // spacing applies to when requests are sent, not to when they complete.
                        Thread.currentThread().sleep(3500);
                    }
                    Log.i("xxb", "PayOrderService停止获取订单支付状态");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 停止轮询
     */
    public void stopPolling(){
        polling = false;
    }

    /**
     * 获取当前订单的支付状态
     */
    public  void requestPayStatus() {
            // When offline this pass only shows a toast; the loop goes on.
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShortToast(getString(R.string.net_error_msg));
            } else {
                String sessionKey = new SPUtils("ebus_service").getString("sessionKey");
                String url = AppConfig.BASE_URL + "api/tripRequest/getTripPayOverRequest";
                HttpRequestBuilder.get().url(url)
                        .addParams("sessionKey",  sessionKey)
                        .addParams(TRIP_ID, tripId)
                        .build()
                        .execute(new BaseCallback() {

                    @Override
                    public void onBefore(Request request, int id) {

                    }

                    @Override
                    public void onAfter(int id) {

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("获取支付状态失败");
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        handleResponse((String) response, id);
                    }

                    public void handleResponse(String response, int id) {
                        LogUtils.e("获取支付状态成功");
                        try {
                            BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                            if (null != baseBean) {
                                int code = baseBean.getCode();
                                String message = baseBean.getMessage();
                                // Only code 1 produces a broadcast; any other code is merely
                                // logged, with no toast.
                                if (1 == code) {
                                    PayOrder payOrder = FastJsonUtils.getSingleBean(baseBean.getData().toString(), PayOrder.class);

                                    Intent intent = new Intent("action.Update.Paystatus");
                                    // Restricting the intent to this package keeps the status from
                                    // reaching receivers in other apps.
                                    intent.setPackage(getPackageName());
                                    intent.putExtra("paystatus",payOrder.getPaystatus());
                                    intent.putExtra("paytype",payOrder.getPaytype());
                                    sendBroadcast(intent);

                                } else {
                                    LogUtils.e(message);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }


    }
}
