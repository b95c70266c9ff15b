/*
 * Row view on the driver's map screen listing the passenger of the current order: photo, name,
 * department, origin, destination, a shortened phone number and a call button. setAttribute fills
 * everything in one pass and also arms the call button. Tapping that button opens a confirmation
 * dialog, which asks for the CALL_PHONE permission through RxPermissions before dialling. The
 * fields are set by the ButterKnife binding, so setAttribute must run after it.
 */
package cn.priderex.ebusbaipao.widget.custom;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.RequestDialog;
import cn.priderex.ebusbar_lib.utilscode.util.StringUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

/**
 * 地图界面 司机端显示乘客信息用的view
 */

public class RowMapViewHasOrderPassengerOrderInfor extends BaseRowView {

    @BindView(R.id.mIvDriverHO_PassengerPic)
    ImageView mIvDriverHOPassengerPic;//乘客头像
    @BindView(R.id.mTvDriverHO_PassengerName)
    TextView mTvDriverHOPassengerName;//乘客名称
    @BindView(R.id.mTvDriverHO_PassengerDepartment)
    TextView mTvDriverHOPassengerDepartment;//乘客部门
    @BindView(R.id.mTvDriverHO_PassengerOrigin)
    TextView mTvDriverHOPassengerOrigin;//乘客起点
    @BindView(R.id.mTvDriverHO_PassengerDestination)
    TextView mTvDriverHOPassengerDestination;//乘客终点
    @BindView(R.id.mTvDriverHO_PassengerPhone)
    TextView mTvDriverHOPassengerPhone;//乘客电话
    @BindView(R.id.mLlDriverHO_CallPhone)
    LinearLayout mLlDriverHOCallPhone;//联系乘客


    public RowMapViewHasOrderPassengerOrderInfor(@NonNull Context context) {
        super(context);

    }

    @Override
    public int initViewId() {
        return R.layout.view_map_view_has_order_passenger_order_infor;
    }

    @Override
    protected void initView(AttributeSet attrs, int defStyle) {

    }

    /**
     * 填充乘客的所有信息
     */
    public void setAttribute(CharSequence passengerPic, CharSequence passengerName,
            CharSequence passengerDepartment, CharSequence passengerOrigin,
            CharSequence passengerDestination, final CharSequence passengerPhone) {
        // Any exception from the Glide call is only printed, so a failed image load never stops
        // the text fields below from being filled.
        try {

            if (!StringUtils.isEmpty(passengerPic)) {
                // The photo is loaded from passengerPic and centre-cropped to fill the ImageView;
                // an empty value leaves the old image in place.
                Glide.with(mContext)
                        .load(passengerPic)
                        .centerCrop()
                        .into(mIvDriverHOPassengerPic);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // As with the photo, empty values keep whatever text was shown before instead of clearing
        // it.
        if (!StringUtils.isEmpty(passengerName)) {
            mTvDriverHOPassengerName.setText(passengerName);
        }
        if (!StringUtils.isEmpty(passengerDepartment)) {
            mTvDriverHOPassengerDepartment.setText(passengerDepartment);
        }
        if (!StringUtils.isEmpty(passengerOrigin)) {
            mTvDriverHOPassengerOrigin.setText(passengerOrigin);
        }
        if (!StringUtils.isEmpty(passengerDestination)) {
            mTvDriverHOPassengerDestination.setText(passengerDestination);
        }

        if (!StringUtils.isEmpty(passengerPhone)) {
            // Only characters 8 to 11 are shown when the number is at least 11 characters
            // long; for example "13812345678" shows "5678". A shorter number is shown whole.
            mTvDriverHOPassengerPhone.setText(passengerPhone.length() >= 11
                    ? passengerPhone.subSequence(7, 11) : passengerPhone);
        }

        // The call button is armed only for a non-empty number. Otherwise a short toast is shown
        // at once, during setAttribute, and any listener set by an earlier call stays attached.
        if (!StringUtils.isEmpty(passengerPhone)) {
            mLlDriverHOCallPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (passengerPhone != null) {
                        // The dialog shows the full number, not the shortened form shown in the
                        // row.
                        new RequestDialog(mContext)
                                .setSubMessage("拨打乘客电话: " + passengerPhone)
                                .setPositiveButton("拨号", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The permission request is made only after the driver
                                        // confirms in the dialog, and the result arrives in call
                                        // as a Boolean.
                                        RxPermissions.getInstance(mContext)
                                                .request(Manifest.permission.CALL_PHONE)
                                                .subscribe(new Action1<Boolean>() {
                                                    // The lint check is suppressed because the grant is
                                                    // known from the granted flag, which lint cannot
                                                    // see.
                                                    @SuppressLint("MissingPermission")
                                                    @Override
                                                    public void call(Boolean granted) {
                                                        if (granted) {
                                                            // ACTION_CALL dials straight away with no further
                                                            // screen, which is why the CALL_PHONE grant is
                                                            // needed first. The URI is "tel:" followed by the
                                                            // unshortened number.
                                                            Intent it = new Intent(Intent.ACTION_CALL,
                                                                    Uri.parse("tel:" + passengerPhone));
                                                            mContext.startActivity(it);
                                                        } else {
                                                            // A refusal only shows a toast; nothing is dialled.
                                                            ToastUtils.showShortToast("您没有授权该权限，请在设置中打开授权");
                                                        }

                                                    }
                                                });
                                    }
                                })
                                .setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // 取消按钮的点击事件
                                    }
                                });
                    }

                }
            });
        } else {
            Toast.makeText(mContext, "电话号码异常", Toast.LENGTH_SHORT).show();
        }


    }


}
