/*
 * Lets the user pick one of four fixed trip-purpose labels, or type free text, and hands the
 * choice back to the calling activity as the "incident" extra with RESULT_OK before closing.
 * initData wires the title bar's back view, builds the list adapter over the items list, fills
 * that list and then hooks the search box's editor action. A tap on a row and the Done key both
 * end the screen the same way. Pull-to-refresh and load-more only stop their indicators, so no
 * data is ever fetched.
 */
package cn.priderex.ebusbaipao.ui.trip;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.adapter.IncidentAdapter;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.widget.TitleBar;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class IncidentSearchActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.edit_search)
    EditText edit_search;
    @BindView(R.id.incident_titleBar)
    TitleBar incident_titleBar;
    @BindView(R.id.mRefresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.rv_incidents)
    RecyclerView rv_incidents;

    /**
     * Read by the row click handler, which indexes it by the clicked position to get the returned
     * label.
     */
    List<String> items = new ArrayList<>();
    private IncidentAdapter adapter;
    private int page = 1;
    private int selectedIndex;
    private String keyword;

    @Override
    public int getLayoutId() {
        return R.layout.activity_incident_search;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initTitleBar();
        page = 1;
        initRecyclerView();
        initItems();
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action returns the typed text, unchanged, so an empty box returns
                // an empty string. Returning false leaves the action unconsumed for the default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Intent intent = new Intent();
                    intent.putExtra("incident", edit_search.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                }
                return false;
            }
        });
    }

    private void initItems() {
        // Adds the labels in index order, so list positions 0 to 3 follow the order of these
        // cases; the last one is the catch-all "other" entry.
        for (int i = 0; i < 4; i++) {
            switch (i) {
                case 0:
                    items.add("约定与客户谈判");
                    break;
                case 1:
                    items.add("接送客户");
                    break;
                case 2:
                    items.add("办理业务");
                    break;
                case 3:
                    items.add("其他");
                    break;
            }

        }
    }

    private void initRecyclerView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        adapter = new IncidentAdapter(items);
        // Registers this activity as the adapter's load-more listener for rv_incidents, so
        // onLoadMoreRequested below is called when the list scrolls to its end.
        adapter.setOnLoadMoreListener(this, rv_incidents);
        rv_incidents.setAdapter(adapter);
        rv_incidents.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_incidents.setItemAnimator(new DefaultItemAnimator());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // position indexes items directly, so tapping the second row (position 1) returns
                // "接送客户".
                intent.putExtra("incident", items.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mRefresh.setOnRefreshListener(this);
    }

    private void initTitleBar() {
        incident_titleBar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Posting on the view runs the call on the UI thread after 500 ms; loadMoreEnd marks the
        // list as having no more data, so no page is ever added.
        rv_incidents.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.loadMoreEnd();
            }
        }, 500);

    }

    @Override
    public void onRefresh() {
        // Stops the refresh spinner right away; nothing is reloaded.
        mRefresh.setRefreshing(false);
    }
}
