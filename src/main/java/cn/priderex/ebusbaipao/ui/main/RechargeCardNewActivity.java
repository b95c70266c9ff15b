/*
 * Lets the user top up a charging card: it shows the card balance from the "cardrecharge" intent
 * extra, takes an amount from six preset boxes or from typing, and takes one of three pay methods.
 * Confirm posts a recharge order as request id 1. On code 1, the returned recharge id goes to the
 * WeChat, Alipay or UnionPay pre-pay request chosen by the checked pay-type box. The UnionPay
 * pre-pay (request id 2) returns a tn that starts the UnionPay plugin, and its result comes back
 * through onActivityResult. WeChat pays through the api field, which startWXPay must set before
 * its callback runs. Alipay hands the returned string to RentAlipayActivity, and a successful
 * payment posts ExitEvent, which closes this page.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.Cardrecharge;
import cn.priderex.ebusbaipao.bean.ChargeCardOrder;
import cn.priderex.ebusbaipao.bean.WeiXinPay;
import cn.priderex.ebusbaipao.event.ExitEvent;
import cn.priderex.ebusbaipao.ui.rentacar.RentAlipayActivity;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbar_lib.common.AppManager;
import cn.priderex.ebusbar_lib.dialog.CustomDialog;
import cn.priderex.ebusbar_lib.bus.EventBus;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens to the six preset amount boxes itself, so onCheckedChanged keeps them acting as one
 * single-choice group.
 */
public class RechargeCardNewActivity extends BaseActivity implements CompoundButton
    .OnCheckedChangeListener {
  /**
   * Shows the card balance from cardrecharge, formatted by df.
   */
  @BindView(R.id.tv_card_amount) TextView tv_card_amount;
  /**
   * Pay-type rows 2, 3 and 4 map to WeChat, Alipay and UnionPay in CDRechargeCallback. If no box
   * is checked at confirm, the order is still created but no pre-pay request follows.
   */
  @BindView(R.id.rl_pay_type2) RelativeLayout rlPayType2;
  @BindView(R.id.cb_pay_type2) CheckBox cbPayType2;
  @BindView(R.id.rl_pay_type3) RelativeLayout rlPayType3;
  @BindView(R.id.cb_pay_type3) CheckBox cbPayType3;
  @BindView(R.id.rl_pay_type4) RelativeLayout rlPayType4;
  @BindView(R.id.cb_pay_type4) CheckBox cbPayType4;
  @BindView(R.id.et_amount) EditText et_amount;
  /**
   * Read once in initData. It may be null, and then the order is sent with an empty card code.
   */
  private Cardrecharge cardrecharge;
  /**
   * Preset boxes 1 to 6 put 100, 500, 1000, 3000, 5000 and 6000 into et_amount.
   */
  @BindView(R.id.cb_recharge_1) CheckBox cb_recharge_1;
  @BindView(R.id.cb_recharge_2) CheckBox cb_recharge_2;
  @BindView(R.id.cb_recharge_3) CheckBox cb_recharge_3;
  @BindView(R.id.cb_recharge_4) CheckBox cb_recharge_4;
  @BindView(R.id.cb_recharge_5) CheckBox cb_recharge_5;
  @BindView(R.id.cb_recharge_6) CheckBox cb_recharge_6;
  @BindView(R.id.btn_confirm) Button btn_confirm;

  /**
   * Always gives two decimals and at least one integer digit, so 12.5 becomes "12.50" and 0.3
   * becomes "0.30".
   */
  DecimalFormat df = new DecimalFormat("######0.00");

  @Override public int getLayoutId() {
    return R.layout.activity_chargecard_recharge;
  }

  /**
   * Returns true, because wxPayEventBus needs this activity to receive ExitEvent.
   */
  @Override public boolean useEventBus() {
    return true;
  }

  /**
   * 初始化页面数据
   */
  @Override public void initData(Bundle savedInstanceState) {
    // Listeners are attached first, so any box checked later sets the amount through
    // onCheckedChanged.
    cb_recharge_1.setOnCheckedChangeListener(this);
    cb_recharge_2.setOnCheckedChangeListener(this);
    cb_recharge_3.setOnCheckedChangeListener(this);
    cb_recharge_4.setOnCheckedChangeListener(this);
    cb_recharge_5.setOnCheckedChangeListener(this);
    cb_recharge_6.setOnCheckedChangeListener(this);
    cardrecharge = (Cardrecharge) getIntent().getSerializableExtra("cardrecharge");
    initTitle();
    initEvent();
    if (cardrecharge != null) {
      double cardmoney = cardrecharge.getCardmoney();
      // Without the extra, the balance view keeps its layout text.
      tv_card_amount.setText(df.format(cardmoney));
    }
  }

  /**
   * 设置标题
   */
  private void initTitle() {
    CustomDialog mTitleDialog =
        new CustomDialog.Builder(context).setTitle("充电卡充值").build();
  }

  /**
   * 初始化事件
   */
  private void initEvent() {
    et_amount.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before,
          int count) {

      }

      // Keeps an integer entry between 1 and 10000: "0" or "000" is cleared and "12000" becomes
      // "10000". The setText call runs this watcher again, but "10000" is not above the limit and
      // "" is skipped, so it stops there. Text that does not parse as an int, such as "12.5" or a
      // value past int range, throws; the exception is caught and the text stays as typed.
      @Override public void afterTextChanged(Editable s) {
        String money_text = s.toString();
        if (!TextUtils.isEmpty(money_text)) {
          try {
            int amount = Integer.parseInt(money_text);
            if (amount == 0) {
              et_amount.setText("");
            } else if (amount > 10000) {
              et_amount.setText("10000");
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    });
  }

  @OnClick({
      R.id.btn_confirm, R.id.rl_pay_type2, R.id.rl_pay_type3, R.id.rl_pay_type4, R.id.et_amount
  })
  public void onViewClicked(View view) {
    // One handler serves the amount field, the three pay rows and the confirm button.
    switch (view.getId()) {
      case R.id.et_amount:
        // Unchecking the box that is currently checked fires its else branch in onCheckedChanged,
        // which empties et_amount. So tapping the field drops any preset amount.
        clearCheckBuuton();
        break;
      case R.id.rl_pay_type2:
        // The tapped row's box is checked and the other two are cleared, so at most one pay type
        // is set. The tapped row turns green and the others gray.
        cbPayType2.setChecked(true);
        cbPayType3.setChecked(false);
        cbPayType4.setChecked(false);
        rlPayType2.setBackgroundDrawable(getResources().getDrawable(R.drawable
            .pre_pay_shape_rect_green));
        rlPayType3.setBackgroundDrawable(getResources().getDrawable(R.drawable
            .pre_pay_shape_rect_gray));
        rlPayType4.setBackgroundDrawable(getResources().getDrawable(R.drawable
            .pre_pay_shape_rect_gray));
        break;
      case R.id.rl_pay_type3:
        cbPayType2.setChecked(false);
        cbPayType3.setChecked(true);
        cbPayType4.setChecked(false);
        rlPayType2.setBackgroundDrawable(getResources().getDrawable(R.drawable
            .pre_pay_shape_rect_gray));
        rlPayType3.setBackgroundDrawable(getResources().getDrawable(R.drawable
            .pre_pay_shape_rect_green));
        rlPayType4.setBackgroundDrawable(getResources().getDrawable(R.drawable
            .pre_pay_shape_rect_gray));
        break;
      case R.id.rl_pay_type4:
        cbPayType2.setChecked(false);
        cbPayType3.setChecked(false);
        cbPayType4.setChecked(true);
        rlPayType2.setBackgroundDrawable(getResources().getDrawable(R.drawable
            .pre_pay_shape_rect_gray));
        rlPayType3.setBackgroundDrawable(getResources().getDrawable(R.drawable
            .pre_pay_shape_rect_gray));
        rlPayType4.setBackgroundDrawable(getResources().getDrawable(R.drawable
            .pre_pay_shape_rect_green));
        break;
      case R.id.btn_confirm:
        // Only emptiness is checked here. The range rule comes from the text watcher, and only for
        // integer text.
        String amount = et_amount.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
          ToastUtils.showShortToast("请输入充值金额");
        } else {
          String cardcode = "";
          if (cardrecharge != null) {
            cardcode = cardrecharge.getCardcode();
          }
          //先生成充值订单，成功后按所选方式预支付
          cdRecharge(cardcode, amount, "1", "android", "1");
        }
        break;
    }
  }

  /**
   * 充电卡充值
   *
   * @param cardCode  充电卡号
   * @param payment   充值金额
   */
  private void cdRecharge(String cardCode, String payment, String payType, String adminId,
      String address) {
    // When offline, only a toast is shown and no order is created.
    if (!NetworkUtils.isConnected()) {
      ToastUtils.showShortToast(getString(R.string.net_error_msg));
    } else {
      // The session key is read from the "ebus_service" preferences on each call.
      String sessionKey = new SPUtils("ebus_service").getString("sessionKey");
      String url = AppConfig.BASE_URL + "api/Echarg/cdrecharge";
      // Request id 1 tells CDRechargeCallback to treat the reply as a new order. The caller fixes
      // paytype "1", admin_id "android" and address "1".
      HttpRequestBuilder.newBuilder()
          .addParam("sessionKey", sessionKey)
          .addParam("cardcode", cardCode)
          .addParam("payment", payment)
          .addParam("paytype", payType)
          .addParam("admin_id", adminId)
          .addParam("address", address)

          .id(1)
          .url(url)
          .tag(this)
          .build()
          .execute(new CDRechargeCallback());
    }
  }

  /**
   * CheckBox选择变化
   */
  @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Gives single-choice behaviour by hand, and the order of steps matters. Checking box 2 while
    // box 1 is set first unchecks box 1, whose else branch empties et_amount. Only then does box 2
    // write "500", so the field ends at "500". Unchecking the checked box leaves the field empty.
    switch (buttonView.getId()) {
      case R.id.cb_recharge_1:
        if (isChecked) {
          cb_recharge_2.setChecked(false);
          cb_recharge_3.setChecked(false);
          cb_recharge_4.setChecked(false);
          cb_recharge_5.setChecked(false);
          cb_recharge_6.setChecked(false);
          et_amount.setText("100");
        } else {
          et_amount.setText("");
        }
        break;
      case R.id.cb_recharge_2:
        if (isChecked) {
          cb_recharge_1.setChecked(false);
          cb_recharge_3.setChecked(false);
          cb_recharge_4.setChecked(false);
          cb_recharge_5.setChecked(false);
          cb_recharge_6.setChecked(false);
          et_amount.setText("500");
        } else {
          et_amount.setText("");
        }
        break;
      case R.id.cb_recharge_3:
        if (isChecked) {
          cb_recharge_1.setChecked(false);
          cb_recharge_2.setChecked(false);
          cb_recharge_4.setChecked(false);
          cb_recharge_5.setChecked(false);
          cb_recharge_6.setChecked(false);
          et_amount.setText("1000");
        } else {
          et_amount.setText("");
        }
        break;
      case R.id.cb_recharge_4:
        if (isChecked) {
          cb_recharge_1.setChecked(false);
          cb_recharge_2.setChecked(false);
          cb_recharge_3.setChecked(false);
          cb_recharge_5.setChecked(false);
          cb_recharge_6.setChecked(false);
          et_amount.setText("3000");
        } else {
          et_amount.setText("");
        }
        break;
      case R.id.cb_recharge_5:
        if (isChecked) {
          cb_recharge_1.setChecked(false);
          cb_recharge_2.setChecked(false);
          cb_recharge_3.setChecked(false);
          cb_recharge_4.setChecked(false);
          cb_recharge_6.setChecked(false);
          et_amount.setText("5000");
        } else {
          et_amount.setText("");
        }
        break;
      case R.id.cb_recharge_6:
        if (isChecked) {
          cb_recharge_1.setChecked(false);
          cb_recharge_2.setChecked(false);
          cb_recharge_3.setChecked(false);
          cb_recharge_4.setChecked(false);
          cb_recharge_5.setChecked(false);
          et_amount.setText("6000");
        } else {
          et_amount.setText("");
        }
        break;
    }
  }

  /**
   * 银联充值预支付
   */
  private void unionpayRechargeCard(String rid) {
    // Uses request id 2, so CDRechargeCallback reads the reply data as a UnionPay tn string.
    if (!NetworkUtils.isConnected()) {
      ToastUtils.showShortToast(getString(R.string.net_error_msg));
    } else {
      String sessionKey = new SPUtils("ebus_service").getString("sessionKey");
      String url = AppConfig.BASE_URL + "api/Unionpay/rechargeCardPrePay";
      HttpRequestBuilder.newBuilder()
          .addParam("sessionKey", sessionKey)
          .addParam("rid", rid)
          .id(2)
          .url(url)
          .tag(this)
          .build()
          .execute(new CDRechargeCallback());
    }
  }

  public void doStartUnionPayPlugin(Activity act, String tn, String serverMode) {
    // Starts the UnionPay payment with the server's tn, in the mode given by serverMode. Callers
    // pass AppConfig.CHANNEL_CODE.
    int ret = UPPayAssistEx.startPay(this, null, null, tn, serverMode);

    // A missing or outdated UnionPay plugin leads to an offer to install it. Other return values
    // are left to onActivityResult.
    if (ret == UPPayAssistEx.PLUGIN_NEED_UPGRADE || ret == UPPayAssistEx.PLUGIN_NOT_FOUND) {
      LogUtils.i(" plugin not found or need upgrade!!!--需要重新安装控件");

      AlertDialog.Builder builder = new AlertDialog.Builder(this);

      builder.setTitle("提示");
      builder.setMessage("完成支付需要安装银联支付控件，是否安装？");

      builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

        @Override public void onClick(DialogInterface dialog, int which) {

          // Confirming asks the UnionPay library to install its plugin. Payment is not retried
          // afterwards.
          UPPayAssistEx.installUPPayPlugin(context);

          dialog.dismiss();
        }
      });

      builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

        @Override public void onClick(DialogInterface dialog, int which) {
          dialog.dismiss();
        }
      });

      builder.create().show();
    }
  }

  /**
   * 银联支付控件回调
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // With no result intent there is no toast and nothing changes.
    if (data == null) {
      return;
    }
    /*
   * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
   */
    String payResult = data.getExtras().getString("pay_result");
    LogUtils.i("onActivityResult str = " + payResult);
    // A pay_result other than the three known values leaves tip empty, and an empty toast is
    // shown.
    String tip = "";
    if ("success".equalsIgnoreCase(payResult)) {
      tip = "支付成功！";

      // wxPayEventBus receives this event and closes the page.
      EventBus.getInstance().post(new ExitEvent());


    } else if ("fail".equalsIgnoreCase(payResult)) {
      tip = "支付失败！";
    } else if ("cancel".equalsIgnoreCase(payResult)) {
      tip = "用户取消了支付";
    }

    //然后在吐司上显示
    ToastUtils.showLongToast(tip);
  }

  //region wxpay


  private IWXAPI api;

  /**
   * 微信充值预支付
   */
  public void startWXPay(String rid) {
    // Checks three things in order before asking the server: network, an installed WeChat, and a
    // WeChat API level of at least PAY_SUPPORTED_SDK_INT.
    if (!NetworkUtils.isConnected()) {
      ToastUtils.showShortToast(getString(R.string.net_error_msg));
    } else {
      if (!isWeixinAvilible()) {
        ToastUtils.showLongToast("未安装微信客户端");
        return;
      }
      // Stored in the api field because WeiXinPayCllback uses this same instance for registerApp
      // and sendReq, so this line must run before that callback.
      api = WXAPIFactory.createWXAPI(this, null);
      boolean isPaySupported = api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;

      if (!isPaySupported) {
        ToastUtils.showLongToast("请更新微信客户端");
        return;
      }

      String sessionKey = new SPUtils("ebus_service").getString("sessionKey");
      String url = AppConfig.BASE_URL + "api/WeiXin/rechargeCardPrePay";
      // No request id is set, and WeiXinPayCllback ignores the id.
      HttpRequestBuilder.newBuilder()
          .addParam("sessionKey", sessionKey)
          .addParam("rid", rid)
          .addParam("is_old", "false")
          .url(url)
          .tag(this)
          .build()
          .execute(new WeiXinPayCllback());
    }
  }

  /**
   * 判断是否安装微信客户端
   */
  public boolean isWeixinAvilible() {
    boolean installed = false;
    // Scans all installed packages for "com.tencent.mm" and stops at the first match. A null or
    // empty list gives false.
    List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
    if (packageInfos != null) {
      for (int i = 0; i < packageInfos.size(); i++) {
        String pn = packageInfos.get(i).packageName;
        if (pn.equals("com.tencent.mm")) {
          installed = true;
          break;
        } else {
          installed = false;
        }
      }
    }
    return installed;
  }


  //endregion
  //region alipay


  /**
   * 支付宝充值预支付
   */
  public void startAliPay(String rid) {
    // Offline it only shows a toast. Online, AliPayCllback handles the reply.
    if (!NetworkUtils.isConnected()) {
      ToastUtils.showShortToast(getString(R.string.net_error_msg));
    } else {
      String sessionKey = new SPUtils("ebus_service").getString("sessionKey");
      String url = AppConfig.BASE_URL + "api/Alipay/rechargeCardPrePay";
      HttpRequestBuilder.newBuilder()
          .addParam("sessionKey", sessionKey)
          .addParam("rid", rid)
          .url(url)
          .tag(this)
          .build()
          .execute(new AliPayCllback());
    }
  }

  //endregion

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  //接收支付页面返回的通知，结束本页面请求卡信息的页面
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void wxPayEventBus(ExitEvent exitEvent) {
    // Runs on the main thread, so finish is called there for any ExitEvent from a payment path.
    finish();
  }

  @Override public void finish() {
    super.finish();
    // Besides its own finish, it asks AppManager to drop this class and ChargeEditCardActivity, so
    // both pages close together.
    AppManager.getInstance().finishActivity(RechargeCardNewActivity.class);
    AppManager.getInstance().finishActivity(ChargeEditCardActivity.class);
  }

  private Handler mHandler = new Handler() {
    @Override public void handleMessage(Message msg) {
      // Message 100 must carry a Map with "resultStatus" and "memo". Only "9000" counts as
      // success: it shows a toast and posts ExitEvent. Any other status, "8000" included, only
      // shows memo.
      switch (msg.what) {
        case 100:
          Map<String, String> result = (Map<String, String>) msg.obj;
          String resultStatus = result.get("resultStatus");
          String memo = result.get("memo");
          LogUtils.i("resultStatus = " + resultStatus);
          if ("9000".equals(resultStatus)) {
            ToastUtils.showLongToast("支付成功");
            EventBus.getInstance().post(new ExitEvent());
          } else if ("8000".equals(resultStatus)) {
            ToastUtils.showLongToast(memo);
          } else {
            ToastUtils.showLongToast(memo);
          }

          break;
      }
    }
  };

  /**
   * 将所有的充值金额清零
   */
  private void clearCheckBuuton() {
    // CompoundButton notifies only on a real state change, so only the box that was checked fires
    // onCheckedChanged, and that empties the amount field.
    cb_recharge_1.setChecked(false);
    cb_recharge_2.setChecked(false);
    cb_recharge_3.setChecked(false);
    cb_recharge_4.setChecked(false);
    cb_recharge_5.setChecked(false);
    cb_recharge_6.setChecked(false);
  }

  //region 回调方法
  /**
   * 充电卡充值
   */
  private class CDRechargeCallback extends BaseCallback {
    /**
     * Each callback instance owns one progress dialog. It is shown in onBefore and dismissed in
     * onAfter, so one request shows one dialog.
     */
    Dialog mDialog;

    private CDRechargeCallback() {
      mDialog = new NetProgressDialog(context);
    }

    @Override public void onBefore(Request request, int id) {
      if (mDialog != null && !mDialog.isShowing()) {
        mDialog.show();
      }
    }

    @Override public void onAfter(int id) {
      if (mDialog != null && mDialog.isShowing()) {
        mDialog.dismiss();
      }
    }

    @Override public void onError(Call call, Exception e, int id) {
      e.printStackTrace();
      ToastUtils.showShortToast(R.string.server_error_msg);
    }

    @Override public void onResponse(String response, int id) {
      try {
        // handleResultCode runs for every parsed code before the branch below, so its side effects
        // also apply to failures.
        BaseBean result = FastJsonUtils.getSingleBean(response, BaseBean.class);
        if (result != null) {
          int status = result.getCode();
          String msg = result.getMessage();
          UserUtils.handleResultCode(context, status);

          // Pre-pay continues only when the code is 1. Any other code shows the server message,
          // after UserUtils.handleResultCode has handled it.
          if (1 == status) {
            switch (id) {
              case 1://充电卡充值订单
                // Order data arrives as a fastjson JSONObject and is serialized again to build
                // ChargeCardOrder.
                JSONObject jsonAmountCard = (JSONObject) result.getData();
                ChargeCardOrder chargeCardOrder =
                    FastJsonUtils.getSingleBean(jsonAmountCard.toString(), ChargeCardOrder.class);
                if (chargeCardOrder != null) {
                  String t_recharge_id = chargeCardOrder.getT_recharge_id();
                  // The checked box is read when the order reply arrives, not when confirm was
                  // tapped.
                  if (cbPayType2.isChecked()) {
                    //微信预支付
                    startWXPay(t_recharge_id);
                  } else if (cbPayType3.isChecked()) {//支付宝预支付
                    startAliPay(t_recharge_id);
                  } else if (cbPayType4.isChecked()) {//银联支付

                    unionpayRechargeCard(t_recharge_id);
                  }
                }


                break;
              case 2://银联支付
                // For id 2 the data must be a plain string. Any other type throws
                // ClassCastException, which the catch below turns into the server error toast.
                String tn = (String) result.getData();
                doStartUnionPayPlugin(context, tn, AppConfig.CHANNEL_CODE);
                break;
            }
          } else {
            ToastUtils.showShortToast(msg);
          }
        } else {
          ToastUtils.showShortToast(R.string.server_error_msg);
        }
      } catch (Exception e) {
        // Any parse or cast failure ends here with a server error toast and no pre-pay.
        e.printStackTrace();
        ToastUtils.showShortToast(R.string.server_error_msg);
      }
    }
  }


  /**
   * 充电卡微信充值预支付
   */
  private class WeiXinPayCllback extends BaseCallback {
    /**
     * Created together with the callback, so startWXPay makes a new dialog on each request.
     */
    Dialog mDialog = new NetProgressDialog(context);

    @Override public void onBefore(Request request, int id) {
      if (mDialog != null && !mDialog.isShowing()) {
        mDialog.show();
      }
    }

    @Override public void onAfter(int id) {
      if (mDialog != null && mDialog.isShowing()) {
        mDialog.dismiss();
      }
    }

    @Override public void onError(Call call, Exception e, int id) {
      e.printStackTrace();
      ToastUtils.showShortToast(R.string.server_error_msg);
    }

    @Override public void onResponse(String response, int id) {
      try {
        BaseBean result = FastJsonUtils.getSingleBean(response, BaseBean.class);
        if (result != null) {
          int status = result.getCode();
          String msg = result.getMessage();
          UserUtils.handleResultCode(context, status);
          if (1 == status) {
            // Like the order reply, the payment fields arrive as a JSONObject and are copied into
            // WeiXinPay.
            JSONObject jsonData = (JSONObject) result.getData();
            WeiXinPay weiXinPay =
                FastJsonUtils.getSingleBean(jsonData.toString(), WeiXinPay.class);
            PayReq req = new PayReq();
            if (weiXinPay != null) {
              req.appId = weiXinPay.getAppid();
              // The app is registered with the appid from the server before sendReq, because api
              // was created with a null app id.
              api.registerApp(weiXinPay.getAppid());
              req.partnerId = weiXinPay.getPartnerid();
              req.prepayId = weiXinPay.getPrepayid();
              req.packageValue = weiXinPay.getPackage();
              req.nonceStr = weiXinPay.getNoncestr();
              req.timeStamp = weiXinPay.getTimestamp();
              req.sign = weiXinPay.getSign();
            }

            // sendReq returns false when WeChat cannot be opened. The payment result itself does
            // not come back to this class.
            boolean sendPayRequest = api.sendReq(req);
            if (!sendPayRequest) {
              ToastUtils.showLongToast("打开微信失败");
            }
          } else if (1032 == status) {//充值成功
            ToastUtils.showShortToast("支付成功");
            finish();
          } else {
            ToastUtils.showShortToast(msg);
          }
        } else {
          ToastUtils.showShortToast(R.string.server_error_msg);
        }
      } catch (Exception e) {
        // Unlike CDRechargeCallback, this only logs failures, so the user sees no toast.
        e.printStackTrace();
      }
    }
  }

  /**
   * 充电卡支付宝充值预支付
   */
  private class AliPayCllback extends BaseCallback {
    private Dialog mDialog = new NetProgressDialog(context);

    @Override public void onBefore(Request request, int id) {
      if (mDialog != null && !mDialog.isShowing()) {
        mDialog.show();
      }
    }

    @Override public void onAfter(int id) {
      if (mDialog != null && mDialog.isShowing()) {
        mDialog.dismiss();
      }
    }

    @Override public void onError(Call call, Exception e, int id) {
      e.printStackTrace();
      ToastUtils.showShortToast(R.string.server_error_msg);
    }

    @Override public void onResponse(String response, int id) {
      try {
        BaseBean result = FastJsonUtils.getSingleBean(response, BaseBean.class);
        if (result != null) {
          int status = result.getCode();
          String msg = result.getMessage();
          UserUtils.handleResultCode(context, status);
          if (1 == status) {
            // The data must be a string. It is passed unchanged as the "alipay" extra to
            // RentAlipayActivity, which carries on with the payment.
            String paramData = (String) result.getData();
            Intent intent = new Intent(context, RentAlipayActivity.class);
            intent.putExtra("alipay", paramData);
            startActivity(intent);


          } else {
            ToastUtils.showShortToast(msg);
          }
        } else {
          ToastUtils.showShortToast(R.string.server_error_msg);
        }
      } catch (Exception e) {
        // Failures are only logged here too, and no toast is shown.
        e.printStackTrace();
      }
    }
  }
//endregion
}
