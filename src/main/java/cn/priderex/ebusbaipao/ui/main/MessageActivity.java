/*
 * Shows the user's server-side message list one page at a time and opens a message's link in a web
 * view when it is tapped. initData builds the list and requests page 1. After that, the adapter's
 * load-more callback advances the shared page counter until it reaches totalPage, which each
 * successful response refreshes. Every request goes through loadMessages with the stored session
 * key. MessageCallback shows a progress dialog while the call runs, appends the returned items and
 * marks locally stored push records as read. A failed load-more steps page back so the same page
 * is requested again.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.adapter.MessageAdapter;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.bean.Message;
import cn.priderex.ebusbaipao.bean.StationDetail;
import cn.priderex.ebusbaipao.manager.DaoManager;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbar_lib.dialog.CustomDialog;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;
import cn.priderex.model.greendao.PushMessageDao;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class MessageActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private MessageAdapter adapter;

    /**
     * Last page requested, counted from 1; the failure paths step it back when a load-more attempt
     * fails.
     */
    private int page = 1;

    private List<Message> messages = new ArrayList<>();
    /**
     * Page count reported by the server; it stays 0 until the first successful response, so a
     * load-more before then ends the list.
     */
    private int totalPage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initTitleBar();
        initRecyclerView();
        loadMessages(page);
    }

    private void initTitleBar() {
        // CustomDialog is the toolbar helper: this sets the screen title.
        CustomDialog customDialog = new CustomDialog.Builder(context)
                .setTitle("消息")
                .build();
    }

    private void initRecyclerView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);

        adapter = new MessageAdapter(messages);
        adapter.setOnLoadMoreListener(this, rvList);
        // Load-more fires once the list is scrolled to within one item of its end.
        adapter.setAutoLoadMoreSize(1);

        rvList.setAdapter(adapter);
        rvList.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setItemAnimator(new DefaultItemAnimator());
        //分割线
        rvList.addItemDecoration(new DividerItemDecoration(context,
                DividerItemDecoration.VERTICAL));
        //点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Only messages with a non-empty extendone value open WebViewActivity, which
                // receives that value as the WebUrl extra; a tap on any other message does
                // nothing.
                Message message = (Message) adapter.getItem(i);
                String url = message.getExtendone();
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("WebUrl", url);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // Waits 500 ms on the UI thread before deciding. With totalPage 3, a page of 1 or 2
        // requests the next page; once page is 3 the footer switches to its no-more state and
        // nothing is sent.
        rvList.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (page >= totalPage) {
                    adapter.loadMoreEnd();//加载结束
                } else {
                    page++;
                    loadMessages(page);
                }
            }
        }, 500);
    }

    /**
     * When offline this returns after a toast and sends no request. For a load-more request the
     * page is stepped back and the footer shows the failed state so the page can be retried.
     */
    public void loadMessages(int page) {

        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            // The parameter shadows the field, so this writes the field back to the page before
            // the failed one, for example 3 becomes 2. Page 1 has no earlier page to fall back to
            // and is left alone.
            if (page > 1) {
                this.page = page - 1;
                adapter.loadMoreFail();
            }
            return;
        }

        LoginBean.LogonUserBean user = UserUtils.getLogonUser();
        if (user != null) {
            user.getT_user_id();
        }
        SPUtils spUtils = new SPUtils("ebus_service");
        String sessionKey = spUtils.getString("sessionKey");

        String api = AppConfig.BASE_URL + "api/Umeng/GetMessageList";

        // page_index is sent as text, and tag(this) labels the request with this activity. Each
        // call creates a fresh MessageCallback, so every request gets its own progress dialog.
        HttpRequestBuilder.newRequest().addParams("sessionKey", sessionKey).addParams("page_index", page + "").url(api).tag(this).build().execute(new MessageCallback());
    }

    /**
     * Sets count from 0 to 1 on every stored push row and writes each changed row back. Rows with
     * any other count are skipped, so a repeat call writes nothing.
     */
    private void markMessagesRead() {
        //获取新消息数据库
        PushMessageDao pushMessageDao = DaoManager.getInstance().getDaoSession().getPushMessageDao();
        List<StationDetail> pushMessageData = pushMessageDao.loadAll();

        if (pushMessageDao != null) {
            for (int i = 0; i < pushMessageData.size(); i++) {
                StationDetail stationDetail = pushMessageData.get(i);
                if (stationDetail.getCount() == 0) {
                    stationDetail.setCount(1);
                    pushMessageDao.update(stationDetail);
                }
            }
        }
    }

    /**
     * 消息中心
     */
    private class MessageCallback extends BaseCallback {
        /**
         * Created together with the callback; onBefore shows it and onAfter dismisses it.
         */
        Dialog progressDialog = new NetProgressDialog(context);

        @Override
        public void onResponse(Object response, int id) {
            parseResponse(((String) response), id);
        }

        @Override
        public void onBefore(Request request, int id) {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();

            ToastUtils.showShortToast(R.string.server_error_msg);
            // Mirrors the offline branch in loadMessages: a failed load-more steps page back and
            // marks the footer failed, so the next scroll retries the same page.
            if (page > 1) {
                page--;
                adapter.loadMoreFail();
            }
        }

        public void parseResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);

                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();
                    // Runs for every code, success or not, before the result is used.
                    UserUtils.handleResultCode(context, code);

                    // Code 1 is the only success value; any other code shows the server's message
                    // text.
                    if (1 == code) {
                        totalPage = baseBean.getTotal_page();
                        // A list that is not a JSON array throws here and ends in the generic
                        // error toast below.
                        JSONArray messageArray = (JSONArray) baseBean.getList();
                        List<Message> msgs = FastJsonUtils.getBeanList(messageArray
                                .toString(), Message.class);

                        adapter.addData(msgs);
                        adapter.loadMoreComplete();
                        // Checked after the append, so the empty view appears only when the list
                        // holds no items at all, not when a later page comes back empty.
                        if (adapter.getData().size() == 0) {
                            View emptyView = LayoutInflater.from(context).inflate(
                                    R.layout.adapter_empty_view, null);
                            adapter.setEmptyView(emptyView);
                        }
                        //将消息置为已读
                        markMessagesRead();
                    } else {
                        ToastUtils.showShortToast(message);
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
