/*
 * Lists the logged-in user's charging cards and links to adding or editing one. The user comes
 * from the launching intent. initData builds the title bar and RecyclerView and attaches the
 * item-child click handler. If a user is present, it calls loadCards, which fetches the list with
 * the stored session key and replaces the adapter's data. A footer opens ChargeAddCardActivity,
 * and posted OrderRefreshEvent or ExitEvent instances trigger the same reload. Pull-to-refresh and
 * load-more are wired but end at once, so the list changes only through loadCards.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.adapter.ChargeCardAdapter;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.Cardrecharge;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.event.ExitEvent;
import cn.priderex.ebusbaipao.event.OrderRefreshEvent;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbaipao.widget.TitleBar;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 充电卡
 */
public class ChargeCardActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipe_layout;

    private NetProgressDialog progressDialog;

    /**
     * Replaced by the parsed list on each successful load and then handed to the adapter through
     * setNewData.
     */
    private List<Cardrecharge> cards = new ArrayList<>();
    private ChargeCardAdapter adapter;
    /**
     * Null when the intent lacks a "logonUserBean" extra; every loadCards call in this class is
     * then skipped.
     */
    private LoginBean.LogonUserBean currentUser; // 当前登陆用户信息

    @Override
    public int getLayoutId() {
        return R.layout.activity_charge_card;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        currentUser = (LoginBean.LogonUserBean) getIntent().getSerializableExtra("logonUserBean");

        initTitleBar();
        initRecyclerView();
        // Must run after initRecyclerView, because it uses adapter, which is created there.
        setItemClickListener();

        if (null != currentUser){
            loadCards(currentUser.getT_user_id()); // 加载充电卡列表
        }
    }

    private void initTitleBar() {
        title_bar.setTitleText("充电卡");
        title_bar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRecyclerView() {
        swipe_layout.setOnRefreshListener(this); // 设置刷新的监听
        // With the layout disabled here and never re-enabled in this class, the pull gesture does
        // not trigger onRefresh.
        swipe_layout.setEnabled(false); // 禁用刷新
        swipe_layout.setColorSchemeColors(Color.rgb(47, 223, 189)); // 设置进度条的颜色主题

        // 创建布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);

        adapter = new ChargeCardAdapter(cards);
        adapter.setOnLoadMoreListener(this, rv_list); // 翻页的监听
        // onLoadMoreRequested ends paging immediately, so this threshold only decides when that
        // empty request fires.
        adapter.setAutoLoadMoreSize(1); // 自动翻页数量的阀值
        rv_list.setAdapter(adapter);

        rv_list.setLayoutManager(layoutManager); // 设置列表布局管理器
        layoutManager.setOrientation(OrientationHelper.VERTICAL); // 方向
        rv_list.setItemAnimator(new DefaultItemAnimator()); // 动画

        // The footer follows the cards whatever the list size, so the add-card entry stays
        // reachable even with no cards.
        adapter.addFooterView(createFooterView(new View.OnClickListener() { // 增加脚部点击
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, ChargeAddCardActivity.class));
            }
        }));
    }

    /**
     * 加载充电卡列表
     */
    public void loadCards(String userId) {
        // When offline only a toast appears and the current list is kept.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }

        SPUtils spUtils = new SPUtils("ebus_service");
        String sessionKey = spUtils.getString("sessionKey");

        // 通过网络获取充电卡列表
        progressDialog = new NetProgressDialog(context);
        String url = AppConfig.BASE_URL + "api/Echarg/getUserECard";
        HttpRequestBuilder.newRequest().addParam("sessionKey", sessionKey).addParam("uid", userId)
                .url(url)
                .tag(this).build().execute(new CardListCallback());
    }

    private class CardListCallback extends BaseCallback {
        @Override
        public void onResponse(Object response, int id) {
            handleResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            // Relies on loadCards assigning progressDialog before the request is executed.
            progressDialog.show();
        }

        @Override
        public void onAfter(int id) {
            progressDialog.dismiss();
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showShortToast(R.string.server_error_msg);
        }

        public void handleResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (null != baseBean) {
                    int code = baseBean.getCode();
                    String msg = baseBean.getMessage();

                    // Called for every parsed response before the code check, so an
                    // expired-session code is handled even when the message toast also shows.
                    UserUtils.handleResultCode(context, code); // 检查并处理登陆过期

                    if (1 == code) {
                        // The card array comes from the list field, not data. A null list makes
                        // toString throw, and the catch below turns that into the server error
                        // toast.
                        JSONArray list = (JSONArray) baseBean.getList();
                        cards = FastJsonUtils.getBeanList(list.toString(), Cardrecharge.class);
                        if (null != adapter) {
                            adapter.setNewData(cards);
                        }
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

    @Override
    public void onRefresh() {
        // Load-more is switched off while the refresh indicator is cleared, then switched back on;
        // nothing is fetched, so refresh ends immediately.
        adapter.setEnableLoadMore(false); // 这里的作用是防止下拉刷新的时候还可以上拉加载
        swipe_layout.setRefreshing(false); // 刷新完成
        adapter.setEnableLoadMore(true); // 恢复上拉加载的功能
    }

    @Override
    public void onLoadMoreRequested() {
        // loadCards fetches the whole list without any page parameter, so paging is ended right
        // away and loadMoreEnd(true) reports that there is no more data.
        swipe_layout.setEnabled(false);
        adapter.loadMoreComplete();
        adapter.loadMoreEnd(true);
    }

    public void setItemClickListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Takes the card from the adapter's current data at the clicked position and
                // passes it to ChargeEditCardActivity under the key "cardrecharge".
                Cardrecharge cardrecharge = (Cardrecharge) adapter.getData().get(position);

                Intent intent = new Intent(context, ChargeEditCardActivity.class);
                intent.putExtra("cardrecharge", cardrecharge);
                startActivity(intent);
            }
        });
    }

    private View createFooterView(View.OnClickListener listener) {
        // Inflated against the list's parent for its layout parameters but not attached;
        // addFooterView does the attaching.
        View footer = getLayoutInflater().inflate(R.layout.footer_add_charge_card, (ViewGroup) rv_list.getParent(), false);
        footer.setOnClickListener(listener);
        return footer;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    // 添加充电卡 刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addChargeCardEvent(OrderRefreshEvent event) {
        // ChargeAddCardActivity posts this event after a card is added, so the list reloads; MAIN
        // thread mode lets loadCards touch views here.
        if (null != currentUser){
            loadCards(currentUser.getT_user_id()); // 加载充电卡列表
        }
    }

    // 微信充值-支付是否成功：充电卡 刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPayEventBus(ExitEvent eventCarrier) {
        // An ExitEvent reloads the list too, under the same null-user check.
        if (null != currentUser){
            loadCards(currentUser.getT_user_id()); // 加载充电卡列表
        }
    }
}
