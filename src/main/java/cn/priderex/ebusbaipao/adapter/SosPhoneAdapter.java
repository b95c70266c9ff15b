/*
 * Displays emergency contacts as rows with a name, two phone numbers and a call button. The
 * contact list is held by reference, so callers edit it and call refresh to redraw. Tapping a
 * row's call button forwards the view and row position to an optional listener registered with
 * setListener, leaving the dialing to the caller.
 */
package cn.priderex.ebusbaipao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.SosPhoneBean;

import java.util.List;

/**
 * 紧急联系方式适配器
 */

public class SosPhoneAdapter extends BaseAdapter {
    private Context context;
    private List<SosPhoneBean> sosPhones;

    public SosPhoneAdapter(Context context, List<SosPhoneBean> sosPhones) {
        this.sosPhones = sosPhones;
        this.context = context;
    }

    @Override
    public int getCount() {
        return sosPhones != null ? sosPhones.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return sosPhones != null ? sosPhones.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The position is final so the click listener created below can capture it.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SosViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new SosViewHolder();
            convertView = View.inflate(context, R.layout.adapter_onekey_sos2, null);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_sos_name);
            viewHolder.phoneView = (TextView) convertView.findViewById(R.id.tv_sos_phone);
            viewHolder.phone1View = (TextView) convertView.findViewById(R.id.tv_sos_phone_1);
            viewHolder.callButton = (ImageView) convertView.findViewById(R.id.iv_call_phone);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SosViewHolder) convertView.getTag();
        }

        SosPhoneBean bean = sosPhones.get(position);
        String sosName = bean.getSosName();
        String phone = bean.getPhone();
        String phone1 = bean.getPhone1();
        viewHolder.nameView.setText(sosName);
        viewHolder.phoneView.setText(phone);
        viewHolder.phone1View.setText(phone1);

        // A new listener is attached on every bind because a recycled row would otherwise report
        // the position of the row it was first built for.
        viewHolder.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so setListener may be called after
                // rows are shown, and clicks do nothing while it is null.
                if (listener != null) {
                    listener.onPhoneCall(v, position);
                }
            }
        });
        return convertView;
    }

    public void refresh() {
        notifyDataSetChanged();
    }


    private OnPhoneCallListener listener;

    public void setListener(OnPhoneCallListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped button and the row's index into the contact list.
     */
    public interface OnPhoneCallListener {
        void onPhoneCall(View v, int position);
    }

    private class SosViewHolder {
        TextView nameView;
        TextView phoneView;
        TextView phone1View;
        ImageView callButton;
    }
}
