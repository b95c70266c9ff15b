/*
 * Shows a list of bank cards handed in by the launching Intent, lets the user tap one, and returns
 * that card to the caller. initData reads the list, then builds the title bar, then the
 * RecyclerView with its adapter, then the click listener, in that order. loadBankCards can instead
 * fetch the list from the server. BankCardsCallback parses the reply, marks the first card
 * selected and hands the new list to the same adapter. A RefreshEvent delivered on the main thread
 * closes the screen.
 */
package cn.priderex.ebusbaipao.ui.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.adapter.SelectBankCardAdapter;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.BankCard;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.event.RefreshEvent;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbar_lib.dialog.CustomDialog;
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


public class SelectBankCardActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView rv_list;//银行卡列表

    /**
     * Starts empty, but initData overwrites it with the "mBankCards" extra. getSerializableExtra
     * returns null when that extra is missing.
     */
    private List<BankCard> bankCards = new ArrayList<>();
    private SelectBankCardAdapter bankCardAdapter;  //银行卡列表适配器
    private LoginBean.LogonUserBean logonUser;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bank_card;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // Unchecked cast: the caller must put a serializable List of BankCard under this key.
            bankCards = (List<BankCard>) intent.getSerializableExtra("mBankCards");
        }
        setupTitleBar();
        // setupItemClick registers on bankCardAdapter, so it must run after setupRecyclerView has
        // created the adapter.
        setupRecyclerView();
        setupItemClick();
        logonUser = UserUtils.getLogonUser();
        if (logonUser != null) {
        }
    }

    //设置标题栏
    private void setupTitleBar() {
        new CustomDialog.Builder(context)
                .setTitle("选择银行卡")
                .setRightIcon(R.drawable.icon_tianjia_2).setRightClickListener(new View.OnClickListener() { //添加银行卡
            @Override
            public void onClick(View v) {
                // The add icon opens AddBankCardActivity with startActivity, so no result comes
                // back to this screen.
                startActivity(new Intent(context, AddBankCardActivity.class));
            }
        }).build();
    }

    //设置银行卡列表
    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // The adapter starts with the same list object held in bankCards. A later server reply
        // swaps in a new list through setNewData.
        bankCardAdapter = new SelectBankCardAdapter(bankCards);
        bankCardAdapter.setAutoLoadMoreSize(1);
        rv_list.setAdapter(bankCardAdapter);
        rv_list.setLayoutManager(layoutManager);
        // Orientation is set after the manager is attached. VERTICAL is also LinearLayoutManager's
        // default.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setItemAnimator(new DefaultItemAnimator());
    }

    //银行卡点击监听
    public void setupItemClick() {
        bankCardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every card's flag is rewritten so only the tapped one is selected. Tapping
                // position 2 of four cards leaves false, false, true, false.
                List<BankCard> data = adapter.getData();
                BankCard bankCard = data.get(position);
                if (data != null && data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        BankCard card = data.get(i);
                        if (i == position) {
                            card.setHasSelected(true);
                        } else {
                            card.setHasSelected(false);
                        }
                    }
                    bankCardAdapter.notifyDataSetChanged();
                    Intent result = new Intent();
                    result.putExtra("BankCard", bankCard);
                    // Result code 2 is used rather than RESULT_OK, so the caller must compare
                    // against 2 before reading the "BankCard" extra. The screen finishes right
                    // after.
                    setResult(2, result);
                    finish();
                }
            }
        });

    }

    /**
     * 获取银行卡列表
     *
     * @param uid 用户id
     */
    public void loadBankCards(String uid) {
        // Offline, only a toast is shown and no request is sent.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {
            // The session key comes from the "ebus_service" preferences and is posted with uid.
            // The request carries id 3 and this activity as its tag.
            String sessionKey = new SPUtils("ebus_service").getString("sessionKey");
            String url = AppConfig.BASE_URL + "api/AppUser/getUserBankCards";
            HttpRequestBuilder.create().addParam("sessionKey", sessionKey).addParam("uid", uid)
                    .id(3)
                    .url(url)
                    .tag(this)
                    .build().execute(new BankCardsCallback());
        }
    }

    /**
     * Its progress dialog is made when the callback is constructed, shown in onBefore if not
     * already showing, and dismissed in onAfter.
     */
    private class BankCardsCallback extends BaseCallback {
        Dialog progressDialog = new NetProgressDialog(context);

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
        }

        @Override
        public void onResponse(Object response, int id) {
            handleResponse((String) response, id);
        }

        /**
         * The reply is parsed as a BaseBean, and handleResultCode sees every code first. Only code
         * 1 loads cards; any other code toasts the server message. A null bean, or any exception
         * thrown while parsing, toasts the generic server error.
         */
        public void handleResponse(String response, int id) {
            try {
                BaseBean publicBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (publicBean != null) {
                    int code = publicBean.getCode();
                    String message = publicBean.getMessage();
                    UserUtils.handleResultCode(context, code);
                    if (1 == code) {
                        // getList must yield a fastjson JSONArray. It is turned back into text and
                        // reparsed as BankCard objects, replacing the field.
                        JSONArray jsonArray = (JSONArray) publicBean.getList();
                        bankCards = FastJsonUtils.getBeanList(jsonArray.toString(), BankCard.class);
                        if (bankCards != null && bankCards.size() > 0) {
                            // A non-empty reply preselects the first card. An empty or null list
                            // is passed to the adapter as it is.
                            bankCards.get(0).setHasSelected(true);
                        }
                        if (bankCardAdapter != null) {
                            bankCardAdapter.setNewData(bankCards);
                        }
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        finish();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

}
