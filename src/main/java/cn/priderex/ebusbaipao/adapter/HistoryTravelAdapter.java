/*
 * Fills each row of a travel history list from a TravelHistoryList record, using BaseQuickAdapter.
 * convert casts the item and hands it to bindTravel. bindTravel writes the order number, the two
 * addresses and the time span, then picks a trip-type label from category and hasDriver. Every
 * path through its switch ends in applyStatus, which sets the status text and color. applyStatus
 * tests twelve if blocks, one for each distinct triple of audit, passenger and driver state, so at
 * most one block matches. When none matches, the text becomes empty and the color is not touched.
 */
package cn.priderex.ebusbaipao.adapter;

import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.TravelHistoryList;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class HistoryTravelAdapter extends BaseQuickAdapter {
    /**
     * Class.toString() yields "class " plus the fully qualified name, so that whole string is the
     * tag on every log line here.
     */
    private static final String logTag = HistoryTravelAdapter.class.toString();
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast throws ClassCastException if the data list holds anything other than
        // TravelHistoryList.
        bindTravel(helper,(TravelHistoryList) item);
    }

    public HistoryTravelAdapter(List data) {
        // BaseQuickAdapter inflates this one layout for every row, so each view id looked up in
        // bindTravel must exist in it.
        super(R.layout.adapter_history_travel, data);
    }
DecimalFormat moneyFormat = new DecimalFormat("######0.00");
    protected void bindTravel(BaseViewHolder holder, TravelHistoryList item) {
        // Registering ll_root makes taps on the row root arrive through the adapter's item-child
        // click callback, not through a listener set here.
        holder.addOnClickListener(R.id.ll_root);
        TextView tv_trano = (TextView) holder.getView(R.id.tv_trano);
        TextView tvTravelType = (TextView) holder.getView(R.id.tvTravelType);
        TextView tv_src = (TextView) holder.getView(R.id.tv_src);
        TextView tv_dest = (TextView) holder.getView(R.id.tv_dest);
        TextView tvStatus = (TextView) holder.getView(R.id.tv_status);
        TextView tv_user_time = (TextView) holder.getView(R.id.tv_user_time);
        // The order number is shown after the fixed label "订单号 : ".
        tv_trano.setText("订单号 : "+ item.tradeNo);
        tv_src.setText(item.srcAddress);
        tv_dest.setText(item.destAddress);
        // Both timestamps use the same year-month-day hour:minute pattern and are joined by "至",
        // so one line shows the start and end of the trip.
        tv_user_time.setText(TimeUtils.formatTimeDay2(item.startTime,"yyyy-MM-dd HH:mm")+"至"+TimeUtils.formatTimeDay2(item.endTime,"yyyy-MM-dd HH:mm"));
        int hasDriver = item.hasDriver;
        // Category 0 is split again by hasDriver. Category 2 is always labelled as having no
        // driver, whatever hasDriver holds. In the default branches, and for a hasDriver other
        // than 0 or 1, tvTravelType is not written, so a recycled view keeps the previous row's
        // label. Every branch passes the same arguments to applyStatus.
        switch (item.category){
            case 0:
                switch (hasDriver){
                    case 0:
                        tvTravelType.setText("乘客用车-无司机");
                        applyStatus(tvStatus,item.auditStatus,item.custStuatus,item.driverStatus,item.category,item.hasDriver);
                        break;
                    case 1:
                        tvTravelType.setText("乘客用车-有司机");
                        applyStatus(tvStatus,item.auditStatus,item.custStuatus,item.driverStatus,item.category,item.hasDriver);
                        break;
                    default:
                        applyStatus(tvStatus,item.auditStatus,item.custStuatus,item.driverStatus,item.category,item.hasDriver);
                        break;
                }
                break;
            case 1:
                tvTravelType.setText("司机出车");
                applyStatus(tvStatus,item.auditStatus,item.custStuatus,item.driverStatus,item.category,item.hasDriver);
                break;
            case 2:
                tvTravelType.setText("乘客用车-无司机");
                applyStatus(tvStatus,item.auditStatus,item.custStuatus,item.driverStatus,item.category,item.hasDriver);
                break;
            default:
                applyStatus(tvStatus,item.auditStatus,item.custStuatus,item.driverStatus,item.category,item.hasDriver);
                break;
        }

    }
    // Maps the audit, passenger and driver states of an order to a status label and text color
    private void applyStatus(TextView tvStatus,int auditStatus,int custStatus,int driverStatus,int category,int hasDriver){
        // Stays empty when no state triple below matches, and the empty string is still written at
        // the end.
        String status = "";
        //创建订单成功，未审核
        if (0 == auditStatus){
            // First case is audit 0, passenger 1, driver 0: the order is created but not yet
            // reviewed.
            if ((1 == custStatus)){
                if ((0 == driverStatus)){
                    LogUtils.i(logTag,"创建订单完成，未审核");
                    // Only category 0 with hasDriver 0 or 1 gets "待租车". Categories 1 and 2, and
                    // any other hasDriver, keep the empty text, though the color is still set
                    // below.
                    switch (category){
                        case 0:
                            switch (hasDriver){
                                case 0:
                                    status = "待租车";
                                    break;
                                case 1:
                                    status = "待租车";
                                    break;
                            }
                            break;
                        case 1:
                            status = "";
                            break;
                        case 2:
                            status = "";
                            break;
                    }
                    // The color is applied even when status is empty, so a recycled view's earlier
                    // green is reset to black.
                    tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_text_black));
                }

            }

        }
        //乘客取消
        if ((0 == auditStatus)){
            // Audit 0 with passenger -1 is a cancellation before review. Every category and both
            // hasDriver values show the same "已取消".
            if (-1 == custStatus){
               if ((0 == driverStatus)){
                   LogUtils.i(logTag,"未审核，乘客取消订单");
                   switch (category){
                       case 0:
                           switch (hasDriver){
                               case 0:
                                   status = "已取消";
                                   break;
                               case 1:
                                   status = "已取消";
                                   break;
                           }
                           break;
                       case 1:
                           status = "已取消";
                           break;
                       case 2:
                           status = "已取消";
                           break;
                   }
                   tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_text_black));
               }
            }
        }
        //驳回
        if ((2 == auditStatus)){
            // A rejection (audit 2) is shown to the user the same way as a cancellation, "已取消", in
            // black.
            if ((1 == custStatus)){
                if ((0 == driverStatus)){
                    LogUtils.i(logTag,"驳回");
                    switch (category){
                        case 0:
                            switch (hasDriver){
                                case 0:
                                    status = "已取消";
                                    break;
                                case 1:
                                    status = "已取消";
                                    break;
                            }
                            break;
                        case 1:
                            status = "已取消";
                            break;
                        case 2:
                            status = "已取消";
                            break;
                    }
                    tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_text_black));
                }

            }
        }
        //平台关闭
        if ((-1 == auditStatus)){
            // Platform closure requires all three states to be -1. A triple with only some fields
            // at -1 matches none of these blocks.
            if ((-1 == custStatus)){
                if ((-1 == driverStatus)){
                    LogUtils.i(logTag,"平台关闭");
                    switch (category){
                        case 0:
                            switch (hasDriver){
                                case 0:
                                    status = "已关闭";
                                    break;
                                case 1:
                                    status = "已关闭";
                                    break;
                            }
                            break;
                        case 1:
                            status = "已关闭";
                            break;
                        case 2:
                            status = "已关闭";
                            break;
                    }
                    tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_text_black));

                }

            }
        }

        //审核通过
        if ((1 == auditStatus)){
            // Audit 1, passenger 1, driver 0 is an approved order before the driver acts. It shows
            // "到达始发地" in green for each category.
            if ((1 == custStatus)){
                if ((0 == driverStatus)){
                    LogUtils.i(logTag,"审核通过");
                    switch (category){
                        case 0:
                            switch (hasDriver){
                                case 0:
                                    status = "到达始发地";
                                    break;
                                case 1:
                                    status = "到达始发地";
                                    break;
                            }
                            break;
                        case 1:
                            status = "到达始发地";
                            break;
                        case 2:
                            status = "到达始发地";
                            break;
                    }
                    tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_green));
                }

            }
        }
        //审核通过，乘客取消
        if ((1 == auditStatus)){
            // Audit 1 with passenger -1 is a cancellation after approval. Its black "已取消" looks
            // identical to the unreviewed cancellation.
            if ((-1 == custStatus)){
               if ((0 == driverStatus)){
                   LogUtils.i(logTag,"审核通过，乘客取消订单");
                   switch (category){
                       case 0:
                           switch (hasDriver){
                               case 0:
                                   status = "已取消";
                                   break;
                               case 1:
                                   status = "已取消";
                                   break;
                           }
                           break;
                       case 1:
                           status = "已取消";
                           break;
                       case 2:
                           status = "已取消";
                           break;
                   }
                   tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_text_black));
               }
            }
        }
        //派车完成，司机确认
        if ((1 == auditStatus)){
            if ((1 == custStatus)){
                // Driver states 1 and 2 both leave the text empty while switching the color to
                // green, so the row shows no status word.
                if ((1 == driverStatus)){
                    LogUtils.i(logTag,"派车完成，司机确认（现在乘客不能取消订单）");
                    switch (category){
                        case 0:
                            switch (hasDriver){
                                case 0:
                                    status = "";
                                    break;
                                case 1:
                                    status = "";
                                    break;
                            }
                            break;
                        case 1:
                            status = "";
                            break;
                        case 2:
                            status = "";
                            break;
                    }
                    tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_green));
                }

            }
        }
        //司机取车
        if ((1 == auditStatus)){
            if ((1 == custStatus)){
                if ((2 == driverStatus)){
                    LogUtils.i(logTag,"司机取车");
                    switch (category){
                        case 0:
                            switch (hasDriver){
                                case 0:
                                    status = "";
                                    break;
                                case 1:
                                    status = "";
                                    break;
                            }
                            break;
                        case 1:
                            status = "";
                            break;
                        case 2:
                            status = "";
                            break;
                    }
                    tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_green));

                }

            }
        }
        //司机达到出发点
        if ((1 == auditStatus)){
            if ((1 == custStatus)){
                // Driver state 3 is the only place where the label depends on category. Category 0
                // shows "待乘车"; categories 1 and 2 show "到达始发地".
                if ((3 == driverStatus)){
                    LogUtils.i(logTag,"司机到达出发点");
                    switch (category){
                        case 0:
                            switch (hasDriver){
                                case 0:
                                    status = "待乘车";
                                    break;
                                case 1:
                                    status = "待乘车";
                                    break;
                            }
                            break;
                        case 1:
                            status = "到达始发地";
                            break;
                        case 2:
                            status = "到达始发地";
                            break;
                    }
                    tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_green));
                }

            }
        }
        //司机接到乘客
        if ((1 == auditStatus)){
            if ((1 == custStatus)){
                // Driver states 4 and 5 both map to "行程中" while the passenger state is 1.
                if ((4 == driverStatus)){
                    LogUtils.i(logTag,"司机接到乘客");
                    switch (category){
                        case 0:
                            switch (hasDriver){
                                case 0:
                                    status = "行程中";
                                    break;
                                case 1:
                                    status = "行程中";
                                    break;
                            }
                            break;
                        case 1:
                            status = "行程中";
                            break;
                        case 2:
                            status = "行程中";
                            break;
                    }
                    tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_green));
                }

            }
        }
        //到达目的地，乘客未支付
        if ((1 == auditStatus)){
            if ((1 == custStatus)){
                // Arrival with passenger state 1 still reads "行程中". Only when the passenger state
                // becomes 2 does the later block switch the text to "完成".
                if ((5 == driverStatus)){
                    LogUtils.i(logTag,"到达目的地，乘客未支付");
                    switch (category){
                        case 0:
                            switch (hasDriver){
                                case 0:
                                    status = "行程中";
                                    break;
                                case 1:
                                    status = "行程中";
                                    break;
                            }
                            break;
                        case 1:
                            status = "行程中";
                            break;
                        case 2:
                            status = "行程中";
                            break;
                    }
                    tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_green));

                }

            }
        }
        //乘客支付完成，订单完成
        if ((1 == auditStatus)){
            if ((2 == custStatus)){
                if ((5 == driverStatus)){
                    LogUtils.i(logTag,"乘客支付完成，订单完成");
                    switch (category){
                        case 0:
                            switch (hasDriver){
                                case 0:
                                    status = "完成";
                                    break;
                                case 1:
                                    status = "完成";
                                    break;
                            }
                            break;
                        case 1:
                            status = "完成";
                            break;
                        case 2:
                            status = "完成";
                            break;
                    }
                    tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_green));
                }

            }
        }
        // The text is written once, after all checks, so each bind overwrites the previous row's
        // status even with an empty string.
        tvStatus.setText(status);
    }


}
