/*
 * Shows each DepartmentBean of a search result as one row holding its department name, using the
 * search_list layout. The root view of each row is registered as a child click target, so taps
 * arrive through BaseQuickAdapter's item-child click callback rather than a plain item click.
 */
package cn.priderex.ebusbaipao.adapter;

import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.DepartmentBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class DepartmentSearchAdapter extends BaseQuickAdapter {
	DecimalFormat formatter = new DecimalFormat("######0.00");

	@Override
	protected void convert(BaseViewHolder helper, Object item) {
		bindDepartment(helper, (DepartmentBean) item);
	}

	public DepartmentSearchAdapter(List data) {
		super(R.layout.search_list, data);
	}

	protected void bindDepartment(BaseViewHolder helper, DepartmentBean item) {
		helper.addOnClickListener(R.id.ll_search_root);
		String deptname = item.getDeptname();

		TextView tvnotice = helper.getView(R.id.tv_search_list);

		tvnotice.setText(deptname);

	}

}
