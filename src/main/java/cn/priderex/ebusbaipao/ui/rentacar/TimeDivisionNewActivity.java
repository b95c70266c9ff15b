/*
 * Shows the fee rules for renting the car passed in the launching Intent and lets the user turn
 * them into a rental order. initData reads the rent type and car, then starts one or two chained
 * network requests; both go through FeeCallback, whose parsed RentFee reaches showFee. showFee
 * fills the hourly, mileage, cap and monthly views and, for a car it is given, asks for monthly
 * remarks through MonthRemarkCallback. The confirm button opens a dialog whose confirm sends one
 * of two order requests to the same endpoint, and OrderSubmitCallback routes the result codes to
 * order details, identity checks, recharge or deposit unlock.
 */
package cn.priderex.ebusbaipao.ui.rentacar;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.adapter.GridSpacingItemDecoration;
import cn.priderex.ebusbaipao.adapter.MaxAmountAdapter;
import cn.priderex.ebusbaipao.adapter.RentTimePriceAdapter;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.Banner;
import cn.priderex.ebusbaipao.bean.CarBean;
import cn.priderex.ebusbaipao.bean.CarOrderBean;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.bean.RentFee;
import cn.priderex.ebusbaipao.bean.RentFeeLimit;
import cn.priderex.ebusbaipao.bean.RentFeeSet;
import cn.priderex.ebusbaipao.ui.main.AutonymIdentificationActivity;
import cn.priderex.ebusbaipao.ui.main.AutonymIdentificationAuditActivity;
import cn.priderex.ebusbaipao.ui.main.RechargeWalletActivity;
import cn.priderex.ebusbaipao.ui.wallet.UnlockAmountListActivity;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.ComfirmDialog;
import cn.priderex.ebusbaipao.widget.CommonDialog;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbaipao.widget.RentUnlockDialog;
import cn.priderex.ebusbaipao.widget.RequestDialog;
import cn.priderex.ebusbar_lib.dialog.CustomDialog;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.builder.ParamsRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.TimeUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSONObject;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/***
 * 租车新计费规则
 */
public class TimeDivisionNewActivity extends BaseActivity {
    @BindView(R.id.iv_more)
    ImageView mIvMore;
    @BindView(R.id.rl_more)
    RelativeLayout mRlMore;
    @BindView(R.id.tv_start_day)
    TextView mTvStartDay;
    @BindView(R.id.tv_start_month)
    TextView mTvStartMonth;
    @BindView(R.id.tv_end_day)
    TextView mTvEndDay;
    @BindView(R.id.tv_end_month)
    TextView mTvEndMonth;
    @BindView(R.id.tv_time_count1)
    TextView mTvTimeCount1;
    @BindView(R.id.tv_mile_count1)
    TextView mTvMileCount1;
    @BindView(R.id.tv_deposit)
    TextView mTvDeposit;
    @BindView(R.id.tv_sale)
    TextView mTvSale;
    @BindView(R.id.ll_day)
    LinearLayout mLlDay;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.progressFrameLayout)
    ProgressFrameLayout mProgressFrameLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.recyclerView2)
    RecyclerView mRecyclerView2;
    @BindView(R.id.ll_root)
    LinearLayout mLlRoot;
    @BindView(R.id.ll_fee2)
    LinearLayout mLlFee2;
    @BindView(R.id.tv_sale2)
    TextView mTvSale2;
    @BindView(R.id.tv_deposit2)
    TextView mTvDeposit2;
    @BindView(R.id.tv_minprice)
    TextView mTvMinprice;
    @BindView(R.id.tv_24_price)
    TextView mTv24Price;
    @BindView(R.id.ll_24_price)
    LinearLayout mLl24Price;
    @BindView(R.id.sv_fee1)
    ScrollView mSvFee1;
    @BindView(R.id.sv_fee2)
    ScrollView mSvFee2;
    @BindView(R.id.tv_month_amount)
    TextView mTvMonthAmount;
    @BindView(R.id.tv_month_sale)
    TextView mTvMonthSale;
    @BindView(R.id.tv_month_deposit)
    TextView mTvMonthDeposit;
    @BindView(R.id.tv_month_day)
    TextView mTvMonthDay;
    @BindView(R.id.sv_month)
    ScrollView mSvMonth;
    @BindView(R.id.tv_month_type)
    TextView mTvMonthType;
    /**
     * Car from the launching Intent; its ids feed every request, and showFee reads its monthly
     * payment type and mileage from it.
     */
    private CarBean carBean;
    /**
     * 1 or 2 picks the fee layout and request path; 0 is left when the Intent carries no
     * "rent_type", and the confirm dialog then refuses to submit.
     */
    private int rentType;
    private String companyId;
    private String carBrandId;
    private String carModelId;
    private String rentPlaceId;
    /**
     * Logged-in user id captured in initData and sent when fetching a continued rental's start
     * time.
     */
    private String userId;
    private String carId;
    /**
     * Start time returned by the start-time request; it stays null unless that request succeeds,
     * and showFee then counts the monthly period from the current time instead.
     */
    private String startTime;
    /**
     * Adapter for the maximum-charge list in mRecyclerView, replaced on each setupMaxAmountList
     * call.
     */
    private MaxAmountAdapter maxAmountAdapter;

    /**
     * Fee entries from index 24 onward of the sorted list, filled by showFee and handed to
     * RentTimePriceActivity with type 2; empty until the fees have loaded.
     */
    List<RentFeeSet> mileFeeSets = new ArrayList<>();
    /**
     * First 24 entries of the sorted fee list, shown in the three-column grid and handed to
     * RentTimePriceActivity with type 1.
     */
    List<RentFeeSet> timeFeeSets = new ArrayList<>();
    @BindView(R.id.rlMonthKm)
    RelativeLayout mRlMonthKm;
    @BindView(R.id.tvMonthKm)
    TextView mTvMonthKm;
    @BindView(R.id.llMonthRemark)
    LinearLayout mLlMonthRemark;
    @BindView(R.id.vMonthKm)
    View mVMonthKm;
    @BindView(R.id.llMonthRemarkText)
    LinearLayout mLlMonthRemarkText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_time_division_new;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initTitleBar();

        // The user may be absent; userId then stays null and is sent that way by loadStartTime.
        LoginBean.LogonUserBean logonUserBean = UserUtils.getLogonUser();
        if (logonUserBean != null) {
            userId = logonUserBean.getT_user_id();
        }
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to 0 when the extra is missing, which matches no case below, so nothing is
            // loaded.
            rentType = intent.getIntExtra("rent_type", 0);
            carBean = (CarBean) intent.getSerializableExtra("carBean");
            if (carBean != null) {
                companyId = carBean.getT_company_id();
                carModelId = carBean.getT_car_model_id();
                carBrandId = carBean.getT_car_brand_id();
                rentPlaceId = carBean.getT_rent_place_id();

                carId = carBean.getT_car_id();
                // Type 1 fetches fees at once; type 2 first asks for a start time when the car is
                // a continued rental, and FeeCallback then chains into loadFeeSets itself.
                switch (rentType) {
                    case 1:
                        loadFeeSets(companyId, carModelId, carBrandId, rentPlaceId, String.valueOf(rentType));
                        mSvMonth.setVisibility(View.GONE);
                        mSvFee1.setVisibility(View.VISIBLE);
                        mSvFee2.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        mSvMonth.setVisibility(View.VISIBLE);
                        mSvFee1.setVisibility(View.GONE);
                        mSvFee2.setVisibility(View.GONE);
                        int is_continue_rent = carBean.is_continue_rent;//0:不是续租 1：续租
                        if (1 == is_continue_rent) {//续租
                            loadStartTime(userId, carId, String.valueOf(rentType));
                        } else {
                            loadFeeSets(companyId, carModelId, carBrandId, rentPlaceId, String.valueOf(rentType));
                        }
                        break;
                }


            }
        }

    }

    /***
     * 设置标题栏标题为计费规则
     */
    private void initTitleBar() {
        // CustomDialog is the toolbar helper: this sets the screen title.
        CustomDialog dialog = new CustomDialog.Builder(context)
                .setTitle("计费规则")
                .create();

    }

    /**
     * @param preAt：开始时间
     * @param preEndAt： 结束时间
     * @param uid：用户ＩＤ
     * @param place_id：取车地点Id
     * @param carModelId：车型Id
     * @param rent_type：租车类型
     */
    private void submitRentOrder(String preAt, String preEndAt, String uid, String place_id, String carModelId, String rent_type) {
        // Offline, only a toast is shown and no order request is made.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {
            // Session key is read from the "ebus_service" preferences on every request and sent as
            // "sessionkey".
            SPUtils sPutils = new SPUtils("ebus_service");
            String sessionKey = sPutils.getString("sessionKey");
            String url = AppConfig.BASE_URL + "api/RentCar/creatRequest";
            // Order by car model and pickup place; submitCarRentOrder posts to the same endpoint
            // with a car id instead.
            ParamsRequestBuilder builder = (ParamsRequestBuilder) HttpRequestBuilder.newRequest().addParams("sessionkey", sessionKey)
                    .addParams("pre_at", preAt)
                    .addParams("pre_end_at", preEndAt)
                    .addParams("uid", uid)
                    .addParams("place_id", place_id)
                    .addParams("t_car_model_id", carModelId)
                    .addParams("rent_type", rent_type)
                    .tag(this).url(url);
            // The response is handled by OrderSubmitCallback, which shows its own progress dialog
            // around the call.
            builder.build().execute(new OrderSubmitCallback());
        }
    }

    @OnClick({R.id.tv_confirm, R.id.iv_more, R.id.rl_more, R.id.tv_time_count1, R.id.tv_mile_count1})
    public void onViewClicked(View view) {
        // One handler for five bound views; the ids are matched by the cases below.
        switch (view.getId()) {
            case R.id.tv_confirm:
                showConfirmDialog();
                break;
            case R.id.rl_more:
            case R.id.iv_more:
                // Tapping either the arrow or its row flips the maximum-charge list between shown
                // and hidden and swaps the arrow icon to match.
                if (View.GONE == mRecyclerView.getVisibility()) {//未展开
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mIvMore.setImageResource(R.drawable.icon_time_more_copy_13);
                } else {//展开
                    mRecyclerView.setVisibility(View.GONE);
                    mIvMore.setImageResource(R.drawable.icon_time_more);
                }
                break;
            // Opens the price page with the hourly entries; before fees have loaded the passed
            // list is empty.
            case R.id.tv_time_count1:
                Intent priceIntent = new Intent(this, RentTimePriceActivity.class);
                // The list is passed as Serializable, so the receiving page gets its own copy of
                // the entries.
                priceIntent.putExtra("mRentFeeSets", (Serializable) timeFeeSets);
                priceIntent.putExtra("type", 1);
                startActivity(priceIntent);
                break;
            // Same page as above, with the mileage entries and type 2.
            case R.id.tv_mile_count1:
                Intent intent = new Intent(this, RentTimePriceActivity.class);
                intent.putExtra("mRentFeeSets", (Serializable) mileFeeSets);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;

        }
    }

    /***
     * 加载数据
     *
     * @param companyId  ：公司ID
     * @param carModelId ：车型ID
     * @param carBrandId ：品牌ID
     * @param rentPlaceId  取车地点
     */
    private void loadFeeSets(String companyId, String carModelId, String carBrandId, String rentPlaceId, String rentType) {
        // The loading state is set before the network check so the offline branch can replace it
        // with the error view.
        mProgressFrameLayout.showLoading();
        // Offline, the error view with a retry button is shown and no request goes out.
        if (!NetworkUtils.isConnected()) {
            showErrorRetry(getString(R.string.net_error_msg));
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {
            SPUtils sPutils = new SPUtils("ebus_service");
            String sessionKey = sPutils.getString("sessionKey");
            String url = AppConfig.BASE_URL + "api/Fee/getFeeSetByCom";
            ParamsRequestBuilder builder = (ParamsRequestBuilder) HttpRequestBuilder.newRequest().addParams("sessionkey", sessionKey)
                    .addParams("cid", companyId)
                    .addParams("mid", carModelId)
                    .addParams("bid", carBrandId)
                    .addParams("t_rent_place_id", rentPlaceId)
                    .addParams("rent_type", rentType)
                    .url(url).tag(this);
            // Requests without an id reach FeeCallback's fee branch, which parses a RentFee and
            // calls showFee.
            builder.build().execute(new FeeCallback());
        }
    }

    /***
     * 加载续租车数据
     *
     */
    private void loadStartTime(String uid, String carId, String rentType) {
        mProgressFrameLayout.showLoading();
        if (!NetworkUtils.isConnected()) {
            showErrorRetry(getString(R.string.net_error_msg));
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {
            SPUtils sPutils = new SPUtils("ebus_service");
            String sessionKey = sPutils.getString("sessionKey");
            String url = AppConfig.BASE_URL + "api/RentCar/GetRentCartSartTime";
            // The id(1) set on this request tells FeeCallback to treat the reply as a start time
            // rather than as fee data.
            ParamsRequestBuilder builder = (ParamsRequestBuilder) HttpRequestBuilder.newRequest().addParams("sessionkey", sessionKey)
                    .addParams("t_car_id", carId)
                    .addParams("t_user_id", uid)
                    .addParams("rent_type", rentType)
                    .url(url).id(1).tag(this);

            // Shares FeeCallback with loadFeeSets; the request id is what separates the two
            // replies.
            builder.build().execute(new FeeCallback());
        }
    }

    /**
     * Replaces the progress layout content with an error icon, the message and a retry button.
     */
    private void showErrorRetry(String msg) {
        Drawable errorIcon = context.getResources().getDrawable(R.drawable.pic_kaipiaolishi);
        // Retry always calls loadFeeSets, so after a failed start-time request it fetches fees
        // with whatever startTime is already stored.
        mProgressFrameLayout.showError(errorIcon, "", msg,
                "点击重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //重新加载
                        loadFeeSets(companyId, carModelId, carBrandId, rentPlaceId, String.valueOf(rentType));
                    }
                });
    }

    /**
     * Fills every fee view from one RentFee; the startTime parameter decides whether the monthly
     * period starts now or at that time.
     */
    private void showFee(RentFee rentFee, String startTime) {
        // A null parse result leaves the progress layout in its loading or error state.
        if (rentFee == null) return;
        mProgressFrameLayout.showContent();

        //显示计费规则
        if (1 == rentType) {
            mSvMonth.setVisibility(View.GONE);
            mSvFee1.setVisibility(View.VISIBLE);
            mSvFee2.setVisibility(View.VISIBLE);
            // Time type chooses the fee panel: 6 or 7 show only the second panel, 2 or 5 only the
            // first, and any other value also only the second.
            int timeType = rentFee.getTimeq();
            if (7 == timeType || 6 == timeType) {
                mSvFee1.setVisibility(View.GONE);
                mSvFee2.setVisibility(View.VISIBLE);
            } else if (2 == timeType || 5 == timeType) {
                mSvFee1.setVisibility(View.VISIBLE);
                mSvFee2.setVisibility(View.GONE);
            } else {
                mSvFee1.setVisibility(View.GONE);
                mSvFee2.setVisibility(View.VISIBLE);
            }

        } else if (2 == rentType) {
            // Monthly rent shows just the monthly panel, matching what initData set for type 2.
            mSvMonth.setVisibility(View.VISIBLE);
            mSvFee1.setVisibility(View.GONE);
            mSvFee2.setVisibility(View.GONE);
        } else {
            mSvMonth.setVisibility(View.GONE);
            mSvFee1.setVisibility(View.GONE);
            mSvFee2.setVisibility(View.GONE);
        }

        //活动价格
        double activityPrice = rentFee.getActivityprice();
        // An activity price of exactly 0 hides its row; any other value is shown formatted with
        // mDf.
        if (0 == activityPrice) {
            mLl24Price.setVisibility(View.GONE);
        } else {
            mLl24Price.setVisibility(View.VISIBLE);
            mTv24Price.setText(mDf.format(activityPrice));
        }
        //起步价格
        double minPrs = rentFee.getMinimums();
        mTvMinprice.setText(mDf.format(minPrs));
        //最高价格
        List<RentFeeLimit> limits = rentFee.getT_fee_limit();
        // Builds the maximum-charge list even when limits is null; the list itself starts hidden
        // or shown as toggled by the arrow.
        setupMaxAmountList(limits);

        // The server list is split by position after sorting, so its natural order decides which
        // entry lands where.
        List<RentFeeSet> rentFeeSets = rentFee.getT_fee_set();
        if (rentFeeSets != null && rentFeeSets.size() > 0) {
            // Sorts in place with the entries' own natural ordering.
            Collections.sort(rentFeeSets);
            for (int i = 0; i < rentFeeSets.size(); i++) {
                RentFeeSet rentFeeSet = rentFeeSets.get(i);
                // Indexes 0 to 23 fill the hourly list and the rest the mileage list; index 23 and
                // index 47 are moved to the front. With 48 sorted entries s0..s47 this gives
                // hourly [s23, s0..s22] and mileage [s47, s24..s46].
                if (i < 24) {
                    if (23 == i) {
                        timeFeeSets.add(0, rentFeeSet);
                    } else {
                        timeFeeSets.add(rentFeeSet);
                    }
                } else {
                    if (47 == i) {
                        mileFeeSets.add(0, rentFeeSet);
                    } else {
                        mileFeeSets.add(rentFeeSet);
                    }
                }
            }

            // Only the hourly list is drawn on this screen; the mileage list is shown only on
            // RentTimePriceActivity.
            setupTimePriceGrid(timeFeeSets);
        }
        //保证金
        double deposit = rentFee.getDeposit();
        mTvDeposit.setText(mDf.format(deposit));
        mTvDeposit2.setText(mDf.format(deposit));
        //折扣
        int discount = rentFee.getDiscount();
        mTvSale.setText(discount + "");
        mTvSale2.setText(discount + "");

        // The monthly panel shares the deposit and discount read above, with its own monthly
        // price.
        double monthprice = rentFee.getMonthprice();
        mTvMonthAmount.setText(mDf.format(monthprice));
        mTvMonthSale.setText(discount + "");
        mTvMonthDeposit.setText(mDf.format(deposit));

        // Start defaults to now; endTimeMills is then overwritten by the month switch whenever the
        // month is 1 to 12.
        Date startDate = new Date();
        long endTimeMills = 0;
        int startDay, startMonth;
        boolean leapYear = false;
        // With no start time the period starts now, which is the path for new monthly rentals and
        // for hourly fees.
        if (TextUtils.isEmpty(startTime)) {
            startDay = TimeUtils.getDay(startDate);
            startMonth = TimeUtils.getMonth(startDate);
            leapYear = TimeUtils.isLeapYear(startDate);
            endTimeMills = TimeUtils.getNowTimeMills();
        } else {
            // A continued rental starts from the server's start time string, parsed by TimeUtils.
            startDate = TimeUtils.string2Date(startTime);
            startDay = TimeUtils.getDay(startDate);
            startMonth = TimeUtils.getMonth(startDate);
            leapYear = TimeUtils.isLeapYear(startDate);
            endTimeMills = TimeUtils.string2Millis(startTime);
        }
        mTvStartDay.setText(TimeUtils.getDay(startDate) + "");
        mTvStartMonth.setText(TimeUtils.getMonth(startDate) + "月");

        // 结束时间：开始时间加上相应天数（毫秒）
        switch (startMonth) {
            // The end is the start plus whole days so that it lands on the same day of the next
            // month, clamped to the end of February: 31, 30, 29 or 28 days are 2678400000,
            // 2592000000, 2505600000 or 2419200000 ms.
            case 1:
                // Days 1 to 28 of January add 31 days, e.g. January 10 plus 31 days is February
                // 10.
                if (startDay < 29) {
                    endTimeMills = startDate.getTime() + 2678400000L;
                } else if (startDay == 29) {
                    if (leapYear) {
                        endTimeMills = startDate.getTime() + 2678400000L;
                    } else {
                        endTimeMills = startDate.getTime() + 2592000000L;
                    }
                } else if (startDay == 30) {
                    if (leapYear) {
                        endTimeMills = startDate.getTime() + 2592000000L;
                    } else {
                        endTimeMills = startDate.getTime() + 2505600000L;
                    }
                } else if (startDay == 31) {
                    if (leapYear) {
                        endTimeMills = startDate.getTime() + 2505600000L;
                    } else {
                        endTimeMills = startDate.getTime() + 2419200000L;
                    }
                }
                break;
            // February adds the length of February itself, 29 or 28 days, so February 10 ends on
            // March 10.
            case 2:
                if (leapYear) {
                    endTimeMills = startDate.getTime() + 2505600000L;
                } else {
                    endTimeMills = startDate.getTime() + 2419200000L;
                }
                break;
            // These 31-day months are followed by 30-day months: days up to 30 add 31 days, while
            // day 31 adds 30 days so that e.g. March 31 ends on April 30.
            case 3:
            case 5:
            case 8:
            case 10:
                if (startDay <= 30) {
                    endTimeMills = startDate.getTime() + 2678400000L;
                } else if (startDay == 31) {
                    endTimeMills = startDate.getTime() + 2592000000L;
                }
                break;
            // A 30-day month adds 30 days, landing on the same day of the following 31-day month.
            case 4:
            case 6:
            case 9:
            case 11:
                endTimeMills = startDate.getTime() + 2592000000L;
                break;
            // July and December are followed by 31-day months, so 31 days keep the same day
            // number.
            case 12:
            case 7:
                endTimeMills = startDate.getTime() + 2678400000L;
                break;
        }
        // The end date shown is the computed end; if the month matched no case it is the start
        // time itself.
        Date endDate = new Date(endTimeMills);
        mTvEndDay.setText(TimeUtils.getDay(endDate) + "");
        mTvEndMonth.setText(TimeUtils.getMonth(endDate) + "月");
        //间隔时间
        int[] monthArray = TimeUtils.getDateCount(endTimeMills, startDate.getTime());
        // The day count is written only when the array has exactly four elements; otherwise the
        // view keeps its text.
        if (monthArray != null && monthArray.length == 4) {
            mTvMonthDay.setText(monthArray[0] + "天");
        }
        // Monthly payment type and mileage come from the car, not from the fee reply, and are
        // skipped without a car.
        if (carBean != null) {
            int monthlyRentType = carBean.getMonthly_rent_type();//0：先车后付 1：先付后车
            double monthlyRentMileage = carBean.getMonthly_rent_mileage();
            // 0 means rent first, pay later and hides the mileage row; 1 means pay first and shows
            // it; other values leave the text and rows unchanged.
            switch (monthlyRentType) {
                case 0://先车后付
                    mTvMonthType.setText("（先租车后付费）");
                    mRlMonthKm.setVisibility(View.GONE);
                    mVMonthKm.setVisibility(View.GONE);
                    break;
                case 1://先付后车
                    mTvMonthType.setText("（先付费后租车）");
                    mRlMonthKm.setVisibility(View.VISIBLE);
                    mVMonthKm.setVisibility(View.VISIBLE);
                    break;
            }
            //获取月租车备注
            loadMonthRemarks(monthlyRentType);

            // Mileage is set even when its row is hidden for type 0.
            mTvMonthKm.setText(mDf.format(monthlyRentMileage));
        }

    }

    /***
     * 设置最高计费列表
     */
    private void setupMaxAmountList(List<RentFeeLimit> limits) {

        // Vertical list of maximum-charge limits with a black divider between rows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        maxAmountAdapter = new MaxAmountAdapter(limits);
        maxAmountAdapter.setAutoLoadMoreSize(1);
        // The adapter is attached before the layout manager; both are set before the list is laid
        // out.
        mRecyclerView.setAdapter(maxAmountAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration itemDecoration = new DividerItemDecoration(
                context, OrientationHelper.VERTICAL);
        // Each call adds another divider decoration to mRecyclerView.
        Drawable divider = getResources().getDrawable(R.drawable.divider_black);
        itemDecoration.setDrawable(divider);
        mRecyclerView.addItemDecoration(itemDecoration);
    }

    /***
     * 显示计费网格
     */
    private void setupTimePriceGrid(List<RentFeeSet> feeSets) {

        // Three-column grid, so the 24 hourly entries form eight rows.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        RentTimePriceAdapter rentTimePriceAdapter = new RentTimePriceAdapter(feeSets);
        rentTimePriceAdapter.setAutoLoadMoreSize(1);
        mRecyclerView2.setHasFixedSize(true);
        mRecyclerView2.setAdapter(rentTimePriceAdapter);
        mRecyclerView2.setLayoutManager(layoutManager);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView2.setItemAnimator(new DefaultItemAnimator());
        // The grid decoration is added on every call, like the divider in setupMaxAmountList.
        mRecyclerView2.addItemDecoration(new GridSpacingItemDecoration(3, 30, false));

    }

    /**
     * Warns that the order is about to be created and must be picked up within 15 minutes before
     * sending it.
     */
    private void showConfirmDialog() {
        final CommonDialog dialog = new CommonDialog(context);
        dialog.show();
        TextView tvDialogTitle = (TextView) dialog.findChildView(R.id.tv_dialog_title);
        TextView tvDialogMsg = (TextView) dialog.findChildView(R.id.tv_dialog_msg);
        tvDialogTitle.setText("您的租车订单即将生成");
        tvDialogMsg.setText("请在15分钟内取车，否则订单将被关闭");
        // Confirm sends the order and closes the dialog; cancel only closes it.
        dialog.setListener(new ComfirmDialog.ConfirmListener() {

            @Override
            public void onConfirm(View v) {
                // rentType is 0 only when initData found no rent type, so no order is sent.
                if (rentType == 0) {
                    ToastUtils.showLongToast("获取数据失败，请关闭重试");
                    return;
                }

                // Model and place are re-read from carBean here; empty strings are sent when there
                // is no car.
                String carModelId = "";
                String place_id = "";
                if (carBean != null) {
                    carModelId = carBean.getT_car_model_id();
                    place_id = carBean.getT_rent_place_id();
                }
                String userId = "";
                LoginBean.LogonUserBean bean = UserUtils.getLogonUser();
                if (bean != null) {
                    userId = bean.getT_user_id();
                }
                // Without a car id the order is placed by model and place; with one, by that car.
                if (TextUtils.isEmpty(carId)) {
                    submitRentOrder("2019-01-01 10:00:00", "2019-01-01 10:00:00", userId, place_id, carModelId, String.valueOf(rentType));
                } else {
                    // Both branches send the same fixed pre_at and pre_end_at strings; the place
                    // argument is null and not sent by submitCarRentOrder.
                    submitCarRentOrder("2019-01-01 10:00:00", "2019-01-01 10:00:00", userId, null, carId, String.valueOf(rentType));
                }

                // The dialog closes as soon as the request is started; the outcome arrives in
                // OrderSubmitCallback.
                dialog.dismiss();
            }

            @Override
            public void onCancel(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * @param preAt：开始时间
     * @param preEndAt： 结束时间
     * @param uid：用户ＩＤ
     * @param place_id：取车地点Id（未使用）
     * @param carId：车ID
     * @param rent_type：租车类型
     */
    private void submitCarRentOrder(String preAt, String preEndAt, String uid, String place_id, String carId, String rent_type) {
        // Offline, only a toast is shown.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {
            SPUtils sPutils = new SPUtils("ebus_service");
            String sessionKey = sPutils.getString("sessionKey");
            String url = AppConfig.BASE_URL + "api/RentCar/creatRequest";
            // Sends t_car_id in place of place_id and t_car_model_id, to the same endpoint as
            // submitRentOrder.
            ParamsRequestBuilder builder = (ParamsRequestBuilder) HttpRequestBuilder.newRequest().addParams("sessionkey", sessionKey)
                    .addParams("pre_at", preAt)
                    .addParams("pre_end_at", preEndAt)
                    .addParams("uid", uid)
                    .addParams("t_car_id", carId)
                    .addParams("rent_type", rent_type)
                    .url(url).tag(this);
            builder.build().execute(new OrderSubmitCallback());
        }
    }

    /***
     * 获取月租车备注
     */
    private void loadMonthRemarks(int monthlyRentType) {
        // Offline, nothing is fetched and the remarks area keeps its layout state, with no
        // message.
        if (NetworkUtils.isConnected()) {
            SPUtils sPutils = new SPUtils("ebus_service");
            String sessionKey = sPutils.getString("sessionKey");
            String url = AppConfig.BASE_URL + "api/Advert/GetAdvertBannern";
            // The remarks key carries the payment type, e.g. type 1 asks for
            // "app_rent_monthly_remarks_1".
            String index = "app_rent_monthly_remarks_" + monthlyRentType;
            HttpRequestBuilder.newRequest().addParams("call_index", index).url(url).tag(this).build()
                    .execute(new MonthRemarkCallback());

        }

    }

    /***
     * 月租车备注
     */
    private class MonthRemarkCallback extends BaseCallback {
        /**
         * Each callback builds its own progress dialog, shown in onBefore and dismissed in
         * onAfter.
         */
        Dialog loadingDialog = new NetProgressDialog(context);

        @Override
        public void onResponse(Object response, int id) {
            parseMonthRemarks((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            // The isShowing checks keep a repeated onBefore or onAfter from showing or dismissing
            // twice.
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showShortToast(R.string.server_error_msg);
        }

        /**
         * Turns each returned banner's title into a small black TextView in the remarks list;
         * parse failures only toast.
         */
        public void parseMonthRemarks(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    boolean isOk = baseBean.isSuccess();
                    if (isOk) {
                        // The list is re-serialized to a string so FastJsonUtils can parse it into
                        // Banner objects.
                        String listStr = baseBean.getList().toString();
                        List<Banner> banners = FastJsonUtils.getBeanList(listStr, Banner.class);
                        // Remarks are shown only when at least one banner came back.
                        if (banners != null&&banners.size()>0) {
                            mLlMonthRemark.setVisibility(View.VISIBLE);
                            int size = banners.size();
                            for (int i=0;i<size;i++){
                                Banner banner = banners.get(i);
                                String title = banner.getTitle();
                                TextView textView = new TextView(context);
                                textView.setText(title);
                                textView.setTextSize(12);
                                textView.setTextColor(getResources().getColor(R.color.color_text_black));
                                // Inserted at index i, so titles keep the server order.
                                mLlMonthRemarkText.addView(textView,i);
                            }
                        }else{
                            // INVISIBLE hides the remarks but keeps their space in the layout; an
                            // unsuccessful reply changes nothing.
                            mLlMonthRemark.setVisibility(View.INVISIBLE);
                        }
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

    /***
     * 获取费用回调
     */
    private class FeeCallback extends BaseCallback {
        /**
         * Shared by the fee and start-time requests, which differ only by their request id.
         */
        Dialog loadingDialog = new NetProgressDialog(context);

        @Override
        public void onResponse(Object response, int id) {
            parseFeeResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
            }
        }

        @Override
        public void onAfter(int id) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
            }
        }

        /**
         * A failed request shows the error view with retry along with toasts.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showShortToast(R.string.server_error_msg);
            String msg = getString(R.string.server_error_msg);
            showErrorRetry(msg);
            ToastUtils.showShortToast(msg);
        }

        /**
         * Code 1 is success; any other code shows the server message in the error view and as a
         * toast.
         */
        public void parseFeeResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();
                    // Every parsed code is passed to UserUtils.handleResultCode before this screen
                    // checks it.
                    UserUtils.handleResultCode(context, code);

                    if (1 == code) {
                        // Id 1 marks the start-time request from loadStartTime.
                        if (1 == id) {//获取起始时间
                            Object data = baseBean.getData();
                            // The reply data is taken as the start time string, stored, and then
                            // the fee request follows so showFee uses it.
                            startTime = (String) data;
                            loadFeeSets(companyId, carModelId, carBrandId, rentPlaceId, String.valueOf(rentType));
                        } else {
                            Object data = baseBean.getData();
                            // Fee data arrives as a JSON object that is re-serialized and parsed
                            // into RentFee.
                            String listStr = ((JSONObject) data).toJSONString();
                            RentFee rentFee = FastJsonUtils.getSingleBean(listStr, RentFee.class);
                            showFee(rentFee, startTime);
                        }
                    } else {
                        // A non-success code puts the error view with retry in place of the
                        // content.
                        showErrorRetry(message);
                        ToastUtils.showShortToast(message);
                    }
                } else {
                    ToastUtils.showShortToast(R.string.server_error_msg);
                    String msg = getString(R.string.server_error_msg);
                    showErrorRetry(msg);
                    ToastUtils.showShortToast(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShortToast(R.string.server_error_msg);
                String msg = getString(R.string.server_error_msg);
                showErrorRetry(msg);
            }

        }
    }

    /***
     * 确认取车
     */
    private class OrderSubmitCallback extends BaseCallback {
        /**
         * Progress dialog for the order request, shown in onBefore and dismissed in onAfter.
         */
        Dialog loadingDialog = new NetProgressDialog(context);

        @Override
        public void onResponse(Object response, int id) {
            parseOrderResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showShortToast(R.string.server_error_msg);
        }

        /**
         * Routes the order result by code: 1 opens the order details, 1050, 1059 and 1085 open
         * their dialogs, and any other code shows the server message.
         */
        public void parseOrderResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();
                    UserUtils.handleResultCode(context, code);

                    // On success the data is parsed as CarOrderBean and passed to
                    // OrderDetailActivity; a null parse opens nothing.
                    if (1 == code) {
                        Object data = baseBean.getData();
                        // A cast failure here is caught below and shown as the generic server
                        // error.
                        String str = ((JSONObject) data).toString();
                        CarOrderBean carOrderBean = FastJsonUtils.getSingleBean(str, CarOrderBean.class);
                        if (carOrderBean != null) {
                            Intent intent = new Intent(context, OrderDetailActivity.class);
                            intent.putExtra("carOrderBean", carOrderBean);
                            startActivity(intent);
                        }

                    } else if (1050 == code) {//未实名认证
                        // Code 1050: the button routes by the user's real-name status.
                        RequestDialog requestDialog = new RequestDialog(context);
                        requestDialog.setSubMessage("未实名认证请前往实名认证")
                                .setPositiveButton(R.string.dialog_sure, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // Without a logged-in user the status stays 0 and the
                                        // identification page opens.
                                        int realName = 0;
                                        LoginBean.LogonUserBean bean = UserUtils.getLogonUser();
                                        if (bean != null) {
                                            realName = bean.getIs_realname();
                                        }

                                        // Status 0 opens identification; 1, 2 and 3 open the audit
                                        // page; any other value opens nothing.
                                        if (realName == 0) {
                                            Intent i = new Intent(context, AutonymIdentificationActivity.class);
                                            startActivity(i);
                                        } else if (realName == 1) {
                                            Intent i = new Intent(context, AutonymIdentificationAuditActivity.class);
                                            startActivity(i);
                                        } else if (realName == 2) {
                                            Intent i = new Intent(context, AutonymIdentificationAuditActivity.class);
                                            startActivity(i);
                                        } else if (realName == 3) {
                                            Intent i = new Intent(context, AutonymIdentificationAuditActivity.class);
                                            startActivity(i);
                                        }
                                        // This screen closes after the button press whatever the
                                        // status.
                                        finish();
                                    }
                                });

                    } else if (1059 == code) {//钱包余额不足
                        // Code 1059: the button opens the wallet recharge page; this screen stays
                        // open.
                        new RequestDialog(context)
                                .setSubMessage("您的账户余额少于租车违章保证金，请及时充值")
                                .setPositiveButton(R.string.dialog_sure, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent rechargeIntent = new Intent(context, RechargeWalletActivity.class);
                                        startActivity(rechargeIntent);
                                    }
                                });
                    }else if (1085 == code) {//未解锁押金
                        // Code 1085: the first button opens the deposit unlock list, and both
                        // buttons close the dialog.
                        final RentUnlockDialog unlockDialog = new RentUnlockDialog(context);
                        unlockDialog.show();
                        unlockDialog.setOnDialogLinstener(new RentUnlockDialog.OnDialogLinstener() {
                            @Override
                            public void onConfirm1(View v) {
                                //跳转押金解冻列表
                                Intent intent = new Intent(context,UnlockAmountListActivity.class);
                                // The list opens before the dialog is dismissed.
                                startActivity(intent);
                                unlockDialog.dismiss();
                            }

                            @Override
                            public void onCancel(View v) {
                                unlockDialog.dismiss();
                            }
                        });
                    }  else {
                        // Any other code shows the server message as a toast.
                        ToastUtils.showShortToast(message);
                    }
                } else {
                    // An unparseable reply shows the generic server error toast.
                    ToastUtils.showShortToast(R.string.server_error_msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShortToast(R.string.server_error_msg);
            }

        }
    }
}
