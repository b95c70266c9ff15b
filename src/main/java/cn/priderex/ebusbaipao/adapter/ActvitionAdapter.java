/*
 * Binds each activity into a list row: its name, a start–end range formatted by TimeUtils, and a
 * Glide image that falls back to pic_default while loading and on error. Each row's state
 * (upcoming, ongoing or past) is worked out from the item's server time against its start and end.
 * A section header with that state's label is shown only on the first row in the data list that
 * has the same state. findPositionOfState rescans the list from index 0 and recomputes the state
 * of every row it passes, so binding one row takes time linear in the list's length.
 */
package cn.priderex.ebusbaipao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.Activition;
import cn.priderex.ebusbar_lib.utilscode.util.TimeUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 活动适配器
 */
public class ActvitionAdapter extends BaseQuickAdapter<Activition, BaseViewHolder>{
 
    DecimalFormat format = new DecimalFormat("######0.00");
    public ActvitionAdapter(List<Activition> data) {
        super(R.layout.adapter_activtion,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Activition item) {
          fillItem(holder,item);
    }


    protected  void fillItem(BaseViewHolder holder,Activition activition){
        LinearLayout llActivitonTitle = holder.getView(R.id.ll_activition_title);
        TextView tvActivitonLabel=holder.getView(R.id.tv_actvtion_title);
        TextView tvActivitonState=holder.getView(R.id.tv_actvtion_state);
        TextView tvActivitonTime=holder.getView(R.id.tv_actvtion_time);
        ImageView ivPic=holder.getView(R.id.iv_pic);

        String title=activition.getActivity_name();
        String start = activition.getStar_at();
        String end = activition.getEnd_at();
        tvActivitonLabel.setText(title);
        tvActivitonTime.setText(TimeUtils.formatTimeDay1(start)+"-"+TimeUtils.formatTimeDay1(end));
        String imgUrl=activition.getImg1();
        // The holder's adapter position is used twice: as the index into getData() for the state
        // lookup, and as the value compared against the first-match position.
        int position=holder.getAdapterPosition();
        int activityState=getActivityState(position);
        // Example: states [-1, 0, 0, 1] give first positions 0, 1, 1 and 3, so rows 0, 1 and 3
        // show a header and row 2 does not. A -1 from the search never equals a real position, so
        // in that case no header is shown.
        int activityPosition=findPositionOfState(activityState);
        if(position==activityPosition){
            llActivitonTitle.setVisibility(View.VISIBLE);
            // State -2 matches no case and leaves the label empty.
            String centerText="";
            switch (activityState){
                case -1:
                    centerText="即将开始";
                    break;
                case 0:
                    centerText="当前活动";
                    break;
                case 1:
                    centerText="往期活动";
                    break;
            }
            tvActivitonState.setText(centerText);

        }else{
            // Rows are recycled, so the header must be hidden here. Otherwise a view that showed a
            // header for an earlier item would keep showing it.
            llActivitonTitle.setVisibility(View.GONE);
        }
        Glide.with(mContext)
                .load(imgUrl)
                .error(R.drawable.pic_default)
                .placeholder(R.drawable.pic_default)
                .into(ivPic);
    }

    /**
     * -1代表未开始
     * 0代表进行中
     * 1 已过期
     * -2 有异常
     */
    public int getActivityState(int pos){
        // Throws IndexOutOfBoundsException for a position outside the data list. -2 is returned
        // only for a null element.
        Activition activition = getData().get(pos);
        int result=-2;
        if(activition==null){
           return result;
        }
        String start = activition.getStar_at();
        String end = activition.getEnd_at();
        String sysTime = activition.getSys_time();
        // Both spans are measured from the item's sys_time rather than the device clock, and only
        // their signs are used below.
        long spanToStart= TimeUtils.getTimeSpan1(sysTime,start,1000);
        long spanToEnd= TimeUtils.getTimeSpan1(sysTime,end,1000);
        // The checks run in order. A negative start span means not started (-1), whatever the end
        // span is. Otherwise a negative end span means ongoing (0). Anything left, including an
        // end span of exactly zero, counts as past (1).
        if(spanToStart<0){
            result=-1;
        }
         else if(spanToStart>=0&&spanToEnd<0){
             result=0;
         }else{
             result=1;
         }
        return result;
    }

    //查找某种状态的第一个位置
    public int findPositionOfState(int state){
         // Returns the first index whose computed state equals the given one, or -1 if none does.
         // Each call recomputes the state of every index it passes.
         for(int i=0;i<getItemCount();i++){
             if(state==getActivityState(i)){
                 return i;
             }
         }
        return  -1;
    }
}
