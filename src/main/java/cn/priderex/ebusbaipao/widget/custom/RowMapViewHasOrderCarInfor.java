/*
 * Row view on the driver's map screen that shows the assigned car: plate, colour, brand, model and
 * whether it is own or shared, plus a clickable strip. setText copies the car entity into the
 * bound TextViews. setOnClickArriveAtOriginListener labels the strip and forwards its clicks to
 * the caller's listener. Both rely on the ButterKnife binding having filled the fields first.
 */
package cn.priderex.ebusbaipao.widget.custom;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.DriverOrderStatusCarEntity;
import cn.priderex.ebusbar_lib.utilscode.util.StringUtils;

/**
 * 地图界面 司机端显示车辆信息用的view
 */

public class RowMapViewHasOrderCarInfor extends BaseRowView {

    @BindView(R.id.mTvDriverHO_CarNo)
    TextView mTvDriverHOCarNo;//车牌号
    @BindView(R.id.mTvDriverHO_CarOwnOrShare)
    TextView mTvDriverHOCarOwnOrShare;//自有车或者共享车
    @BindView(R.id.mLlArriveAtOrigin)
    LinearLayout mLlArriveAtOrigin;
    @BindView(R.id.mTvDriverHO_CarColor)
    TextView mTvDriverHOCarColor;//车辆颜色
    @BindView(R.id.mTvDriverHO_CarDot)
    TextView mTvDriverHOCarDot;//车辆颜色前的点，无颜色时隐藏
    @BindView(R.id.mTvDriverHO_CarBrandName)
    TextView mTvDriverHOCarBrandName;//车辆品牌
    @BindView(R.id.mTvDriverHO_CarModelName)
    TextView mTvDriverHOCarModelName;//车辆型号
    @BindView(R.id.mTvDriverHO_Click)
    TextView mTvDriverHOClick;// 可点击的文字

    public RowMapViewHasOrderCarInfor(@NonNull Context context) {
        super(context);
    }

    @Override
    public int initViewId() {
        return R.layout.view_map_view_car_infor;
    }

    @Override
    protected void initView(AttributeSet attrs, int defStyle) {

    }
    // -----------------------------------------------以下是可调用的方法----------------------------------------------


    public void setOnClickArriveAtOriginListener(CharSequence content, final View.OnClickListener mListener) {
        mTvDriverHOClick.setText(content);
        // The listener is set on the whole LinearLayout, so a tap anywhere in the strip reaches
        // mListener. mListener is only dereferenced when the strip is tapped, so it must be
        // non-null by then.
        mLlArriveAtOrigin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClick(v);
            }
        });
    }

    public void setText(DriverOrderStatusCarEntity carInfor) {
        if (carInfor != null) {
            String carNo = carInfor.getCarNo();//车牌号
            String carColor = carInfor.getColor();//车辆颜色
            String carBrandName = carInfor.getBrandName();//车辆品牌
            String carModelName = carInfor.getModelName();//车辆型号
            int carCategory = carInfor.getCarCategory();//自有车=1还是共享车=0
            // Empty or null strings leave the earlier text in place rather than clearing it, so
            // reusing the view for a car with no plate keeps the old plate.
            if (!StringUtils.isEmpty(carNo)) {
                mTvDriverHOCarNo.setText(carNo);
            }
            // The dot before the colour is shown only when a colour exists. With no colour the dot
            // is hidden, while the colour text itself is left as it was.
            if (!StringUtils.isEmpty(carColor)) {
                mTvDriverHOCarDot.setVisibility(View.VISIBLE);
                mTvDriverHOCarColor.setText(carColor);
            } else {
                mTvDriverHOCarDot.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(carBrandName)) {
                mTvDriverHOCarBrandName.setText(carBrandName);
            }
            if (!StringUtils.isEmpty(carModelName)) {
                mTvDriverHOCarModelName.setText(carModelName);
            }
            // Only 0 and 1 are mapped; any other category leaves the previous label unchanged.
            if (carCategory == 0) {
                mTvDriverHOCarOwnOrShare.setText("共享车");
            } else if (carCategory == 1) {
                mTvDriverHOCarOwnOrShare.setText("自有车");
            }
        }


    }

}
