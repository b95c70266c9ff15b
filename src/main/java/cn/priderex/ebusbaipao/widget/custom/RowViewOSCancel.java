/*
 * Row with a cancel-order text; its click either reaches the caller's listener or shows a Toast,
 * depending on a flag fixed when the listener is set.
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

public class RowViewOSCancel extends BaseRowView {
    @BindView(R.id.mTvOS_CancelOrder)
    //取消订单
    TextView mTvOSCancelOrder;

    public RowViewOSCancel(@NonNull Context context) {
        super(context);
    }

    @Override
    public int initViewId() {
        return R.layout.view_os_cancel;
    }

    @Override
    protected void initView(AttributeSet attrs, int defStyle) {
    }

    /**
     * canCancel is captured at the time of this call, so the method must be called again to change
     * the behaviour. When it is false, listener is never invoked and a short Toast is shown in
     * mContext instead.
     */
    public void setOnCancelListener(final boolean canCancel,final OnClickListener listener) {
        mTvOSCancelOrder.setOnClickListener(new OnClickListener() {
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
}
