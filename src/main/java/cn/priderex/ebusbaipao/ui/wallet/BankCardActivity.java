/*
 * Shows the logged-in user's bank cards in a list whose rows open a swipe menu for unbinding, with
 * a footer that opens AddBankCardActivity. initData sets up the list and, when a user is logged
 * in, fetches the cards. Each fetch or unbind request runs through a new BankCardCallback, and its
 * request id (1 for load, 2 for unbind) decides how handleResponse treats the reply. A successful
 * unbind and every RefreshEvent both fetch the whole list again, using the user read once in
 * initData. The shown list is only ever replaced through setNewData, never edited row by row.
 */
package cn.priderex.ebusbaipao.ui.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.adapter.BankCardAdapter;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.BankCard;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.event.RefreshEvent;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.ChargeDialog;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbar_lib.dialog.CustomDialog;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SizeUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSONArray;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BankCardActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    SwipeMenuRecyclerView rv_list;

    /**
     * Backing list for the adapter. Case 1 of handleResponse reassigns it to the freshly parsed
     * list and passes that same object to setNewData, so the field and the adapter's data stay the
     * same list.
     */
    private List<BankCard> cards = new ArrayList<>();
    private BankCardAdapter adapter;
    /**
     * Read once in initData. When it is null, no cards are loaded, and the unbind-success and
     * refresh paths skip their reload as well.
     */
    private LoginBean.LogonUserBean user;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bank_card;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initTitleBar();
        // The list and adapter are set up before the first load is sent, so the reply always finds
        // a non-null adapter to fill.
        initRecyclerView();
        initExtra();
        user = UserUtils.getLogonUser();
        if (user != null) {
            loadBankCards(user.getT_user_id());
        }
    }

    private void initTitleBar() {
        // CustomDialog is the toolbar helper: this sets the screen title.
        CustomDialog customDialog = new CustomDialog.Builder(context)
                .setTitle("银行卡")
                .build();
    }

    private void initRecyclerView() {
        // Dragging and whole-row swiping are turned off, so the menu from menuCreator is the only
        // swipe action a row has.
        rv_list.setLongPressDragEnabled(false);
        rv_list.setItemViewSwipeEnabled(false);
        rv_list.setSwipeMenuCreator(menuCreator);
        rv_list.setSwipeMenuItemClickListener(menuItemClickListener);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        adapter = new BankCardAdapter(cards);
        adapter.setAutoLoadMoreSize(1);
        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setItemAnimator(new DefaultItemAnimator());

        // The footer stays below the cards however many there are, and it is the only way this
        // screen starts adding a card.
        View footerView = createFooterView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加银行卡
                Intent intent = new Intent(context, AddBankCardActivity.class);
                startActivity(intent);
            }
        });
        adapter.addFooterView(footerView);

        // Rows are separated in the same gray as the 10 dp spacer item of the swipe menu, so the
        // gap before the unbind button matches the gaps between cards.
        rv_list.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.color_gray_bg), SizeUtils.dp2px(10), SizeUtils.dp2px(10), -1));

    }

    /**
     * Builds only a right-hand menu for card rows: a 10 dp gray spacer, then an 80 dp unbind
     * button. Both take the row's full height through MATCH_PARENT. The left menu is left empty.
     */
    SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // 819: footer view type, which gets no menu
            if (819 == viewType) {
                return ;
            }
            LogUtils.i("viewType = " + viewType);

            // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
            // 2. 指定具体的高，比如80;
            // 3. WRAP_CONTENT，自身高度，不推荐;
            {
                SwipeMenuItem spaceItem = new SwipeMenuItem(context);
                spaceItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                spaceItem.setWidth(SizeUtils.dp2px(10));
                spaceItem.setBackground(R.color.color_gray_bg);
                rightMenu.addMenuItem(spaceItem);// 添加菜单到右侧。
            }
            {
                SwipeMenuItem unbindItem = new SwipeMenuItem(context);
                unbindItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                unbindItem.setWidth(SizeUtils.dp2px(80));
                unbindItem.setBackground(R.drawable.shape_bank_rect_fillet_gray);
                unbindItem.setTextColor(getResources().getColor(R.color.color_text_black));
                String text = "解除\n绑定";
                unbindItem.setText(text);
                rightMenu.addMenuItem(unbindItem);// 添加菜单到右侧。
            }

        }
    };

    /**
     * Closes the open menu before acting, then asks to unbind the card at the tapped row.
     * Direction and menu position are only logged, not checked.
     */
    SwipeMenuItemClickListener menuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

            LogUtils.i("adapterPosition = " + adapterPosition);
            LogUtils.i("menuPosition = " + menuPosition);

            if (adapter != null) {
                // The adapter position is used directly as the index into the card data.
                BankCard bankCard = adapter.getData().get(adapterPosition);
                showUnbindDialog(bankCard);
            }
        }
    };


    /**
     * Only onConfirm with a non-null card sends the unbind request. Both buttons dismiss the
     * dialog.
     */
    private void showUnbindDialog(BankCard bankCard) {
        ChargeDialog dialog = new ChargeDialog(context);
        dialog.show();
        dialog.setMessage("是否解绑？");
        dialog.setListener(new ChargeDialog.ChargeListener() {
            @Override
            public void onConfirm(View view) {
                if (bankCard != null) {
                    String t_card_id = bankCard.getT_card_id();
                    unbindBankCard(t_card_id);
                }
                dialog.dismiss();
            }

            @Override
            public void onCancel(View view) {
                dialog.dismiss();
            }
        });
    }


    private View createFooterView(View.OnClickListener onClickListener) {
        // The RecyclerView's parent is passed only to resolve layout params; with attachToRoot
        // false the footer is not added there and is attached by addFooterView instead.
        View view = getLayoutInflater().inflate(R.layout.footer_add_bank_card, (ViewGroup) rv_list.getParent(), false);
        view.setOnClickListener(onClickListener);
        return view;
    }


    /**
     * Sends nothing and only shows a toast when there is no network. Otherwise it posts uid with
     * the session key stored under "ebus_service". Id 1 routes the reply to the list-filling
     * branch of handleResponse.
     */
    public void loadBankCards(String uid) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        String token = new SPUtils("ebus_service").getString("sessionKey");
        String url = AppConfig.BASE_URL + "api/AppUser/getUserBankCards";
        HttpRequestBuilder.builder()
                .addParams("sessionKey", token)
                .addParams("uid", uid)
                .tag(this)
                .id(1)
                .url(url)
                .build()
                .execute(new BankCardCallback());
    }

    /**
     * Deletes one card by its id. Id 2 makes handleResponse show a success toast and reload the
     * list instead of parsing cards.
     */
    public void unbindBankCard(String t_card_id) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        String token = new SPUtils("ebus_service").getString("sessionKey");
        String url = AppConfig.BASE_URL + "api/AppUser/delUserBankCards";
        HttpRequestBuilder.builder()
                .addParams("sessionKey", token)
                .addParams("t_card_id", t_card_id)
                .tag(this)
                .id(2)
                .url(url)
                .build()
                .execute(new BankCardCallback());

    }

    /**
     * One instance per request, each with its own progress dialog. The dialog is shown in onBefore
     * and dismissed in onAfter, and the isShowing checks keep each of show and dismiss from
     * running twice.
     */
    private class BankCardCallback extends BaseCallback {

        Dialog progressDialog = new NetProgressDialog(context);

        @Override
        public void onResponse(Object response, int id) {
            handleResponse((String) response, id);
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
        public void onError(Call call, Exception e, int requestCode) {
            // On a transport failure the list keeps whatever it showed before; only a toast
            // appears.
            e.printStackTrace();
            ToastUtils.showShortToast(R.string.server_error_msg);
        }


        /**
         * Code 1 means success. handleResultCode sees every code first, before the branch on it.
         * Any parse or cast failure, such as a list that is not a JSONArray, ends in the generic
         * server error toast.
         */
        public void handleResponse(String response, int requestCode) {
            try {
                BaseBean bean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (bean != null) {
                    int code = bean.getCode();
                    String message = bean.getMessage();
                    UserUtils.handleResultCode(context, code);
                    if (1 == code) {
                        switch (requestCode) {
                            case 1:
                                // Example: a list holding two card objects becomes a two-element
                                // cards list and replaces every row shown. An empty array clears
                                // the list and leaves just the footer.
                                JSONArray dataArray = (JSONArray) bean.getList();
                                String dataStr = dataArray.toString();
                                cards = FastJsonUtils.getBeanList(dataStr, BankCard.class);
                                if (adapter != null) {
                                    adapter.setNewData(cards);
                                }

                                break;
                            case 2:
                                ToastUtils.showShortToast("解除绑定成功");
                                // The list is fetched again instead of removing the row locally,
                                // so the rows shown match the server after the unbind.
                                if (user != null) {
                                    loadBankCards(user.getT_user_id());
                                }
                                break;
                        }

                    } else {
                        // For any code other than 1, the server's own message is shown as is.
                        ToastUtils.showShortToast(message);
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

    public void initExtra() {

    }

    @Override
    public boolean useEventBus() {
        // Returning true opts this screen into EventBus delivery, which onRefreshEvent depends on.
        return true;
    }

    /**
     * Delivered on the main thread because the reload shows a progress dialog and updates the
     * adapter. Nothing happens when no user was found.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        if (user != null) {
            loadBankCards(user.getT_user_id());
        }
    }

}
