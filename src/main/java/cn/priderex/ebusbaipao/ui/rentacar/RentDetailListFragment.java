/*
 * Shows the cars of one rental place in a list loaded once from the server, and lets the user book
 * a car or mark and unmark it as a favourite. initData reads the logged-in user id and the place
 * from the arguments, builds the RecyclerView and adapter, requests the list, then attaches the
 * item-child click handler. The list request and both favourite requests use callbacks that show a
 * progress dialog around the call, treat only code 1 as success and toast the message otherwise.
 * Favourite requests pass action 1 for removal and 2 for adding, and the callback's id switch
 * writes the matching flag.
 */
package cn.priderex.ebusbaipao.ui.rentacar;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.adapter.PullToRefreshAdapter;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.base.BaseFragment;
import cn.priderex.ebusbaipao.bean.CarBean;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.bean.RentcarBean;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbaipao.widget.RentTypeDialog;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

/**@描述       租车公司汽车详情列表 界面
 */
public class RentDetailListFragment extends BaseFragment {
    /**
     * Taken from the logged-in user; stays null when nobody is logged in and is then passed
     * unchanged into the favourite requests.
     */
    private String mT_user_id;
    /**
     * Read from the arguments key "mRentCompanyBean" and handed to the adapter; while null, no car
     * list is requested.
     */
    private RentcarBean.RentCompanyBean mRentCompanyBean;
    /**
     * Backing list for the adapter; a successful list response replaces the whole list rather than
     * adding to it.
     */
    private List<CarBean> mDatas = new ArrayList<>();
    private PullToRefreshAdapter mCarListAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * The bundle is expected to carry the serializable rental place under "mRentCompanyBean",
     * which initData reads back.
     */
    public static RentDetailListFragment newInstance(Bundle extra) {
        RentDetailListFragment fragment = new RentDetailListFragment();
        fragment.setArguments(extra);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rent_detail_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        LoginBean.LogonUserBean logonUser = UserUtils.getLogonUser();
        if (logonUser != null) {
            mT_user_id = logonUser.getT_user_id();
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            mRentCompanyBean = (RentcarBean.RentCompanyBean) arguments.getSerializable("mRentCompanyBean");
        }
        // Must run before initEvent, which dereferences mCarListAdapter, and before the request,
        // so the response finds an adapter to fill.
        initRecycleView();
        if (mRentCompanyBean != null) {
            // Status is sent as the text "2", together with this place's id.
            getCarList(mRentCompanyBean.getT_rent_place_id(), String.valueOf(2));
        }
        initEvent();
    }

    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // The place may be null here; the adapter starts with the still-empty mDatas.
        mCarListAdapter = new PullToRefreshAdapter(mDatas,mRentCompanyBean);
        mRecyclerView.setAdapter(mCarListAdapter);
        mRecyclerView.setLayoutManager(layoutManager);
        // Vertical is also LinearLayoutManager's default, so setting it after attaching changes
        // nothing visible.
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getActivity().getResources().getDrawable(R.drawable.divider_gary1));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
    }

    // 条目子控件点击事件
    public void initEvent() {
        mCarListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Read from the adapter's current data, so the row reflects the list most recently
                // set by the list response.
                final CarBean carBean = (CarBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.llRoot://预订
                        // A negative deposit skips the choice and books with rent_type 1; zero or
                        // more shows the dialog. For example, -1 opens booking directly, 0 opens
                        // the dialog.
                        if(carBean.getYz_deposit()<0.00){
                            Intent intent = new Intent(context, TimeDivisionNewActivity.class);
                            Bundle bundle = new Bundle();
                            intent.putExtra("carBean",carBean);
                            intent.putExtra("rent_type", 1);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }else {
                            showTimeSchemeDialog(carBean);
                        }
                        break;
                    case R.id.iv_collection://收藏
                        // Value 1 means the car is already a favourite, so it is removed with
                        // action 1; any other value, including 0, adds it with action 2.
                        switch (carBean.is_collect) {
                            case 1:
                                //取消收藏
                                delCollect(adapter,position,1);
                                break;
                            default:
                                //添加收藏
                             addCollect(adapter,position,2);
                                break;
                        }
                        break;
                }
            }
        });
    }
    /**查询车辆列表
     * @param place_id 租车点id
     * @param status 车辆状态
     */
    private void getCarList(String place_id, String status) {
        // Offline: only a toast is shown and the list keeps whatever it held.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        // The session key comes from the "ebus_service" shared preferences and is sent as a query
        // parameter.
        String sessionKey = new SPUtils("ebus_service").getString("sessionKey");
        String url = AppConfig.BASE_URL + "api/Cars/getAppRentCars2";
        // Tagged with this fragment; the response is handled by CarListStringCallback.
        HttpRequestBuilder.get()
                .addParam("sessionKey", sessionKey)
                .addParam("status", status)
                .addParam("place_id", place_id)
                .setUrl(url)
                .setTag(this)
                .build()
                .execute(new CarListStringCallback());

    }

    /**
     * 选择用车方式对话框
     */
    private void showTimeSchemeDialog(final CarBean carBean) {
        // The dialog's first two options each start booking with rent_type 1 or 2 and then
        // dismiss; cancel only dismisses.
        final RentTypeDialog dialog = new RentTypeDialog(context);
        dialog.show();
        dialog.setOnDialogLinstener(new RentTypeDialog.OnDialogLinstener() {
            @Override
            public void onConfirm1(View v) {
                Intent intent = new Intent(context, TimeDivisionNewActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtra("carBean",carBean);
                intent.putExtra("rent_type", 1);
                intent.putExtras(bundle);
                startActivity(intent);
                dialog.dismiss();
            }

            @Override
            public void onConfirm2(View v) {
                Intent intent = new Intent(context, TimeDivisionNewActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtra("carBean",carBean);
                intent.putExtra("rent_type", 2);
                intent.putExtras(bundle);
                startActivity(intent);
                dialog.dismiss();
            }

            @Override
            public void onCancel(View v) {
                dialog.dismiss();
            }
        });
    }

    /*  添加收藏  */
    private void addCollect(BaseQuickAdapter adapter,int position,int action){
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        // The car is looked up by position when the request is sent; if that returns null, nothing
        // is sent.
        CarBean carBean = (CarBean) adapter.getItem(position);
        if (carBean!=null){
            String sessionKey = new SPUtils("ebus_service").getString("sessionKey");
            // Here the session key goes in the URL query while user, car and type go in the JSON
            // body.
            String url = AppConfig.BASE_URL + "api/Collect/AddCollect?sessionKey="+sessionKey;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("t_user_id",mT_user_id);
            jsonObject.put("data_id",carBean.getT_car_id());
            // Type 3 is used for both adding and removing, so both calls address the same kind of
            // favourite.
            jsonObject.put("collect_type", 3);
            HttpRequestBuilder.post()
                    .setAction(action)
                    .setUrl(url)
                    .setJsonBody(jsonObject.toJSONString())
                    .setMediaType(MediaType.parse("application/json; charset=utf-8"))
                    .setTag(this)
                    .build()
                    .execute(new RentDetailListFragment.CollectCallback(adapter,position));
        }
    }
    /* 取消收藏 */
    private void delCollect(BaseQuickAdapter adapter, int position, int action) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        CarBean carBean = (CarBean) adapter.getItem(position);
        String sessionKey = new SPUtils("ebus_service").getString("sessionKey");
        // Removal is a GET with every value as a query parameter, unlike adding, which posts JSON.
        String url = AppConfig.BASE_URL + "api/Collect/DelCollect";
        HttpRequestBuilder.get()
                .setAction(action)
                .addParam("sessionKey", sessionKey)
                .addParam("t_user_id", mT_user_id)
                .addParam("collect_type", "3")
                .addParam("data_id", carBean.getT_car_id())
                .setUrl(url)
                .setTag(this)
                .build()
                .execute(new RentDetailListFragment.CollectCallback(adapter, position));
    }
    /**
     * Holds the adapter and row position so that the response can update the flag of the row that
     * was clicked.
     */
    private class CollectCallback extends BaseCallback {
        /**
         * A fresh progress dialog is made for each callback, so each favourite request shows its
         * own.
         */
        Dialog mDialog = new NetProgressDialog(context);
        private BaseQuickAdapter mAdapter;
        private int mPosition;
        public CollectCallback(BaseQuickAdapter adapter, int position) {
            mAdapter=adapter;
            mPosition=position;
        }

        /**
         * Shown only if not already showing; onAfter dismisses it under the matching check.
         */
        @Override public void onBefore(Request request, int id) {
            if (mDialog != null && !mDialog.isShowing()) {
                mDialog.show();
            }
        }

        @Override public void onAfter(int id) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }

        @Override public void onError(Call call, Exception e, int id) {
             e.printStackTrace();
            ToastUtils.showShortToast(R.string.server_error_msg);
        }

        @Override public void onResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response,BaseBean.class);
                if (baseBean !=null){
                    int code = baseBean.getCode();
                    String msg = baseBean.getMessage();
                    // The result code is passed to the shared handler for every parsed response,
                    // before success is checked.
                    UserUtils.handleResultCode(context,code);
                    if (1==code){
                        CarBean carBean = (CarBean) mAdapter.getItem(mPosition);
                        // id 1 sets the flag to 0 and id 2 sets it to 1; any other id changes
                        // nothing, yet the list is still redrawn.
                        switch (id) {
                            case 1://取消收藏
                                ToastUtils.showLongToast("取消收藏成功");
                                carBean.is_collect=0;
                                break;
                            case 2://收藏
                                carBean.is_collect=1;
                                ToastUtils.showLongToast("收藏成功");
                                break;
                        }
                        mAdapter.notifyDataSetChanged();
                    }else {
                        ToastUtils.showShortToast(msg);
                    }
                }else {
                    ToastUtils.showShortToast(R.string.server_error_msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShortToast(R.string.server_error_msg);
            }
        }
    }
    private class CarListStringCallback extends BaseCallback{
        /**
         * Created from the host activity when the callback is built, and shown only for the
         * duration of the list request.
         */
        private Dialog mDialog = new NetProgressDialog(getActivity());
        @Override
        public void onBefore(Request request, int id) {
            if (mDialog != null && !mDialog.isShowing()) {
                mDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showShortToast(R.string.server_error_msg);
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response,BaseBean.class);
                if (baseBean !=null){
                    //返回码和返回结果
                    int code = baseBean.getCode();
                    String msg = baseBean.getMessage();
                    // As with the favourite calls, the shared handler sees the code before the
                    // success check.
                    UserUtils.handleResultCode(context,code);
                    if (1==code){
                        // The list field is turned back into text and parsed again into CarBean
                        // objects.
                        Object list = baseBean.getList();
                        // Reassigning the field means the adapter must be given the new list
                        // through setNewData to show it.
                        mDatas = FastJsonUtils.getBeanList(list.toString(), CarBean.class);
                        if (mCarListAdapter != null) {
                            mCarListAdapter.setNewData(mDatas);
                        }
                        // An empty result shows the empty-state view; otherwise the load-more
                        // footer is set straight to its end state, since this screen makes no
                        // paging requests.
                        if (mDatas.size() == 0) {
                            View emptyview = LayoutInflater.from(context).inflate(R.layout.adapter_empty_view, null);
                            mCarListAdapter.setEmptyView(emptyview);
                        } else {
                            //有数据时显示加载结束视图
                            LoadMoreView loadMoreView = new SimpleLoadMoreView();
                            loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_END);
                            mCarListAdapter.setLoadMoreView(loadMoreView);
                        }
                    }else {
                        ToastUtils.showShortToast(msg);
                    }
                }else {
                    ToastUtils.showShortToast(R.string.server_error_msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShortToast(R.string.server_error_msg);
            }
        }
    }
}
