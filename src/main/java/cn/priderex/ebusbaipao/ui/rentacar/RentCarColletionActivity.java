/*
 * Shows the logged-in user's collected cars in a pull-to-refresh list, lets the user start renting
 * a car from it, and adds or removes a car from the collection. initData builds the list and then
 * calls onRefresh, which calls getCollect; CollectListCallback replaces the adapter's data with
 * the server's list. A tap on an item's root opens TimeDivisionNewActivity, either directly or
 * through RentTypeDialog. A tap on its collection icon calls delCollect or addCollect, and
 * CollectCallback updates that item's is_collect. All requests read sessionKey from the
 * "ebus_service" preferences, and the collection requests also send mT_user_id.
 */
package cn.priderex.ebusbaipao.ui.rentacar;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.adapter.RentCarColletionAdapter;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.CarBean;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbaipao.widget.RentTypeDialog;
import cn.priderex.ebusbar_lib.dialog.CustomDialog;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

/**
 * Registered as the SwipeRefreshLayout listener in initRecyclerView, so each pull-down calls
 * onRefresh and reloads the whole list.
 */
public class RentCarColletionActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener  {

    @BindView(R.id.ll_root)
    LinearLayout mLlRoot;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Stays null when UserUtils has no logged-in user; onRefresh and initData both check for that
     * case.
     */
    private LoginBean.LogonUserBean mLoginInfo;
    /**
     * Only seeds the adapter with an empty list before the first load.
     */
    private List<CarBean> mDatas = new ArrayList<>();
    private RentCarColletionAdapter mAdapter;
    private DividerItemDecoration mDividerItemDecoration;
    /**
     * Set once in initData from the login info and sent as t_user_id by addCollect and delCollect;
     * it stays null if no user was logged in at that point.
     */
    private String mT_user_id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_charge_collection;
    }

    /**
     * initRecyclerView must run before onRefresh, because CollectListCallback writes into
     * mAdapter, which is created there.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initTitle();
        initRecyclerView();
        mLoginInfo = UserUtils.getLogonUser();
        if (mLoginInfo!=null){
            mT_user_id = mLoginInfo.getT_user_id();
        }
        // The spinner is set through post() so it shows once the layout has been measured, while
        // the fetch below starts at once; CollectListCallback.onAfter hides it again.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        onRefresh();
    }

    private void initTitle() {
        // CustomDialog is the toolbar helper: this sets the screen title.
        CustomDialog customDialog = new CustomDialog.Builder(context).setTitle("车辆收藏").build();
    }

    /**
     * Creates the adapter, gives the list a vertical layout with a divider, and routes taps on
     * item children to either the rent flow or the collection toggle by the tapped view's id.
     */
    private void initRecyclerView() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        mAdapter = new RentCarColletionAdapter(mDatas);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context,
                 LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(context.getResources().getDrawable(R.drawable.divider_gary1));
        mRecyclerView.addItemDecoration(dividerItemDecoration);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the adapter's current data, not mDatas, because setNewData
                // in CollectListCallback replaces that list.
                final CarBean carBean = (CarBean) (adapter.getData()).get(position);
                // Only status 2 lets the rent flow continue; any other value shows the "in use by
                // another user" toast.
                int status = (int) carBean.getStatus();
                switch (view.getId()) {
                    case R.id.llRoot:
                        if (2 == status) {//可租
                            // A negative deposit skips the choice and always rents with rent_type
                            // 1. A deposit of 0 or more asks for the type first: for example, -1
                            // opens the activity at once, while 0 shows the dialog.
                            if (carBean.getYz_deposit()<0){
                                Intent intent = new Intent(context, TimeDivisionNewActivity.class);
                                Bundle bundle = new Bundle();
                                intent.putExtra("carBean", carBean);
                                intent.putExtra("rent_type", 1);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }else {
                                showTimeSchemeDialog(carBean);
                            }
                        } else {
                            ToastUtils.showLongToast("该车已被其他用户使用，请选择其他车辆");
                        }
                        break;
                    case R.id.iv_collection:
                        // An is_collect of 1 removes the car with action 1; any other value,
                        // including 0, adds it with action 2. The action is passed as the request
                        // id, and CollectCallback switches on that id.
                        switch (carBean.is_collect) {
                            case 1://是
                                delCollect(adapter, position, 1);
                                break;
                            default://否
                                addCollect(adapter, position, 2);
                                break;
                        }
                        break;
                }
            }
        });
    }

    /**
     * Each of the three dialog buttons dismisses the dialog. The first confirm button starts
     * TimeDivisionNewActivity with rent_type 1, the second with rent_type 2, and cancel starts
     * nothing.
     */
    private void showTimeSchemeDialog(CarBean carBean) {
        final RentTypeDialog rentTypeDialog = new RentTypeDialog(context);
        rentTypeDialog.show();
        // The listener is attached right after show(), so the buttons act only once it is set.
        rentTypeDialog.setOnDialogLinstener(new RentTypeDialog.OnDialogLinstener() {
            @Override
            public void onConfirm1(View view) {
                Intent intent = new Intent(context, TimeDivisionNewActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtra("carBean", carBean);
                intent.putExtra("rent_type", 1);
                intent.putExtras(bundle);
                startActivity(intent);
                rentTypeDialog.dismiss();
            }

            @Override
            public void onConfirm2(View view) {
                Intent intent = new Intent(context, TimeDivisionNewActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtra("carBean", carBean);
                intent.putExtra("rent_type", 2);
                intent.putExtras(bundle);
                startActivity(intent);
                rentTypeDialog.dismiss();
            }

            @Override
            public void onCancel(View view) {
                rentTypeDialog.dismiss();
            }
        });
    }

    /**
     * 获取收藏信息
     *
     * @param t_user_id
     */
    private void getCollect(String t_user_id) {
        // Without a network the spinner shown by initData or a pull would never be cleared by a
        // callback, so it is stopped here, posted after the one initData posts.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            if (null != mSwipeRefreshLayout) {
                mSwipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
            }
            return;
        }
        // sessionKey is read again from preferences on every request rather than cached, so a
        // value stored after this screen opened is still used.
        SPUtils spUtils = new SPUtils("ebus_service");
        String sessionKey = spUtils.getString("sessionKey");
        String url = AppConfig.BASE_URL + "api/Collect/GetCar";
        // GET with sessionKey and t_user_id as query parameters; the response goes to
        // CollectListCallback, which also ends the refresh spinner.
        HttpRequestBuilder.get()
                .addParam("sessionKey", sessionKey)
                .addParam("t_user_id", t_user_id)
                .url(url)
                .tag(this)
                .build()
                .execute(new CollectListCallback());
    }

    @Override
    public void onRefresh() {
        // With no logged-in user an empty t_user_id is sent instead of null.
        getCollect(mLoginInfo != null ? mLoginInfo.getT_user_id() : "");
    }

    /**
     * 添加或者取消收藏
     *
     * @param adapter
     * @param position
     * @param action 操作类型 1 取消收藏  2  收藏
     */
    private void addCollect(BaseQuickAdapter adapter, int position, final int action) {

        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        CarBean carBean = (CarBean) adapter.getItem(position);

        if (carBean == null) {
            return;
        }
        SPUtils spUtils = new SPUtils("ebus_service");
        String sessionKey = spUtils.getString("sessionKey");
        // Here sessionKey goes in the query string while the body carries the JSON; collect_type
        // in the body is always 3, and action only travels as the request id.
        String url = AppConfig.BASE_URL + "api/Collect/AddCollect?sessionKey=" + sessionKey;
        JSONObject object = new JSONObject();
        // mT_user_id comes from initData, not from the current login state.
        object.put("t_user_id", mT_user_id);
        object.put("data_id", carBean.getT_car_id());
        object.put("collect_type", 3);
        HttpRequestBuilder.postString()
                .id(action)
                .url(url)
                .content(object.toJSONString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(this)
                .build()
                .execute(new CollectCallback(adapter, position));
    }

    /**
     * 取消收藏
     *
     * @param adapter
     * @param position
     */
    private void delCollect(final BaseQuickAdapter adapter, int position, final int action) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        // Unlike addCollect, the item is used without a null check.
        final CarBean carBean = (CarBean) adapter.getItem(position);
        SPUtils spUtils = new SPUtils("ebus_service");
        String sessionKey = spUtils.getString("sessionKey");
        String url = AppConfig.BASE_URL + "api/Collect/DelCollect";
        HttpRequestBuilder.get()
                .id(action)
                .addParam("sessionKey", sessionKey)
                .addParam("t_user_id", mT_user_id)
                .addParam("collect_type", "3")
                .addParam("data_id", carBean.getT_car_id())
                .url(url)
                .tag(this)
                .build()
                .execute(new CollectCallback(adapter, position));
    }

    /**
     * Created once per add or remove request. It keeps the adapter and the position tapped, so the
     * response updates the item that sits at that position when it arrives.
     */
    private class CollectCallback extends BaseCallback {
        private BaseQuickAdapter mAdapter;
        private int mPosition;
        /**
         * Each callback owns its own progress dialog; it is shown in onBefore and dismissed in
         * onAfter.
         */
        Dialog mDialog = new NetProgressDialog(context);

        public CollectCallback(BaseQuickAdapter adapter, int position) {
            mAdapter = adapter;
            mPosition = position;
        }

        @Override
        public void onBefore(Request request, int id) {
            // The isShowing check keeps show() from being called on a dialog that is already
            // visible.
            if (mDialog != null && !mDialog.isShowing()) {
                mDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            // onAfter is the single place that dismisses the dialog.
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
                BaseBean bean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (bean != null) {
                    int code = bean.getCode();
                    String msg = bean.getMessage();
                    // handleResultCode runs for every code before the success test, so its
                    // handling applies to failures too.
                    UserUtils.handleResultCode(context, code);
                    if (1 == code) {
                        // The item is fetched again by the stored position instead of being
                        // captured at click time.
                        CarBean dataBean = (CarBean) mAdapter.getItem(mPosition);
                        // id 2 (add) marks the item collected and id 1 (remove) marks it not
                        // collected. Any other id changes nothing, but the list is still redrawn.
                        switch (id) {
                            case 2:
                                dataBean.is_collect = 1;
                                ToastUtils.showLongToast("收藏成功");
                                break;
                            case 1:
                                ToastUtils.showLongToast("取消收藏成功");
                                dataBean.is_collect = 0;
                                break;
                        }
                        // The whole list is redrawn so that the item's collection icon reflects
                        // the new is_collect.
                        mAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showShortToast(msg);
                    }
                } else {
                    ToastUtils.showShortToast(R.string.server_error_msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShortToast(R.string.server_error_msg);
            }
        }
    }

    /**
     * The list load shows no dialog of its own; the swipe spinner is its only progress indicator.
     */
    private class CollectListCallback extends BaseCallback {
        Dialog mDialog = new NetProgressDialog(context);

        @Override
        public void onBefore(Request request, int id) {
        }

        @Override
        public void onAfter(int id) {
            // onAfter clears the spinner that initData or a pull started, whether the load
            // succeeded or failed.
            if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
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
                BaseBean bean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (bean != null) {
                    int code = bean.getCode();
                    String msg = bean.getMessage();
                    UserUtils.handleResultCode(context, code);
                    if (1 == code) {
                        // The list field is turned back into a JSON string and parsed again as
                        // CarBean objects.
                        List<CarBean> carBeen = FastJsonUtils.getBeanList(bean.getList().toString(), CarBean.class);
                        // setNewData replaces the adapter's list; mDatas is not updated.
                        mAdapter.setNewData(carBeen);
                        // The empty view is attached only when the new list has no rows, for
                        // example a success response with an empty list.
                        if (mAdapter.getData().size() == 0) {
                            View emptyView = LayoutInflater.from(context).inflate(R.layout.adapter_empty_view, null);
                            mAdapter.setEmptyView(emptyView);
                        }
                    } else {
                        // On a non-success code the server's message is shown and the current rows
                        // stay as they are.
                        ToastUtils.showShortToast(msg);
                    }
                } else {
                    ToastUtils.showShortToast(R.string.server_error_msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShortToast(R.string.server_error_msg);
            }
        }
    }
}
