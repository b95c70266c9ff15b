/*
 * Lists coupon activities vertically. initData binds an adapter to an empty list, creates a
 * ListPresenter over the coupon-activity model and asks it for page 1 with the stored session key.
 * showResult then replaces the adapter's rows with the activities parsed from the answer's list.
 */
package cn.priderex.ebusbaipao.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.adapter.ActvitionAdapter;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.base.BaseMvpFragment;
import cn.priderex.ebusbaipao.bean.Activition;
import cn.priderex.ebusbaipao.contract.CouponActivityContract;
import cn.priderex.ebusbaipao.impl.CouponActivityModelImpl;
import cn.priderex.ebusbaipao.presenter.ListPresenter;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;

/**
 * The "more activities" tab of the home page: the coupon activities of the server.
 */
public class MoreActionFragment extends BaseMvpFragment<ListPresenter> implements CouponActivityContract.CouponActivityView {
    private final List<Activition> activities = new ArrayList<>();
    private ActvitionAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_more_action;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Relies on getView() being non-null, so this runs only after the layout is inflated.
        RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new ActvitionAdapter(activities);
        recyclerView.setAdapter(adapter);
        // The presenter is created here rather than earlier, and the fragment is passed as the
        // view that receives showResult.
        presenter = new ListPresenter(new CouponActivityModelImpl(), this);
        // Asks for page 1, sending the session key read from the ebus_service preferences, the
        // same store SessionParams uses.
        presenter.fetchList(new SPUtils("ebus_service").getString("sessionKey"), 1);
    }

    @Override
    public void showResult(BaseBean response, int tag) {
        // A failed answer, or one without a list, leaves the current rows as they are.
        if (response.isSuccess() && response.getList() != null) {
            adapter.setNewData(FastJsonUtils.getBeanList(response.getList().toString(), Activition.class));
        }
    }

    @Override
    public void showLoading() {
    }
}
