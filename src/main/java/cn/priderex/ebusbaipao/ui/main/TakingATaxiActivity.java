/*
 * Hosts a two-tab pager, passenger then driver, and asks the server whether the logged-on user has
 * a working driver record. initData loads the user, reads the "EnterTravelPageTag" extra to pick
 * the starting tab, builds the pager, then calls getDriver with the sessionKey from the
 * "ebus_service" preferences. On a code-1 response it switches to the driver tab and sets the
 * static sDriverWorking to 1 when one of the first two records has is_work 1. Codes 1001 and 1002
 * open LoginActivity. The static sTripStatus and sDriverWorking are shared process-wide and reset
 * to 0 in onDestroy.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.adapter.TakingViewPagerAdapter;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.AudiBean;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.event.PageEvent;
import cn.priderex.ebusbaipao.ui.trip.DriverFragment;
import cn.priderex.ebusbaipao.ui.trip.PassengerFragment;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.ComfirmDialog;
import cn.priderex.ebusbaipao.widget.MViewPager;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbar_lib.dialog.CustomDialog;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.androidkun.xtablayout.XTabLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TakingATaxiActivity extends BaseActivity {
    @BindView(R.id.taking_viewPager)
    MViewPager mViewpager;
    @BindView(R.id.xTablayout)
    XTabLayout mXTablayout;

    /**
     * Tags 0 and 2 open tab 0 and tag 1 opens tab 1; any other value leaves the pager's default
     * page.
     */
    private int enterTag; //跳转标识

    /**
     * 行程状态，页面销毁时重置
     * */
    public static int sTripStatus = 0;

    /**
     * 司机是否审核通过标签（0：否 1：是）
     */
    public static int sDriverWorking = 0;

    private int selectedIndex = 0;

    /**
     * 适配器
     */
    TakingViewPagerAdapter pagerAdapter;

    /**
     * getPageTitle indexes this array by position, so its order and length must match
     * pageFragments.
     */
    String[] tabTitles = {"乘客", "司机"};

    private LoginBean.LogonUserBean logonUser;

    public CustomDialog toolbarHelper;

    private NetProgressDialog progressDialog;
    private ComfirmDialog confirmDialog;

    private AudiBean audiBeanOne;
    private AudiBean audiBeanTwo;
    private AudiBean audiBeanThree;

    private List<Fragment> fragmentList;
    /**
     * 不同的标签页
     */
    private List<Fragment> pageFragments = new ArrayList<Fragment>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_taking_taxi;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must be set before checkDriverRegistered, which reads its user id for the uid parameter.
        logonUser = UserUtils.getLogonUser();
        initTitleBar();
        Intent intent = getIntent();
        if (intent != null) {
            // Without an intent enterTag stays 0, the passenger tab.
            enterTag = intent.getIntExtra("EnterTravelPageTag", 0);
        }
        // The pager is built before the driver check, so a successful response can switch it to
        // tab 1; the progress dialog is also created first so onBefore can show it.
        setupViewPager();
        progressDialog = new NetProgressDialog(context);
        checkDriverRegistered();

    }

    /**
     * 设置 ViewPager
     */
    private void setupViewPager() {
        PassengerFragment passengerFragment = new PassengerFragment();
        DriverFragment driverFragment = new DriverFragment();
        pageFragments.add(passengerFragment);
        pageFragments.add(driverFragment);
        TabFragmentPagerAdapter pagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        mViewpager.setAdapter(pagerAdapter);
        // A limit of 2 covers both pages, so neither fragment is torn down when switching tabs.
        mViewpager.setOffscreenPageLimit(2);
        // Tab labels come from TabFragmentPagerAdapter.getPageTitle.
        mXTablayout.setupWithViewPager(mViewpager);
        mXTablayout.setTabGravity(XTabLayout.GRAVITY_FILL);
        mXTablayout.setTabMode(XTabLayout.MODE_FIXED);
        switch (enterTag) {
            case 0:
                mViewpager.setCurrentItem(0);
                break;
            case 1:
                mViewpager.setCurrentItem(1);
                break;
            case 2:
                mViewpager.setCurrentItem(0);
                break;
        }

    }

    /**
     * 初始化标题栏
     */
    public void initTitleBar() {
        toolbarHelper = new CustomDialog.Builder(context)
                .setTitle("示例出行").build();
    }
    /**
    * @Description 查询是否已注册司机
    *
    * */
    public void checkDriverRegistered() {
        // If logonUser is null, getT_user_id throws, this catch swallows it, and no request is
        // made.
        try {
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShortToast(getString(R.string.net_error_msg));
                return;
            }
            String t_user_id = logonUser.getT_user_id();
            // The session key comes from the same "ebus_service" preferences file that
            // RegisterActivity writes to.
            String sessionKey = new SPUtils("ebus_service").getString("sessionKey");
            String url = AppConfig.BASE_URL + "api/tripRequest/getDriver";
            HttpRequestBuilder.builder().url(url)
                    .addParam("sessionKey", sessionKey)
                    .addParam("uid", t_user_id).tag(this).build()
                    .execute(new BaseCallback() {
                        @Override
                        public void onResponse(Object response, int id) {
                            // The response is cast to String before parsing.
                            parseDriverResponse((String)response,id);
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
                            // A transport error is only logged; the tab and sDriverWorking keep
                            // their current values.
                            LogUtils.e("司机未注册认证");
                        }

                        public void parseDriverResponse(String response, int id) {
                            try {
                                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                                if (baseBean != null) {
                                    int code = baseBean.getCode();
                                    String message = baseBean.getMessage();
                                    // Session codes 1001 and 1002 open LoginActivity without
                                    // finishing this screen; because they are not 1, the server
                                    // message is also toasted.
                                    if (1001 == code || 1002 == code) {
                                        Intent intent = new Intent(context, LoginActivity.class);
                                        context.startActivity(intent);
                                    }
                                    // An empty list makes get(0) throw, and the catch below
                                    // swallows it, leaving the tab and flag unchanged.
                                    if (1 == code) {
                                       // The list is re-serialised with toString and parsed again
                                       // into AudiBean objects.
                                       List<AudiBean> driverMessage = FastJsonUtils.getBeanList(baseBean.getList().toString(), AudiBean.class);
                                        //前两条记录中有 is_work 为 1 的则切换到司机页
                                        if (driverMessage.get(0).getIs_work() == 1) {
                                            // Example: is_work values [0, 1] take the second
                                            // branch, giving tab 1 and flag 1; a single record [0]
                                            // gives flag 0 and stays on the current tab.
                                            mViewpager.setCurrentItem(1);
                                            sDriverWorking = 1;
                                        } else if(driverMessage.size() > 1 && driverMessage.get(1).getIs_work()==1) {
                                            mViewpager.setCurrentItem(1);
                                            sDriverWorking = 1;
                                        } else {
                                            sDriverWorking = 0;
                                        }
                                    } else {
                                        ToastUtils.showShortToast(message);
                                    }
                                }
                                LogUtils.e("司机注册认证成功");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示取消单Dialog
     * */
    private void showCancelOrderDialog() {
        // Creates a new dialog on each call; confirming finishes the activity and cancelling only
        // closes the dialog.
        confirmDialog = new ComfirmDialog(context);
        confirmDialog.show();
        confirmDialog.setMessage("是否取消订单");
        confirmDialog.setListener(new ComfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm(View v) {
                // finish only schedules the close, so the dismiss on the next line still runs.
                finish();
                confirmDialog.dismiss();
            }
            @Override
            public void onCancel(View v) {
                confirmDialog.dismiss();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN )
    public void wxPayEventBus(PageEvent event){
    }


    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * An inner class, so it reads the activity's pageFragments and tabTitles directly.
     */
    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return (pageFragments == null) ? null : pageFragments.get(position);
        }

        @Override
        public int getCount() {
            return (pageFragments == null) ? 0 : pageFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position beyond tabTitles' length throws ArrayIndexOutOfBoundsException.
            return (tabTitles == null) ? "" : tabTitles[position];
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            // A NullPointerException from the base class is caught and printed so the pager update
            // does not crash the activity.
            try {
                super.finishUpdate(container);
            } catch (NullPointerException nullPointerException) {
                nullPointerException.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both statics return to 0 so the next screen starts with no trip state and no
        // working-driver flag.
        sTripStatus = 0;
        sDriverWorking = 0;
    }
}
