/*
 * Lists the coupons passed in the starting intent and returns the user's choice to the caller.
 * Picking a row finishes with result code 2 and the chosen Coupon under the Coupon extra. Tapping
 * rl_no_use finishes with code 2 and no extra, so callers can tell the two apart only by that
 * extra. initData must read the coupon list before setupRecyclerView builds the adapter from it,
 * and setupItemClick needs that adapter to exist.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.adapter.DiscountAdapter;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.bean.Coupon;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbaipao.widget.TitleBar;
import cn.priderex.ebusbar_lib.common.AppManager;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyDiscountCouponActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.tl_my_discoun)
    TitleBar tl_my_discoun;
    @BindView(R.id.rl_no_use)
    RelativeLayout rl_no_use;

    private LinearLayoutManager layoutManager;
    private DiscountAdapter couponAdapter;
    private ProgressDialog loadingDialog;

    private LoginBean.LogonUserBean user;
    private List<Coupon> coupons = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_discount_coupon;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // Replaces the empty default list with the serialized couponList extra through an
            // unchecked cast.
            coupons = (List<Coupon>) intent.getSerializableExtra("couponList");
        }
        setupRecyclerView();
        loadLoginUser();
        loadingDialog = new NetProgressDialog(this);
        setupTitleBar();
        setupItemClick();
    }

    @OnClick(R.id.rl_no_use)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_no_use:
                setResult(2, new Intent());
                finish();
                break;
            default:
                break;
        }
    }

    private void setupTitleBar() {
        tl_my_discoun.setTitleText("我的优惠券");
        tl_my_discoun.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                AppManager.getInstance().finishActivity(MyDiscountCouponActivity.class);
            }
        });
    }

    //加载登录用户
    private void loadLoginUser() {
        SPUtils spUtils = new SPUtils("ebus_service");
        // The stored login JSON is parsed only when present; an empty value or a parse failure
        // leaves user null.
        String userStr = spUtils.getString("login_info");

        if (!TextUtils.isEmpty(userStr)) {
            try {
                user = FastJsonUtils.getSingleBean(userStr, LoginBean.LogonUserBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(context);
        couponAdapter = new DiscountAdapter(coupons);

        rv_list.setAdapter(couponAdapter);
        rv_list.setLayoutManager(layoutManager);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rv_list.setItemAnimator(new DefaultItemAnimator());

        // Checked once at setup, so whether the empty view appears depends only on the list passed
        // in.
        if (couponAdapter.getData().size() == 0) {
            View emptyView = LayoutInflater.from(context).inflate(R.layout.adapter_empty_view, null);
            couponAdapter.setEmptyView(emptyView);
        }
    }

    public void setupItemClick() {
        couponAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter's own data, so the position maps to the same list the
                // tapped row was drawn from.
                Coupon coupon =  (Coupon) couponAdapter.getData().get(position);
                Intent intent = new Intent();
                intent.putExtra("Coupon", coupon);
                setResult(2, intent);
                finish();
            }
        });
    }
}
