/*
 * Shows one finished trip from the history screen. The trip is read once from the launching intent
 * in initData and kept in travel. initData fills in the trip kind and both places, then passes the
 * driver and car to showDriver and builds the timeline with showSteps. Both helpers run only after
 * travel is known to be non-null. Empty strings become "--" through orDash and time, so no label
 * is left blank.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.bean.TravelCarInfo;
import cn.priderex.ebusbaipao.bean.TravelDriverInfo;
import cn.priderex.ebusbaipao.bean.TravelHistoryList;
import cn.priderex.ebusbaipao.bean.TravelPayInfo;
import cn.priderex.ebusbar_lib.dialog.CustomDialog;
import cn.priderex.ebusbar_lib.utilscode.util.TimeUtils;

import com.bumptech.glide.Glide;

/**
 * 行程详情: a finished, paid trip from the trip history (extra "TravelHistoryList"): its kind,
 * places, driver and car, and a four-step timeline (ordered, got on, got off, paid).
 */
public class TravelDetailsActivity extends BaseActivity {
    /**
     * Every view below is dereferenced without a null check, so all of them must be bound to the
     * layout before initData runs.
     */
    TextView mTvTravelType;
    TextView mTvSrc;
    TextView mTvDest;
    LinearLayout mLlDriverInfo;
    ImageView mMTvOSDriverPic;
    TextView mMTvOSDriverName;
    TextView mMTvOSDriverGrade;
    TextView mMTvOSDriverCarNo;
    TextView mMTvOSDriverCarAttribute;
    RelativeLayout mMRlDriverRoot;
    TextView mTvStep1;
    LinearLayout mLlSetp1;
    TextView mTvStep2;
    RelativeLayout mRlOnCar1;
    LinearLayout mLlSetp2;
    RelativeLayout mRlOnCar2;
    TextView mTvStep3;
    RelativeLayout mRlOutCar;
    LinearLayout mLlSetp3;
    RelativeLayout mRlOutCar2;
    TextView mTvStep4;
    LinearLayout mLlSetp4;
    View mView0;
    View mView1;
    View mView2;
    View mView3;
    View mView4;
    View mView5;
    View mView6;
    View mView7;
    TextView mTvStepTime1;
    TextView mTvStepTime2;
    TextView mTvStepTime3;
    TextView mTvStepTime4;
    TextView mTvDriverName;
    ImageView mIvDrverPic;
    LinearLayout mLlCallNum;
    TextView mTvCallNum;

    /**
     * Set once in initData; showSteps reads it directly and relies on initData having returned
     * early when it is null.
     */
    private TravelHistoryList travel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_travel_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new CustomDialog.Builder(context).setTitle("行程详情").build();
        travel = (TravelHistoryList) getIntent().getSerializableExtra("TravelHistoryList");
        // Without a trip, the kind reads "--" and the driver card, driver row and call row are
        // hidden. The places and the timeline keep their layout text.
        if (travel == null) {
            mTvTravelType.setText("--");
            mLlDriverInfo.setVisibility(View.GONE);
            mMRlDriverRoot.setVisibility(View.GONE);
            mLlCallNum.setVisibility(View.GONE);
            return;
        }
        // For example, category 0 with hasDriver 1 gives the with-driver wording. Category 0 with
        // any other hasDriver value gives the same no-driver text as category 2.
        mTvTravelType.setText(travelType(travel.category, travel.hasDriver));
        mTvSrc.setText(orDash(travel.srcAddress));
        mTvDest.setText(orDash(travel.destAddress));
        showDriver(travel.driver, travel.car);
        showSteps();
    }

    /** Same wording as the history rows. */
    private static String travelType(int category, int hasDriver) {
        switch (category) {
            case 0:
                return hasDriver == 1 ? "乘客用车-有司机" : "乘客用车-无司机";
            case 1:
                return "司机出车";
            case 2:
                return "乘客用车-无司机";
            default:
                return "--";
        }
    }

    private static String orDash(String s) {
        return TextUtils.isEmpty(s) ? "--" : s;
    }

    private static String time(String s) {
        // Only non-empty strings reach TimeUtils.formatTimeDay2, which formats them to minute
        // precision; anything empty shows "--".
        return TextUtils.isEmpty(s) ? "--" : TimeUtils.formatTimeDay2(s, "yyyy-MM-dd HH:mm");
    }

    private void showDriver(TravelDriverInfo driver, TravelCarInfo car) {
        // A trip without a driver hides the whole driver block, including the call row, even if
        // car data is present.
        if (driver == null) {
            mLlDriverInfo.setVisibility(View.GONE);
            mMRlDriverRoot.setVisibility(View.GONE);
            mLlCallNum.setVisibility(View.GONE);
            return;
        }
        mLlDriverInfo.setVisibility(View.VISIBLE);
        mMRlDriverRoot.setVisibility(View.VISIBLE);
        mMTvOSDriverName.setText(orDash(driver.driverName));
        mTvDriverName.setText(orDash(driver.driverName));
        mMTvOSDriverGrade.setText(mDf.format(driver.score));
        // With no picture URL neither ImageView is touched, so both keep their layout image. A
        // failed load falls back to the head drawable.
        if (!TextUtils.isEmpty(driver.image)) {
            Glide.with(context).load(driver.image).placeholder(R.drawable.head).error(R.drawable.head).into(mMTvOSDriverPic);
            Glide.with(context).load(driver.image).placeholder(R.drawable.head).error(R.drawable.head).into(mIvDrverPic);
        }
        if (car != null) {
            mMTvOSDriverCarNo.setText(orDash(car.carNo));
            // Example: color "白色", brand "B", model "M" gives "白色 · BM". With no color it is just
            // "BM"; brand and model are joined without a space and null parts count as empty.
            StringBuilder attr = new StringBuilder();
            if (!TextUtils.isEmpty(car.color)) {
                attr.append(car.color).append(" · ");
            }
            attr.append(car.brandName == null ? "" : car.brandName).append(car.modelName == null ? "" : car.modelName);
            mMTvOSDriverCarAttribute.setText(attr.toString());
        }
        // Copied into a final local so the click listener below can capture it.
        final String mobile = driver.driverMobile;
        if (TextUtils.isEmpty(mobile)) {
            mLlCallNum.setVisibility(View.GONE);
        } else {
            mLlCallNum.setVisibility(View.VISIBLE);
            mTvCallNum.setText(mobile);
            mLlCallNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL only opens the dialer with the number filled in and places no
                    // call, so no call permission is needed.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile)));
                }
            });
        }
    }

    /** Ordered, got on (start), got off (end), paid (fee, distance, minutes). */
    private void showSteps() {
        mTvStep1.setText("下单成功");
        mTvStepTime1.setText("订单号：" + orDash(travel.tradeNo));
        mTvStep2.setText("上车");
        mTvStepTime2.setText(time(travel.startTime));
        mTvStep3.setText("下车");
        mTvStepTime3.setText(time(travel.endTime));
        TravelPayInfo pay = travel.payInfo;
        if (pay != null) {
            // The real fee wins only when it is above zero. Example: realFee 0 and totalFee 30
            // shows 30; realFee 25 shows 25.
            mTvStep4.setText("已支付 ¥" + mDf.format(pay.realFee > 0 ? pay.realFee : pay.totalFee));
            // Distance goes through mDf, while the minutes are printed exactly as stored.
            mTvStepTime4.setText("行驶" + mDf.format(pay.totalMilleage) + "公里 用时" + pay.tripTime + "分钟");
        } else {
            // Without pay details the step still reads as paid, and its second line falls back to
            // the trip's status text.
            mTvStep4.setText("已支付");
            mTvStepTime4.setText(orDash(travel.statusInfo));
        }
    }
}
