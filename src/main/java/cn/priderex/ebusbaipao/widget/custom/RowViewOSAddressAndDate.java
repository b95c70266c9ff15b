/*
 * Row that shows an order's origin and destination addresses with their times. One setText copies
 * the four strings from an OrderSuccessEntity into fields and then onto the bound TextViews. The
 * other writes caller-supplied text straight to the views and leaves the fields untouched. A null
 * entity is ignored.
 */
package cn.priderex.ebusbaipao.widget.custom;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.OrderSuccessEntity;

public class RowViewOSAddressAndDate extends BaseRowView {
    @BindView(R.id.mTvOS_OriginAddress)
    //起点地址
    TextView mTvOSOriginAddress;
    @BindView(R.id.mTvOS_OriginDate)
    //起点时间
    TextView mTvOSOriginDate;
    @BindView(R.id.mTvOS_DestinationAddress)
    //终点地址
    TextView mTvOSDestinationAddress;
    @BindView(R.id.mTvOS_DestinationDate)
    //终点时间
    TextView mTvOSDestinationDate;

    /**
     * These hold the last entity's values; only the entity overload updates them, so after the
     * CharSequence overload they can differ from what is on screen.
     */
    private String mOriginalPlace;
    private String mPreBeginTime;
    private String mDestination;
    private String mPreEndTime;

    public RowViewOSAddressAndDate(@NonNull Context context) {
        super(context);
    }

    @Override
    public int initViewId() {
        return R.layout.view_os_address;
    }

    @Override
    protected void initView(AttributeSet attrs, int defStyle) {
    }

    public void setText(OrderSuccessEntity orderSuccessEntity) {
        if (null != orderSuccessEntity) {
            mOriginalPlace = orderSuccessEntity.getOriginalPlace();
            mPreBeginTime = orderSuccessEntity.getPreBeginTime();
            mDestination = orderSuccessEntity.getDestination();
            mPreEndTime = orderSuccessEntity.getPreEndTime();

            mTvOSOriginAddress.setText(mOriginalPlace);
            mTvOSDestinationAddress.setText(mDestination);
            mTvOSOriginDate.setText(mPreBeginTime);
            mTvOSDestinationDate.setText(mPreEndTime);
        }
    }

    /**
     * The arguments come in the order origin address, destination address, origin date,
     * destination date, not in the views' declaration order, where each address is followed by its
     * date.
     */
    public void setText(CharSequence originAddress, CharSequence destinationAddress, CharSequence originDate, CharSequence destinationDate) {
        mTvOSOriginAddress.setText(originAddress);
        mTvOSDestinationAddress.setText(destinationAddress);
        mTvOSOriginDate.setText(originDate);
        mTvOSDestinationDate.setText(destinationDate);
    }
}
