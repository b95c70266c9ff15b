/*
 * Shows the violations handed over by the query screen. initData reads the "violations" and
 * "carNo" extras, puts the plate in the title bar and shows the list in a vertical RecyclerView
 * through QueryIllegalAdapter. When the list is empty, a centred image with a "no violation
 * records for this vehicle" message, built in code, becomes the adapter's empty view. The back
 * view in the title bar closes the screen.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.adapter.QueryIllegalAdapter;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.bean.Violation;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbaipao.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class QueryIllegalListActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    private QueryIllegalAdapter adapter;
    private NetProgressDialog progressDialog;
    /**
     * An empty default, replaced in initData by the list passed in the Intent.
     */
    private List<Violation> violations = new ArrayList<>();
    private LoginBean.LogonUserBean user;
    String carNo = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_query_illegal_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        user = UserUtils.getLogonUser();
        Intent intent = getIntent();
        if (intent != null) {
            // An unchecked cast: the element type depends on what the sending screen put in the
            // extra.
            violations = (List<Violation>) intent.getSerializableExtra("violations");
            carNo = intent.getStringExtra("carNo");
        }
        // The extras are read first because both setup steps use carNo and violations.
        initTitleBar();
        initList();
    }

    private void initTitleBar() {
        title_bar.setTitleText(carNo);
        title_bar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        adapter = new QueryIllegalAdapter(violations);
        adapter.setAutoLoadMoreSize(1);
        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setItemAnimator(new DefaultItemAnimator());
        // The empty view is only built when the list handed over has no entries; otherwise the
        // adapter shows the rows.
        if (adapter.getData().size() == 0) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setBackgroundColor(getResources().getColor(R.color.color_gray_bg));
            layout.setGravity(Gravity.CENTER);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layout.setLayoutParams(layoutParams);


            ImageView iv = new ImageView(context);
            iv.setImageResource(R.drawable.wink_copy);
            TextView tv = new TextView(context);
            tv.setText("该车辆暂无违章信息");

            layout.addView(iv);
            layout.addView(tv);
            // One params object is shared by the image and the text, centring each within the
            // vertical layout.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity=Gravity.CENTER;
            iv.setLayoutParams(params);
            tv.setLayoutParams(params);
            adapter.setEmptyView(layout);

        }

    }
}
