/*
 * Draws Eplie charging piles as rows of a station's pile list. convert casts each item to Eplie
 * and passes it to convertPile. convertPile sets the name and rate, then switches on the pile
 * type. The type decides whether the second gun's label and status are visible, which state fields
 * feed the status text, and which drawable Glide loads into the pile image. The A and B status
 * views both use setStateText, which turns a numeric state into a label and a colour. Single-gun
 * types show the whole pile's epilestate, while double-gun types show astate and bstate
 * separately.
 */
package cn.priderex.ebusbaipao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.Eplie;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class ChargeStationListAdapter extends BaseQuickAdapter {

    DecimalFormat format = new DecimalFormat("######0.00");

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Any item that is not an Eplie throws ClassCastException here.
        Eplie eplie = (Eplie) item;
        convertPile(helper,eplie);
    }

    public ChargeStationListAdapter(List data) {
        super(R.layout.adapter_charge_station_list, data);
    }


    protected void convertPile(BaseViewHolder helper,Eplie item){
        // Registering ll_root sends taps on the whole row to the adapter's child-click listener.
        helper.addOnClickListener(R.id.ll_root);
        TextView tvName = (TextView) helper.getView(R.id.tv_epile_name);
        TextView tvRate = (TextView) helper.getView(R.id.tv_epile_rate);
        TextView tvA = (TextView) helper.getView(R.id.tv_epile_a);
        TextView tvAStatus = (TextView) helper.getView(R.id.tv_epile_a_status);
        TextView tvB = (TextView) helper.getView(R.id.tv_epile_b);
        TextView tvBStatus = (TextView) helper.getView(R.id.tv_epile_b_status);
        ImageView ivPile = (ImageView) helper.getView(R.id.iv_pile);
        String epilename = item.getEpilename();
        int epiletype = item.getEpiletype();
        String chargrate = item.getChargrate();
        int epilestate = item.getEpilestate();
        int astate = item.getAstate();
        int bstate = item.getBstate();
        int fastorslowflag = item.getFastorslowflag();
        tvName.setText(epilename);
        tvRate.setText(chargrate);
        // Rows are recycled, so every case sets the B views' visibility explicitly. Double types
        // must make them visible again after a single type hid them in the same view.
        switch (epiletype) {
            // Single AC gun: there is one status line, driven by epilestate rather than astate,
            // and the A label is replaced with a single-gun label.
            case 0://单A枪
                tvB.setVisibility(View.GONE);
                tvBStatus.setVisibility(View.GONE);
                tvA.setText("单枪：");
                setStateText(epilestate,tvAStatus);
                if (fastorslowflag == 0) {
                    // A fastorslowflag of 0 or 1 picks between two drawables. The placeholder and
                    // the error image are both pic_default. dontAnimate stops the fade when a
                    // recycled row reloads an image.
                    Glide.with(mContext).load(R.drawable.pto_jiaodanman).placeholder(R.drawable.pic_default).error(R.drawable.pic_default).dontAnimate().into(ivPile);
                } else if (1 == fastorslowflag) {
                    Glide.with(mContext).load(R.drawable.pto_jiaodankuai).placeholder(R.drawable.pic_default).error(R.drawable.pic_default).dontAnimate().into(ivPile);
                }
                break;
            // AC double: both gun labels and both statuses show, each status taken from its own
            // state field.
            case 1://交流双
                tvB.setVisibility(View.VISIBLE);
                tvBStatus.setVisibility(View.VISIBLE);
                tvA.setText("A枪：");
                tvB.setText("B枪：");
                setStateText(astate,tvAStatus);
                setStateText(bstate,tvBStatus);
                if (fastorslowflag == 0) {
                    Glide.with(mContext).load(R.drawable.pto_jiaoshuangkuai).placeholder(R.drawable.pic_default).error(R.drawable.pic_default).dontAnimate().into(ivPile);
                } else if (1 == fastorslowflag) {
                    Glide.with(mContext).load(R.drawable.pto_jiaoshuangkuai).placeholder(R.drawable.pic_default).error(R.drawable.pic_default).dontAnimate().into(ivPile);
                }
                break;
            // DC single: laid out like type 0 but with a different pile image.
            case 2://直流单
                tvB.setVisibility(View.GONE);
                tvBStatus.setVisibility(View.GONE);
                tvA.setText("单枪：");
                setStateText(epilestate,tvAStatus);
                if (fastorslowflag == 0) {
                    Glide.with(mContext).load(R.drawable.pto_zhidankuai).placeholder(R.drawable.pic_default).error(R.drawable.pic_default).dontAnimate().into(ivPile);
                } else if (1 == fastorslowflag) {
                    Glide.with(mContext).load(R.drawable.pto_zhidankuai).placeholder(R.drawable.pic_default).error(R.drawable.pic_default).dontAnimate().into(ivPile);
                }
                break;
            // DC double: laid out like type 1 but with a different pile image.
            case 3://直流双
                tvB.setVisibility(View.VISIBLE);
                tvBStatus.setVisibility(View.VISIBLE);
                tvA.setText("A枪：");
                tvB.setText("B枪：");
                setStateText(astate,tvAStatus);
                setStateText(bstate,tvBStatus);
                if (fastorslowflag == 0) {
                    Glide.with(mContext).load(R.drawable.pto_zhishuangkuai).placeholder(R.drawable.pic_default).error(R.drawable.pic_default).dontAnimate().into(ivPile);
                } else if (1 == fastorslowflag) {
                    Glide.with(mContext).load(R.drawable.pto_zhishuangkuai).placeholder(R.drawable.pic_default).error(R.drawable.pic_default).dontAnimate().into(ivPile);
                }
                break;

        }
    }

    //这里的：空闲0     充电1    预约2   离线3    故障4   维护5
    private void setStateText(int state,TextView tv){
        // Yellow is the starting colour and stays for charging (1) and reserved (2). Idle (0)
        // switches to green, offline (3), fault (4) and maintenance (5) switch to grey, and any
        // other code gets black. For example, state 3 shows "离线" in grey.
        int color = R.color.colc_background_yellow2;
        switch (state){
            case 0:
                tv.setText("空闲");
                color = R.color.color_green;
                break;
            case 1:
                tv.setText("充电");
                break;
            case 2:
                tv.setText("预约");
                break;
            case 3:
                tv.setText("离线");
                color = R.color.color_text_gary;
                break;
            case 4:
                tv.setText("故障");
                color = R.color.color_text_gary;
                break;
            case 5:
                tv.setText("维护");
                color = R.color.color_text_gary;
                break;
            default:
                color = R.color.color_text_black;
                break;
        }
        // color holds a colour resource id, so it is resolved through the context's resources
        // first. Passing the id straight to setTextColor would treat the id itself as an ARGB
        // value.
        tv.setTextColor(mContext.getResources().getColor(color));
    }
}
