/*
 * Shows one rental car, passed in the intent as a "carBean" extra, and lets the user start a
 * booking from it. initData fills the name, company, price, HTML description and two images first.
 * When a "rentCompanyBean" extra is present, it then copies the start and end times, place and
 * company into fields and builds a CarRentalBean from them plus the car's model id. The confirm
 * button opens a rent-type dialog whose two choices both forward that rental object and the car to
 * TimeDivisionNewActivity. submitRental posts an order request built from the same fields and
 * opens the order detail page when the server reports success.
 */
package cn.priderex.ebusbaipao.ui.rentacar;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.CarBean;
import cn.priderex.ebusbaipao.bean.CarOrderBean;
import cn.priderex.ebusbaipao.bean.CarRentalBean;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.bean.RentcarBean;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbaipao.widget.RentTypeDialog;
import cn.priderex.ebusbaipao.widget.TitleBar;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.builder.ParamsBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 车辆细节页
 */
public class CarDetailActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.iv_detail)
    ImageView ivDetail;
    @BindView(R.id.iv_car_logo)
    ImageView ivCarLogo;
    @BindView(R.id.tv_day_price)
    TextView tvDayPrice;
    @BindView(R.id.tv_day_price_1)
    TextView tvDayPrice1;
    @BindView(R.id.tv_car_desc)
    TextView tvCarDesc;
    @BindView(R.id.tv_car_desc1)
    TextView tvCarDesc1;
    @BindView(R.id.tv_car_desc2)
    TextView tvCarDesc2;
    @BindView(R.id.tv_car_desc3)
    TextView tvCarDesc3;
    /**
     * Rental draft handed to the next screens; it stays null until prepareRental runs, which
     * initData does only when a rentCompanyBean extra is present.
     */
    private CarRentalBean carRental;
    /**
     * Filled from saved login info in submitRental; it stays an empty string when no login info is
     * stored or it fails to parse.
     */
    private String userId = "";
    private ProgressDialog progressDialog;
    private String sessionKey = "";
    private PopupWindow popupWindow;
    private CarBean carBean;
    /**
     * The booking window, place and model id start as empty strings and keep that value if the
     * matching extra is missing.
     */
    private String startTime = "";
    private String endTime = "";
    private String placeId = "";
    private String carModelId = "";
    /**
     * Unlike the fields above it has no empty default, so it stays null without a rentCompanyBean
     * extra.
     */
    private String companyId;

    @BindView(R.id.tv_company_name)
    TextView tv_company_name;

    @BindView(R.id.ll_root)
    LinearLayout ll_root;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Car info must be loaded before prepareRental, which reads the model id from carBean.
        initCarInfo();
        initTitleBar();
        RentcarBean.RentCompanyBean rentCompanyBean = (RentcarBean.RentCompanyBean) getIntent().getSerializableExtra("rentCompanyBean");
        if (rentCompanyBean != null) {
            startTime = rentCompanyBean.getStartTime();
            endTime = rentCompanyBean.getEndTime();
            placeId = rentCompanyBean.getT_rent_place_id();
            companyId = rentCompanyBean.getT_company_id();
            prepareRental();
        }
    }

    /**
     * Builds a fresh CarRentalBean from the current booking fields each time it is called, so a
     * caller that runs it just before navigating passes on the latest values; the model id comes
     * from carBean, which initCarInfo must already have set.
     */
    public void prepareRental() {

        carRental = new CarRentalBean();
        carRental.setPre_at(startTime);
        carRental.setPre_end_at(endTime);
        carRental.setPlace_id(placeId);
        carRental.setCom_id(companyId);
        carRental.setT_car_model_id(carBean.getT_car_model_id());
    }


    private void initCarInfo() {
        carBean = (CarBean) getIntent().getSerializableExtra("carBean");

        if (carBean != null) {
            // Kept in its own field because submitRental sends it as t_car_model_id.
            carModelId = carBean.getT_car_model_id();
            String brand_name = carBean.getBrand_name();
            String model_name = carBean.getModel_name();
            String describe = carBean.getDescribe();
            double dayPrice = carBean.getDayprice();
            double hourprice = carBean.getHourprice();
            String company = carBean.getCompany();
            tv_company_name.setText(company);
            // Brand and model are joined with no separator, so brand "X" and model "Y" show as
            // "XY".
            tvCarDesc.setText(brand_name + model_name);
            // timeq picks the pricing unit: 1.0 shows the day price with 元/日, 2.0 the hour price
            // with 元/时, and any other value leaves both price views as the layout set them; for
            // example timeq 1.0 and dayprice 150 shows "150.0".
            double timeq = carBean.getTimeq();
            if (1.0D == timeq) {
                tvDayPrice.setText(dayPrice + "");
                tvDayPrice1.setText("元/日");
            } else if (2.0D == timeq) {
                tvDayPrice.setText(hourprice + "");
                tvDayPrice1.setText("元/时");
            }
            // The description holds HTML markup rendered by Html.fromHtml; an empty or null
            // description leaves the view unchanged.
            if (!TextUtils.isEmpty(describe)) {
                tvCarDesc1.setText(Html.fromHtml(describe));
            }
            String big_model_pic = carBean.getBig_model_pic();
            String brand_pic = carBean.getBrand_pic();
            // Both images show the same default drawable while loading and when loading fails, and
            // are center-cropped to fill their views.
            Glide.with(context).load(big_model_pic)
                    .placeholder(R.drawable.pic_default)
                    .error(R.drawable.pic_default)
                    .centerCrop().into(ivDetail);
            Glide.with(context).load(brand_pic)
                    .placeholder(R.drawable.pic_default)
                    .error(R.drawable.pic_default)
                    .centerCrop().into(ivCarLogo);
        }
    }

    private void initTitleBar() {
        titleBar.setTitleText("车辆明细");
        titleBar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Clicks on the two images are bound here too but match no case, so only the confirm button
     * acts.
     */
    @OnClick({R.id.tv_confirm, R.id.iv_detail, R.id.iv_car_logo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                //租车
                showRentTypeDialog();
                break;
        }
    }

    /**
     * Creates a rental order on the server from the booking fields; the network check comes first,
     * so while offline no dialog is created and no request is sent.
     */
    private void submitRental() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        progressDialog = new NetProgressDialog(this);
        // Login info is a JSON string saved under login_info in the ebus_service preferences; if
        // it is missing or fails to parse, userId keeps its previous value.
        SPUtils spUtils = new SPUtils("ebus_service");
        String logonUserInfo = spUtils.getString("login_info");
        sessionKey = spUtils.getString("sessionKey");

        if (!TextUtils.isEmpty(logonUserInfo)) {
            try {
                LoginBean.LogonUserBean logonUserBean = FastJsonUtils.getSingleBean(logonUserInfo, LoginBean.LogonUserBean.class);
                if (logonUserBean != null) {
                    userId = logonUserBean.getT_user_id();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String url = AppConfig.BASE_URL + "api/RentCar/creatRequest";
        ParamsBuilder builder = HttpRequestBuilder.post();
        // rent_type is sent as "0" here, while showRentTypeDialog passes 1 or 2 to the next
        // screen.
        ParamsBuilder paramsBuilder = builder.addParams("sessionkey", sessionKey)
                .addParams("pre_at", startTime)
                .addParams("pre_end_at", endTime)
                .addParams("uid", userId)
                .addParams("place_id", placeId)
                .addParams("t_car_model_id", carModelId)
                .addParams("rent_type", "0");

        paramsBuilder.tag(this)
                .url(url)
                .build()
                .execute(new CreateOrderCallback());
    }

    /**
     * Ties the progress dialog to the request's lifetime, showing it before sending and dismissing
     * it after the call ends; transport errors end in a server-error toast.
     */
    private class CreateOrderCallback extends BaseCallback {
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

        @Override
        public void onResponse(Object response, int id) {
            handleOrderResponse((String) response, id);
        }

        /**
         * UserUtils.handleResultCode sees every code first; then code 1 turns the data object into
         * a CarOrderBean for OrderDetailActivity, and any other code shows the server's message. A
         * null envelope or any parsing exception shows the generic server error instead.
         */
        public void handleOrderResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    final int code = baseBean.getCode();
                    final String message = baseBean.getMessage();
                    UserUtils.handleResultCode(context, code);
                    switch (code) {
                        case 1:
                            // The data field is cast to a fastjson JSONObject and serialized back
                            // to text so it can be parsed into CarOrderBean.
                            JSONObject data = (JSONObject) baseBean.getData();
                            CarOrderBean carOrderBean = FastJsonUtils.getSingleBean(data.toString(), CarOrderBean.class);
                            if (carOrderBean != null) {
                                Intent intent = new Intent(context, OrderDetailActivity.class);
                                intent.putExtra("carOrderBean", carOrderBean);
                                // The car object goes along with the order, so the next page
                                // receives both.
                                intent.putExtra("carBean", carBean);
                                startActivity(intent);
                            }
                            break;
                        default:
                            ToastUtils.showShortToast(message);
                            break;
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
     * Shows a full-width popup anchored at the bottom of the root layout with two lease-way
     * options and a cancel button, and dims the activity window while it is open.
     */
    private void showLeaseWayPopup() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popwindow_lease_way, null);
        TextView tvTimeDivision = (TextView) popupView.findViewById(R.id.tv_time_division);
        TextView tvHour = (TextView) popupView.findViewById(R.id.tv_hour);
        TextView tvCancel = (TextView) popupView.findViewById(R.id.tv_cancel);

        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        // Translucent black ARGB background for the popup's own window.
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.PopwindowAnimStyle);
        popupWindow.update();
        popupWindow.showAtLocation(ll_root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dims the activity to 0.4 while the popup is up; the dismiss listener restores full
        // opacity however the popup closes.
        setWindowAlpha(0.4f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1);
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        tvTimeDivision.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // prepareRental runs before each launch, so the rental object carries the current
                // booking fields.
                prepareRental();
                Intent intent = new Intent(context, TimeDivisionNewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("carRental_ok", carRental);
                intent.putExtras(bundle);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });

        // Same flow as the option above, but it opens HourPhasesActivity.
        tvHour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prepareRental();
                Intent intent = new Intent(context, HourPhasesActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("carRental_ok", carRental);
                intent.putExtras(bundle);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setWindowAlpha(float bgAlpha) {
        // The attributes must be written back with setAttributes for the new alpha to take effect
        // on the whole window.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Both confirm choices start TimeDivisionNewActivity with the same carRental and carBean, and
     * only the rent_type extra differs: 1 for the first choice, 2 for the second. carRental is
     * passed as it stands, so it is null when no rentCompanyBean extra arrived.
     */
    private void showRentTypeDialog() {
        final RentTypeDialog rentTypeDialog = new RentTypeDialog(context);
        rentTypeDialog.show();
        rentTypeDialog.setOnDialogLinstener(new RentTypeDialog.OnDialogLinstener() {
            @Override
            public void onConfirm1(View v) {
                Intent intent = new Intent(context, TimeDivisionNewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("carRental_ok", carRental);
                intent.putExtra("carBean", carBean);
                intent.putExtra("rent_type", 1);
                intent.putExtras(bundle);
                startActivity(intent);
                rentTypeDialog.dismiss();
            }

            @Override
            public void onConfirm2(View v) {
                Intent intent = new Intent(context, TimeDivisionNewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("carRental_ok", carRental);
                intent.putExtra("carBean", carBean);
                intent.putExtra("rent_type",2);
                intent.putExtras(bundle);
                startActivity(intent);
                rentTypeDialog.dismiss();
            }

            @Override
            public void onCancel(View v) {
                rentTypeDialog.dismiss();
            }
        });
    }
}
