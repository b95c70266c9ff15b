/*
 * Binds each AddressPoi in the list to a row that shows its name and district.
 */
package cn.priderex.ebusbaipao.adapter;

import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.AddressPoi;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class TripAddressPoiAdapter extends BaseQuickAdapter {


    DecimalFormat amountFormat= new DecimalFormat("######0.00");

    public TripAddressPoiAdapter(List data) { super(R.layout.adapter_trip_address_poi, data); }

    @Override
    protected void convert(BaseViewHolder helper, Object item) { bindAddress(helper, (AddressPoi) item); }

    protected void bindAddress(BaseViewHolder helper, AddressPoi item){
        TextView tvAddressName = helper.getView(R.id.tvAddressName);
        TextView tvAddressDesc = helper.getView(R.id.tvAddressDesc);

        tvAddressName.setText(item.name);
        tvAddressDesc.setText(item.district);
    }
}
