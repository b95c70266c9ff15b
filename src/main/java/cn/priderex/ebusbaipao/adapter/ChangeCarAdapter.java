/*
 * Binds each car into a row with a checkbox labelled by its car_no, its battery level as a
 * percentage and its range in kilometres. The row's checked look comes from the item's check
 * field. Taps on the checkbox are reported through the adapter's child-click listener.
 */
package cn.priderex.ebusbaipao.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.CarOrderBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 更换车辆
 */
public class ChangeCarAdapter extends BaseQuickAdapter<CarOrderBean.CarBean, BaseViewHolder> {
    protected DecimalFormat format = new DecimalFormat("######0.00");



    public ChangeCarAdapter(List<CarOrderBean.CarBean> data) {
        super(R.layout.adapter_change_car, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CarOrderBean.CarBean item) {
       fillCar(holder,item);

    }


    protected void fillCar(BaseViewHolder holder,CarOrderBean.CarBean car) {
        // Registering the checkbox as a child-click view lets the screen update the item's check
        // field. This adapter only reflects that field.
        holder.addOnClickListener(R.id.cb_check);
        String carNo=car.getCar_no();
        int quantityOf=car.getUantityof();
        double range=car.getRange();
        CheckBox cbCheck=holder.getView(R.id.cb_check);
        TextView tvQuantityOf =holder.getView(R.id.tv_uantityof);
        TextView tvRange =holder.getView(R.id.tv_range);
        tvQuantityOf.setText(quantityOf+"%");
        // Range keeps two decimals, so 12.5 shows as 12.50km.
        tvRange.setText(format.format(range) + "km");
        cbCheck.setText(carNo);
        // Only 1 counts as checked. Both branches set the state and the colour, so a recycled row
        // never keeps the previous car's look.
        if(1==car.getCheck()){
            cbCheck.setChecked(true);
            cbCheck.setTextColor(mContext.getResources().getColor(R.color.color_text_green));
        }else {
            cbCheck.setChecked(false);
            cbCheck.setTextColor(mContext.getResources().getColor(R.color.color_text_black));
        }
    }


}
