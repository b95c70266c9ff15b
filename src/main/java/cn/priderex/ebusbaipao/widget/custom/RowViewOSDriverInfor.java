/*
 * A row view that shows a driver's photo, name and score from an OrderSuccessDriverEntity and a
 * car's plate and description from an OrderSuccessCarEntity. Each setter calls its entity's
 * getters without a null check, so the entity must not be null. The photo is loaded into the image
 * view through Glide; the text fields are set directly.
 */
package cn.priderex.ebusbaipao.widget.custom;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.OrderSuccessCarEntity;
import cn.priderex.ebusbaipao.bean.OrderSuccessDriverEntity;
import cn.priderex.ebusbar_lib.utilscode.util.StringUtils;

import com.bumptech.glide.Glide;

public class RowViewOSDriverInfor extends BaseRowView {
    @BindView(R.id.mTvOS_DriverPic)
    ImageView mTvOSDriverPic;
    @BindView(R.id.mTvOS_DriverName)
    TextView mTvOSDriverName;
    @BindView(R.id.mTvOS_DriverGrade)
    TextView mTvOSDriverGrade;
    @BindView(R.id.mTvOS_DriverCarNo)
    TextView mTvOSDriverCarNo;
    @BindView(R.id.mTvOS_DriverCarAttribute)
    TextView mTvOSDriverCarAttribute;

    public RowViewOSDriverInfor(@NonNull Context context) {
        super(context);
    }

    @Override
    public int initViewId() {
        return R.layout.view_os_dirver_infor;
    }

    @Override
    protected void initView(AttributeSet attrs, int defStyle) {
    }


    /**
     * 设置车主信息
     */
    public void setDriverInfor(OrderSuccessDriverEntity entity) {
        // Each value becomes a String by appending "", so a getter of any type, such as a numeric
        // score, can be shown as text.
        String dUrl = entity.getImage() + "";
        String dName = entity.getDriverName() + "";
        String dGrade = entity.getScore() + "";

        // Any exception thrown while starting the Glide load is printed and swallowed, so the name
        // and score below are still filled.
        try {
            if (!StringUtils.isEmpty(dUrl)) {
                Glide.with(mContext).load(dUrl).centerCrop().into(mTvOSDriverPic);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A skipped field keeps whatever text its view already had.
        if (!StringUtils.isEmpty(dName)) {
            mTvOSDriverName.setText(dName + "");
        }
        if (!StringUtils.isEmpty(dGrade)) {
            mTvOSDriverGrade.setText(dGrade + "");
        }

    }


    /**
     * 设置车辆信息
     */
    public void setCarInfor(OrderSuccessCarEntity entity) {
        String carNO = entity.getCarNo() + "";
        String color = entity.getColor() + "";
        String brand = entity.getBrandName() + "";
        String model = entity.getModelName() + "";


        if (color != null && color.length() > 0) {
            mTvOSDriverCarNo.setText(carNO + "");
            // Brand and model are joined with no separator, with the color and a middle dot in
            // front. For example, color "red", brand "B" and model "M" give "red · BM". The plate
            // is set the same way in both branches.
            mTvOSDriverCarAttribute.setText(color + " · " + brand + "" + model);
        } else {
            mTvOSDriverCarNo.setText(carNO + "");
            mTvOSDriverCarAttribute.setText(brand + "" + model);

        }

    }

}
