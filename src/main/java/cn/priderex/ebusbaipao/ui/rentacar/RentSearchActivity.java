/*
 * Shows a list of past search terms kept in a local greenDAO table and lets the user search again
 * from it. Each edit of the search box schedules a filtered query of that history 200 ms later,
 * which replaces the list and adds a clear-history footer while results exist. Pressing Enter
 * stores the term if it is new and opens RentSearchResultActivity with the term and the latLng
 * received from the launching intent. Tapping a history row opens that screen without storing
 * anything, and the row's delete icon removes the entry. initData must create the adapter and the
 * DAO before the first searchData call.
 */
package cn.priderex.ebusbaipao.ui.rentacar;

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

public class RentSearchActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_search)
    EditText mEtSearch;

    /**
     * The list first handed to the adapter; searchData later replaces it with each query result.
     */
    private List<LabeledPair> mDatas = new ArrayList<>();
    private ChargeSearchAdapter mChargeSearchAdapter;
    /**
     * The message code for a delayed search; only one such message is kept pending at a time.
     */
    private static final int SEARCH_TEXT = 0x0A;
    /**
     * Created without a Looper argument, so it is tied to the thread that builds the activity, and
     * searchData runs there.
     */
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SEARCH_TEXT:
                    // obj always holds the String built in afterTextChanged.
                    String text = (String) msg.obj;
                    LogUtils.i("text = " + text);
                    searchData(text);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Taken from the launching intent and passed on unchanged to the result screen; it is null if
     * that extra was not supplied.
     */
    private LatLng latLng;
    /**
     * 清除搜索历史
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Deletes every stored term, then empties the adapter and removes the footer so that
            // no clear button is left under an empty list.
            mChargeSearchDao.deleteAll();
            mChargeSearchAdapter.setNewData(null);
            mChargeSearchAdapter.removeAllFooterView();
            mChargeSearchAdapter.notifyDataSetChanged();
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_charge_search;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        latLng = getIntent().getParcelableExtra("latLng");
        initTitle();

        initRecycleView();
        initEvent();

        // This assignment has to come before searchData, which queries this DAO. The listeners
        // only read it when they fire, so setting it after initEvent is fine.
        mChargeSearchDao= DaoManager.getInstance().getDaoSession().getChargeSearchDao();
        // An empty text gives the pattern "%%", which matches every stored term, so the screen
        // opens with the whole history, newest first.
        searchData("");
    }

    private void initTitle() {
        new CustomDialog.Builder(context).
                setTitle("租车").build();
    }

    private void initRecycleView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mChargeSearchAdapter = new ChargeSearchAdapter(mDatas);
        //预加载数量设为1
        mChargeSearchAdapter.setAutoLoadMoreSize(1);
        mRecyclerView.setAdapter(mChargeSearchAdapter);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * 初始化事件
     */
    public void initEvent() {
        // 搜索记录的点击和删除
        mChargeSearchAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which searchData replaces after
                // each query.
                LabeledPair labeledPair = (LabeledPair) adapter.getData().get(position);
                String labelStr = labeledPair.getLabel();
                switch (view.getId()) {
                    case R.id.ll_root:
                        Intent intent = new Intent(context, RentSearchResultActivity.class);
                        intent.putExtra("latLng", latLng);
                        intent.putExtra("searchContext", labelStr);
                        startActivity(intent);
                        break;
                    case R.id.iv_search_del:
                        // The entry is removed from the table as well as from the adapter, so it
                        // stays gone after the next filtered query.
                        mChargeSearchDao.delete(labeledPair);
                        adapter.remove(position);
                        adapter.notifyDataSetChanged();

                        // Once the last row is deleted the footer is removed, so the clear-history
                        // button doesn't remain on its own.
                        List list = adapter.getData();
                        if (list == null || list.size() <= 0) {
                            adapter.removeAllFooterView();
                        }

                        break;
                    default:
                        break;
                }

            }
        });

        // et点击完成按钮 搜索
        mEtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 监听回车键的抬起操作
                if (keyCode == KeyEvent.KEYCODE_ENTER  && event.getAction() == KeyEvent.ACTION_UP) {
                    String searchContext = mEtSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(searchContext)){
                        ToastUtils.showLongToast("请输入搜索条件");
                        // Returning true consumes the key after the empty-input toast, so nothing
                        // else acts on it.
                        return true;
                    }
                    // An exact match on the trimmed text. A new entry is inserted only when none
                    // exists, so repeating a search adds no duplicate row and the existing row
                    // keeps its stored time.
                    LabeledPair queryLabeledPair = mChargeSearchDao.queryBuilder().where(ChargeSearchDao.Properties.Text.eq(searchContext)).unique();
                    if (queryLabeledPair == null) {
                        queryLabeledPair = new LabeledPair();
                        queryLabeledPair.setLabel(searchContext);
                        queryLabeledPair.setValue(System.currentTimeMillis());
                        mChargeSearchDao.insert(queryLabeledPair);
                    }
                    Intent intent = new Intent(context, RentSearchResultActivity.class);
                    intent.putExtra("latLng", latLng);
                    intent.putExtra("searchContext", searchContext);
                    startActivity(intent);

                    // The search is started but the event is not reported as consumed, so other
                    // key handling still sees it.
                    return false;
                }
                return false;
            }
        });
        // et的文字变化事件 进行数据的搜索
        mEtSearch.addTextChangedListener(new TextWatcher() {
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
                // Removing the pending message restarts the delay. For example, if "a" is typed at
                // time t and "b" at t+100 ms, only the search for "ab" runs, at t+300 ms.
                if (mHandle.hasMessages(SEARCH_TEXT)) {
                    mHandle.removeMessages(SEARCH_TEXT);
                }
                Message obtain = mHandle.obtainMessage();
                obtain.what = SEARCH_TEXT;
                // The Editable keeps changing as the user types, so its current text is copied
                // into a String for the delayed search.
                obtain.obj = String.valueOf(s);
                mHandle.sendMessageDelayed(obtain, 200);

            }
        });
    }

    /**
     * Assigned in initData; every query and delete path reads it.
     */
    private ChargeSearchDao mChargeSearchDao;

    private View getFooterView() {
        // Passing the parent with attachToRoot false gives the footer layout params from the
        // RecyclerView's parent without adding it there.
        View view = getLayoutInflater().inflate(R.layout.footer_rent_search, (ViewGroup) mRecyclerView.getParent(), false);
        // Clicking the footer clears the whole search history.
        view.setOnClickListener(mOnClickListener);
        return view;
    }

    private void searchData(String text) {
        // A contains match on the text, ordered newest first by CreatedAt; an empty text returns
        // every row.
        List<LabeledPair> list = mChargeSearchDao.queryBuilder().where(ChargeSearchDao.Properties.Text.like("%" + text + "%"))
                .orderDesc(ChargeSearchDao.Properties.CreatedAt).list();
        // This is read before the data is replaced, so it tells whether a footer was already added
        // by an earlier search.
        int footerLayoutCount = mChargeSearchAdapter.getFooterLayoutCount();

        LogUtils.i("list.size()  = " + list.size());
        mDatas = list;
        mChargeSearchAdapter.setNewData(list);
        mChargeSearchAdapter.notifyDataSetChanged();

        if (list != null && list.size() > 0) {
            // Adding only when the count is zero stops repeated searches from stacking several
            // footers.
            if (footerLayoutCount == 0) {
                mChargeSearchAdapter.addFooterView(getFooterView());
            }
        } else {
            // An empty result removes the footer, so clear-history appears only while there are
            // terms to clear.
            mChargeSearchAdapter.removeAllFooterView();
        }
    }

}
