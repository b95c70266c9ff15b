/*
 * Shows news items from Banner beans as a picture, a title and a formatted start time. Tapping a
 * row opens WebViewActivity only when the item's event type is "web", with event_data passed as
 * the URL. The click listener is created on each bind and captures that row's event values.
 */
package cn.priderex.ebusbaipao.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.Banner;
import cn.priderex.ebusbaipao.ui.main.WebViewActivity;
import cn.priderex.ebusbar_lib.utilscode.util.TimeUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LatestNewsAdapter extends BaseQuickAdapter {
    public LatestNewsAdapter(List data) {
        super(R.layout.adapter_latest_news, data);
    }




    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindBanner(helper,(Banner) item);
    }

    protected void bindBanner(BaseViewHolder holder, Banner item) {
        View ll_root = holder.getView(R.id.ll_root);
        ImageView ivPic = (ImageView) holder.getView(R.id.iv_pic);
        TextView tvNewContext = (TextView) holder.getView(R.id.tv_new_context);
        TextView tvNewTime = (TextView) holder.getView(R.id.tv_new_time);
        String pic = item.getPic();
        String title = item.getTitle();
        // Declared final so the anonymous click listener below can capture them.
        final String event_data = item.getEvent_data();
        final String event_type = item.getEvent_type();
        String start_time = item.getStart_time();
        // Glide shows pic_default while the image loads and when loading fails, so a missing or
        // bad URL still leaves a picture in the row.
        Glide.with(mContext).load(pic).placeholder(R.drawable.pic_default).error(R.drawable.pic_default).into(ivPic);
        tvNewContext.setText(title);
        // start_time is passed as a string to TimeUtils.formatTime, which produces the displayed
        // time.
        tvNewTime.setText(TimeUtils.formatTime(start_time));
        ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is a switch on a String; a null event_type is treated as empty when the row
                // is clicked. Types other than "web" are ignored.
                switch (event_type == null ? "" : event_type){
                    case "web":
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        // The URL is passed under the extra key "WebUrl".
                        intent.putExtra("WebUrl",event_data);
                        mContext.startActivity(intent);
                        break;

                }
            }
        });

    }


}
