/*
 * Binds each CompanyBean to a single-text search row. convert casts the item and delegates to
 * convertCompany, which sets the company name on tv_search_list.
 */
package cn.priderex.ebusbaipao.adapter;

import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.CompanyBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Lists CompanyBean company names in search_list rows, registering ll_search_root as a click
 * target.
 */
public class CompanyDepartmentSearchAdapter extends BaseQuickAdapter {

    DecimalFormat format = new DecimalFormat("######0.00");

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Any item that is not a CompanyBean throws ClassCastException here.
        CompanyBean companyBean = (CompanyBean) item;
        convertCompany(helper,companyBean);
    }

    public CompanyDepartmentSearchAdapter(List data) {
        super(R.layout.search_list, data);
    }


    protected void convertCompany(BaseViewHolder helper,CompanyBean companyBean){
        // addOnClickListener sends taps on this view to the adapter's item child click listener
        // instead of to a listener on the row itself.
        helper.addOnClickListener(R.id.ll_search_root);
        String company = companyBean.getCompany();
        TextView tvServiceName = (TextView) helper.getView(R.id.tv_search_list);

        tvServiceName.setText(company);
    }




}
