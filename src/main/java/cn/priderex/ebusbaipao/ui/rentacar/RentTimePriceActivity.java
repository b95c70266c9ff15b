/*
 * Shows a three-column grid of tiered rental fees, titled by pricing type: time in yuan per minute
 * for type 1, distance in yuan per kilometre for type 2. initData takes the type and fee list from
 * the Intent, fills in a default 24-tier list when the passed list is empty, then sets the title
 * and builds the grid.
 */
package cn.priderex.ebusbaipao.ui.rentacar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.adapter.GridSpacingItemDecoration;
import cn.priderex.ebusbaipao.adapter.RentTimePriceAdapter;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.bean.RentFeeSet;
import cn.priderex.ebusbaipao.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 阶梯计价器
 */

public class RentTimePriceActivity extends BaseActivity {


    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    /**
     * Pricing type; it stays 1 when the Intent lacks the type extra.
     */
    private int type = 1;
    List<RentFeeSet> mDatas = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_rent_time_price;
    }

    @Override
    public void initData(Bundle bundle) {
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 1);
            mDatas = (List<RentFeeSet>) intent.getSerializableExtra("mRentFeeSets");
        }
        // Default tiers are numbered 1 to 24, and each carries the current type. The tier for i =
        // 23, time 24, is inserted at index 0, so the final order is 24, 1, 2, …, 23.
        if (mDatas.size() == 0) {
            for (int i = 0; i < 24; i++) {
                RentFeeSet rentFeeSetBean = new RentFeeSet();
                rentFeeSetBean.setT_fee_set_time(i + 1);
                rentFeeSetBean.setT_fee_type(type);
                if (i == 23) {
                    mDatas.add(0, rentFeeSetBean);
                } else {
                    mDatas.add(rentFeeSetBean);
                }
            }
        }
        initTitle(type);
        initRecycleView();
    }

    private void initTitle(int type) {
        String titleStr = "";
        // Any type other than 1 or 2 leaves the title empty.
        switch (type) {
            case 1: {
                titleStr = "时间计价（元/分钟）";
                break;
            }
            case 2: {
                titleStr = "里程计价（元/公里）";
                break;
            }
            default:
                break;
        }
        mTitleBar.setTitleText(titleStr);
        mTitleBar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initRecycleView() {
        // The 24 default tiers fill 8 rows of 3. The item decoration is given the same column
        // count of 3 and a spacing of 30.
        LinearLayoutManager mManager = new GridLayoutManager(context, 3);
        RentTimePriceAdapter mRentTimePriceAdapter = new RentTimePriceAdapter(mDatas);
        mRentTimePriceAdapter.setAutoLoadMoreSize(1);
        mRvList.setHasFixedSize(true);
        mRvList.setAdapter(mRentTimePriceAdapter);
        mRvList.setLayoutManager(mManager);
        mManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvList.setItemAnimator(new DefaultItemAnimator());
        mRvList.addItemDecoration(new GridSpacingItemDecoration(3, 30, false));
    }


}
