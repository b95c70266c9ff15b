package cn.priderex.ebusbaipao.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseDialog;

/**
 * Asks whether to apply for unlocking (refunding) the whole deposit: confirm reports onConfirm,
 * cancel onCancel. Uses the confirm dialog layout (tv_msg, tv_confirm, tv_cancel).
 */
public class UnlockAmountDialog extends BaseDialog {

    private UnlockAmountActionListener listener;

    public UnlockAmountDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_comfirm;
    }

    @Override
    public void initEvent() {
        TextView tvMsg = (TextView) view.findViewById(R.id.tv_msg);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvMsg.setText("解冻押金后将不能使用租车服务，确定申请解冻押金吗？");
        tvConfirm.setText("确定解冻");
        tvCancel.setText("取消");
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm(v);
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel(v);
                } else {
                    dismiss();
                }
            }
        });
    }

    public void setListener(UnlockAmountActionListener listener) {
        this.listener = listener;
    }

    public interface UnlockAmountActionListener {
        void onConfirm(View view);

        void onCancel(View view);
    }
}
