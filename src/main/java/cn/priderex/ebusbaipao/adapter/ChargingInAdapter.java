/*
 * Shows live charging readings as name/value rows. Each ChargingInBean's chargingId chooses the
 * unit placed after its value. Html.fromHtml renders the value in big text and the unit in small
 * text, so a desc of "12.5" with id 0 shows a large 12.5 followed by a small 元 (yuan).
 */
package cn.priderex.ebusbaipao.adapter;

import android.text.Html;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.ChargingInBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class ChargingInAdapter extends BaseQuickAdapter {

    DecimalFormat format = new DecimalFormat("######0.00");

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast throws ClassCastException for any item that is not a ChargingInBean.
        ChargingInBean bean = (ChargingInBean) item;
        convertCharging(helper,bean);
    }

    public ChargingInAdapter(List data) {
        super(R.layout.adapter_charging_in, data);
    }

    protected void convertCharging(BaseViewHolder helper,ChargingInBean item){
        int i = item.getChargingId();
        String chargingName = item.getChargingName();
        String chargingDesc = item.getChargingDesc();
        TextView tvName = (TextView) helper.getView(R.id.tv_charging_name);
        TextView tvDesc = (TextView) helper.getView(R.id.tv_charging_desc);
        // Ids 0–2 are shown in yuan, 3 in kw/h, 4 in A (amps), 5 in V (volts), 6 in KW and 7 in
        // MIN. Id 8 shows the bare value with no unit.
        switch (i) {
            case 0:
                tvDesc.setText(Html.fromHtml("<big>" + chargingDesc + "</big><small>元</small>"));
                break;
            case 1:
                tvDesc.setText(Html.fromHtml("<big>" + chargingDesc + "</big><small>元</small>"));
                break;
            case 2:
                tvDesc.setText(Html.fromHtml("<big>" + chargingDesc + "</big><small>元</small>"));
                break;
            case 3:
                tvDesc.setText(Html.fromHtml("<big>" + chargingDesc + "</big><small>kw/h</small>"));
                break;
            case 4:
                tvDesc.setText(Html.fromHtml("<big>" + chargingDesc + "</big><small>A</small>"));
                break;
            case 5:
                tvDesc.setText(Html.fromHtml("<big>" + chargingDesc + "</big><small>V</small>"));
                break;
            case 6:
                tvDesc.setText(Html.fromHtml("<big>" + chargingDesc + "</big><small>KW</small>"));
                break;
            case 7:
                tvDesc.setText(Html.fromHtml("<big>" + chargingDesc + "</big><small>MIN</small>"));
                break;
            case 8:
                tvDesc.setText(Html.fromHtml("<big>" + chargingDesc + "</big>"));
                break;
        }

        // The name is set separately from the value and does not depend on chargingId.
        tvName.setText(chargingName);
    }

}
