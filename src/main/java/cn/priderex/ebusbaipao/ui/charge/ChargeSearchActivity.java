/*
 * Keeps a saved search history for charging stations, filters it as the user types, and opens
 * ChargeSearchResultActivity with the chosen text and the location passed in. Typed text goes
 * through afterTextChanged into a delayed Handler message, which runs loadSearchHistory against
 * ChargeSearchDao and swaps the result into the adapter. Pressing Enter saves the trimmed text as
 * a new history row if no row with that text exists, then opens the results. The adapter, the DAO
 * and a single clear-all footer are shared by all these paths. initData must create the adapter
 * before bindListeners, and must fetch the DAO before the first loadSearchHistory.
 */
package cn.priderex.ebusbaipao.ui.charge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.adapter.ChargeSearchAdapter;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.bean.LabeledPair;
import cn.priderex.ebusbaipao.manager.DaoManager;
import cn.priderex.ebusbar_lib.dialog.CustomDialog;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;
import cn.priderex.model.greendao.ChargeSearchDao;

import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChargeSearchActivity extends BaseActivity {

    /**
     * What code for the delayed search message; any pending message with this code is dropped on
     * each text change.
     */
    private static final int MSG_SEARCH = 0x0a;

    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.et_search)
    EditText mEtSearch;
    private ChargeSearchAdapter adapter;
    /**
     * Backs the adapter when it is created; loadSearchHistory replaces this reference with each
     * query result.
     */
    private List<LabeledPair> searchList = new ArrayList<>();
    private ChargeSearchDao chargeSearchDao;

    /**
     * The no-argument Handler uses the looper of the thread that builds the activity, so queries
     * run there; it receives only the delayed search messages posted from afterTextChanged.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SEARCH:
                    // The message carries the text as it was at the change, not the field's
                    // current text.
                    String text = (String) msg.obj;
                    LogUtils.i("text = " + text);
                    loadSearchHistory(text);
                    break;
            }
        }
    };
    /**
     * Stays null if the starting intent had no latLng extra; it is forwarded unchanged to the
     * results screen.
     */
    private LatLng location;

    @Override
    public int getLayoutId() {
        return R.layout.activity_charge_search;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        location = intent.getParcelableExtra("latLng");
        initTitleBar();
        initRecyclerView();
        bindListeners();

        // Must be set before loadSearchHistory runs, since that method queries through it.
        chargeSearchDao = DaoManager.getInstance().getDaoSession().getChargeSearchDao();
        // An empty filter becomes the pattern %%, so the whole history is listed when the screen
        // opens.
        loadSearchHistory("");
    }

    private void initTitleBar() {
        CustomDialog dialog = new CustomDialog.Builder(context)
                .setTitle("充电")
                .build();
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context);
        adapter = new ChargeSearchAdapter(searchList);
        adapter.setAutoLoadMoreSize(1);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public void bindListeners() {
        // Handles clicks on the delete icon and on the row itself inside each history item.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LabeledPair searchHistory = (LabeledPair) adapter.getData().get(position);
                String text = searchHistory.getLabel();

                switch (view.getId()) {
                    case R.id.iv_search_del:
                        // The row is removed from the database first, then from the adapter, so
                        // the list and storage stay in step.
                        chargeSearchDao.delete(searchHistory);
                        adapter.remove(position);
                        adapter.notifyDataSetChanged();
                        List data = adapter.getData();
                        // With the last item gone the clear-all footer is dropped, matching
                        // loadSearchHistory, which never keeps a footer on an empty list.
                        if (data == null || data.size() <= 0) {
                            adapter.removeAllFooterView();
                        }
                        break;
                    case R.id.ll_root:
                        Intent intent = new Intent(context, ChargeSearchResultActivity.class);
                        intent.putExtra("latLng", location);
                        intent.putExtra("searchContext", text);
                        startActivity(intent);
                        break;
                }
            }
        });

        mEtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on the key release makes one Enter press trigger one search rather
                // than one for the down event and one for the up event.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    String trim = mEtSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(trim)) {
                        ToastUtils.showLongToast("请输入搜索条件");
                        // Returning true consumes the key, so nothing else handles an empty
                        // search.
                        return true;
                    }
                    // unique() expects at most one row with this text; looking it up first keeps
                    // duplicate history entries from being inserted.
                    LabeledPair searchHistory = chargeSearchDao.queryBuilder().where(ChargeSearchDao.Properties.Text.eq(trim)).unique();
                    if (searchHistory == null) {
                        searchHistory = new LabeledPair();
                        searchHistory.setLabel(trim);
                        searchHistory.setValue(System.currentTimeMillis());
                        chargeSearchDao.insert(searchHistory);
                    }

                    Intent intent = new Intent(context, ChargeSearchResultActivity.class);
                    intent.putExtra("latLng", location);
                    intent.putExtra("searchContext", String.valueOf(trim));
                    startActivity(intent);
                }
                // Other keys, and Enter after the result screen is started, return false so the
                // EditText still handles them.
                return false;
            }
        });

        mEtSearch.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        LogUtils.i("beforeTextChanged = " + s);
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        LogUtils.i("onTextChanged = " + s);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        LogUtils.i("afterTextChanged = " + s);
                        // 输入停止 200ms 后再查询
                        if (handler.hasMessages(MSG_SEARCH)) handler.removeMessages(MSG_SEARCH);
                        Message msg = handler.obtainMessage();
                        msg.what = MSG_SEARCH;
                        msg.obj = String.valueOf(s);
                        handler.sendMessageDelayed(msg,200);
                    }
                });

    }

    private View createFooterView() {
        // Inflating against the list's parent with attachToRoot false gives the footer layout
        // params without adding it there; the adapter adds it.
        View inflate = getLayoutInflater().inflate(R.layout.footer_rent_search, (ViewGroup) mRecyclerView.getParent(), false);
        inflate.setOnClickListener(clearClickListener);
        return inflate;
    }

    /**
     * Clears storage and the list together and drops the footer, leaving the same empty state that
     * loadSearchHistory produces.
     */
    private View.OnClickListener clearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            chargeSearchDao.deleteAll();
            adapter.setNewData(null);
            adapter.removeAllFooterView();
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Filters history by substring: str is wrapped in % wildcards for a LIKE match, so ab matches
     * cab and abc, and results come newest CreatedAt first.
     */
    private void loadSearchHistory(String str) {
        searchList = chargeSearchDao
                .queryBuilder()
                .where(ChargeSearchDao.Properties.Text.like("%" + str + "%"))
                .orderDesc(ChargeSearchDao.Properties.CreatedAt)
                .list();
        // The footer count is read before setNewData, so a footer is added only when none is
        // present and the list holds at most one clear-all footer.
        int footerLayoutCount = adapter.getFooterLayoutCount();
        LogUtils.i("list.size()  = " + searchList.size());
        adapter.setNewData(searchList);
        adapter.notifyDataSetChanged();
        if (searchList == null || searchList.size() <= 0) {
            adapter.removeAllFooterView();
        } else if (footerLayoutCount == 0) {
            adapter.addFooterView(createFooterView());
        }
    }
}
