/*
 * Row with two tappable texts, one for cancelling an order and one for a phone call. Each setter
 * installs its own wrapper listener on its own view, independent of the other.
 */
package cn.priderex.ebusbaipao.widget.custom;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.priderex.ebusbaipao.R;

public class RowViewOSCancelOrCallPhone extends BaseRowView {
    @BindView(R.id.mTvOS_CancelOrderRightIsCallPhone)
    //取消订单
    TextView mTvOSCancelOrderRightIsCallPhone;
    @BindView(R.id.mTvOS_CallPhone)
    //呼叫电话
    TextView mTvOSCallPhone;

    public RowViewOSCancelOrCallPhone(@NonNull Context context) {
        super(context);
    }

    @Override
    public int initViewId() {
        return R.layout.view_os_cancel_or_call_phone;
    }

    @Override
    protected void initView(AttributeSet attrs, int defStyle) {
    }

    /**
     * Same rule as the single cancel row: canCancel is fixed when this is set; true forwards the
     * click, and false shows a short Toast and skips listener.
     */
    public void setOnCancelClickListener(final boolean canCancel, final OnClickListener listener){
        mTvOSCancelOrderRightIsCallPhone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(canCancel){
                    listener.onClick(view);
                }else {
                    Toast.makeText(mContext,"行程已经开始，不可以取消!",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Always forwards the click; no condition is applied to the call action here.
     */
    public void setOnCallPhoneClickListener(final OnClickListener listener) {
        mTvOSCallPhone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view);
            }
        });
    }
}
