/*
 * Binds personal message rows. convert casts each item to Message, and bindMessage fills in the
 * title, the formatted creation time and the body. It then picks an icon by message type and sets
 * the background colour and the dot view's visibility from the read flag. BaseQuickAdapter
 * recycles rows, so a view that a branch leaves unset keeps whatever it showed for its previous
 * item.
 */
package cn.priderex.ebusbaipao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.Message;
import cn.priderex.ebusbar_lib.utilscode.util.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

/**
 * @Des 个人消息列表Adapter
 */
public class MessageAdapter extends BaseQuickAdapter {
    // 实例化一个DecimalFormat对象
    DecimalFormat intFormat = new DecimalFormat("######0");


    public MessageAdapter(List data) {
        super(R.layout.adapter_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindMessage(helper, (Message) item);
    }

    protected void bindMessage(BaseViewHolder helper, Message message) {
        LinearLayout llRoot = helper.getView(R.id.ll_root);
        View viewPoint = helper.getView(R.id.view_point);
        TextView tvMessageTitle = helper.getView(R.id.tv_message_title);
        TextView tvMessageTime = helper.getView(R.id.tv_message_time);
        TextView tvMessageContext = helper.getView(R.id.tv_message_context);
        ImageView ivPic = helper.getView(R.id.iv_pic);

        String title = message.getTitle();// 消息title
        String created_at = message.getCreated_at();
        String text = message.getText();// 消息内容
        int msg_type = message.getMsg_type();// 消息类型，0系统通知；1用户通知

        int is_read = 1;// 是否已读 0否；1是
        // TimeUtils.formatTime turns the raw created_at string into the display text; the output
        // format is decided by that utility.
        String time = TimeUtils.formatTime(created_at);

        tvMessageTitle.setText(title);
        tvMessageTime.setText(time);
        tvMessageContext.setText(text);

        // Types 0 and 1 map to the system and user notification icons; any other type sets no
        // image on ivPic.
        switch (msg_type) {
            case 0:// 系统通知
                ivPic.setImageResource(R.drawable.icon_xttzh);
                break;
            case 1:// 用户通知
                ivPic.setImageResource(R.drawable.icon_yhtzh);
                break;
        }

        // 未读消息
        switch (is_read) {
            // An unread row gets a light green background and a visible dot. A read row (case 1)
            // gets white and an INVISIBLE dot, which still takes its layout space, so the text
            // does not shift between the two states.
            case 0:
                llRoot.setBackgroundColor(mContext.getResources().getColor(R.color.green_light));
                viewPoint.setVisibility(View.VISIBLE);
                break;
            case 1:
                llRoot.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
                viewPoint.setVisibility(View.INVISIBLE);
                break;
        }
    }

}
