/*
 * Fragment that shows a vertical list inside a ProgressFrameLayout. initData sets up the
 * RecyclerView with an adapter given null data and then at once switches the layout to its error
 * state. That state's retry button only calls hideLoading, which shows the content area.
 * showLoading and hideLoading switch the layout between its states, and several view-contract
 * callbacks are left empty. The view fields are filled by LatestNewsFragment_ViewBinding.
 */
package cn.priderex.ebusbaipao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.adapter.LatestNewsAdapter;
import cn.priderex.ebusbaipao.base.BaseMvpFragment;
import cn.priderex.ebusbaipao.bean.HomServer;
import cn.priderex.ebusbaipao.contract.RefreshContract;
import cn.priderex.ebusbaipao.presenter.RefreshPresenter;

import com.vlonjatg.progressactivity.ProgressFrameLayout;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

public class LatestNewsFragment extends BaseMvpFragment<RefreshPresenter> implements RefreshContract.RefreshView {

    /**
     * Set by LatestNewsFragment_ViewBinding and set back to null by its unbind, which is why the
     * loading methods check for null.
     */
    @BindView(R.id.ll_more)
    LinearLayout mLlMore;
    @BindView(R.id.progressFrameLayout)
    ProgressFrameLayout mProgressFrameLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Creates the fragment with no arguments bundle.
     */
    public static LatestNewsFragment newInstance() {

        return new LatestNewsFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_latest_news;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initRecyclerView();
        // The error state is shown on every start, whether or not any load has happened. The
        // titles read "network error" and "click to retry", and pressing retry only reveals the
        // content view.
        mProgressFrameLayout.showError(R.drawable.pic_err, "网络错误", "", "点击重试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLoading();
            }
        });
    }

    @Override
    public void showLoading() {
        // Guards against calls that arrive after unbind has set the field to null.
        if (mProgressFrameLayout != null) {
            mProgressFrameLayout.showLoading();
        }
    }

    @Override
    public void showLoading2() {

    }

    @Override
    public void hideLoading() {
        if (mProgressFrameLayout != null) {
            mProgressFrameLayout.showContent();
        }
    }

    @Override
    public void hideLoading2() {

    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void showMessage(@android.support.annotation.NonNull String message) {

    }

    @Override
    public void startIntent(@android.support.annotation.NonNull Intent intent) {

    }

    @Override
    public void initListeners() {
    }

    /**
     * Configures the list; setHasFixedSize tells RecyclerView that changes to the items never
     * change its own size.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        LatestNewsAdapter adapter = new LatestNewsAdapter(null);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        // Runs after setLayoutManager, but VERTICAL is also LinearLayoutManager's default, so the
        // layout is vertical either way.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // A vertical divider goes between rows, matching the layout manager's orientation.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
    }

    /**
     * 获取服务图标列表
     */
    private List<HomServer> getServerList() {
        HomServer wallet = new HomServer("钱包", R.drawable.icon_wallet11);
        HomServer service = new HomServer("客服", R.drawable.icon_customer_service);
        HomServer washCar = new HomServer("洗车", R.drawable.icon_car_wash);
        HomServer rescue = new HomServer("一键救援", R.drawable.icon_rescue);

        // The list order is wallet, service, car wash, rescue, the same order the entries are
        // added in.
        List<HomServer> homServerList = new ArrayList<>();
        homServerList.add(wallet);
        homServerList.add(service);
        homServerList.add(washCar);
        homServerList.add(rescue);

        return homServerList;
    }


    @OnClick({R.id.ll_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_more:
                break;
        }
    }

}
