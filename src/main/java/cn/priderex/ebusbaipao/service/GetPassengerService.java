/*
 * A bound service that, once startPolling is called, asks the server every 3.5 seconds on a
 * background thread for the passenger's current trip request. It keeps the latest successful
 * result in a field that the bound client reads through getOrder. The client must bind with a
 * "cid" extra first, because onBind stores it and every request sends it along with the session
 * key read from the "ebus_service" preferences. Each pass checks connectivity and then issues an
 * asynchronous GET whose callback parses the BaseBean wrapper and, on code 1, replaces the stored
 * order; stopPolling clears the shared flag that ends the loop.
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
import cn.priderex.ebusbaipao.bean.CreateOrderBean;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import okhttp3.Call;
import okhttp3.Request;

public class GetPassengerService extends Service {
    /**
     * 轮询标记 true:轮询
     */
    private boolean polling = true;
    /**
     * Customer id sent with every request; onBind overwrites it, and getStringExtra yields null if
     * the binding intent lacks the extra.
     */
    String cid = "";
    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        try {
            cid = intent.getStringExtra("cid");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new LocalBinder();
    }

    /**
     * 当前订单对象
     */
    private CreateOrderBean order;

    /**
     * Gives a client in the same process the service instance itself, so it can call startPolling,
     * getOrder and stopPolling directly.
     */
    public class LocalBinder extends Binder{
        public GetPassengerService getService(){
            return GetPassengerService.this;
        }
    }

    /**
     * Null until the first response with code 1 has been parsed; after that it holds whatever the
     * most recent successful response contained.
     */
    public CreateOrderBean getOrder(){
        return order;
    }

    public void startPolling(){
       new Thread(new Runnable() {
           @Override
           public void run() {
               try {
                   while (polling) {
                       requestCurrentOrder();
                       // The request is asynchronous, so the sleep starts right away without
                       // waiting for a reply; a slow server can leave several requests in flight
                       // at once.
                       Thread.currentThread().sleep(3500);
                   }
                   Log.i("xxb", "ChauffeurService停止获取订单");
               }catch (Exception e){
                   e.printStackTrace();
               }
           }
       }).start();


    }

    public  void requestCurrentOrder() {
            // When offline this pass only shows a toast and sends nothing; the loop keeps running
            // and tries again after the next sleep.
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShortToast(getString(R.string.net_error_msg));
            } else {
                String sessionKey = new SPUtils("ebus_service").getString("sessionKey");
                String url = AppConfig.BASE_URL + "api/tripRequest/getCustRequest";
                HttpRequestBuilder.get().url(url)
                        .addParams("sessionKey",  sessionKey)
                        .addParams("cid", cid)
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
                        LogUtils.e("乘客用户获取当前订单失败");
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        handleResponse((String) response, id);
                    }

                    public void handleResponse(String response, int id) {
                        LogUtils.e("乘客用户获取当前订单成功");
                        try {
                            BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                            if (null != baseBean) {
                                int code = baseBean.getCode();
                                String message = baseBean.getMessage();
                                // Only code 1 replaces the order; any other code shows the
                                // server's message and leaves the previous order in place.
                                if (1 == code) {
                                    order = FastJsonUtils.getSingleBean(baseBean.getData().toString(), CreateOrderBean.class);
                                } else {
                                    ToastUtils.showShortToast(message);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }


    }

    /**
     * The thread sees the cleared flag at its next loop check, which is at most one 3.5 second
     * sleep later.
     */
    public void stopPolling(){
        polling = false;
    }
}
