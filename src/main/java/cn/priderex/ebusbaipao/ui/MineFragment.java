/*
 * Shows the user's profile page and routes taps on its rows to other screens. On each resume it
 * reads the saved login state. When logged in, it asks the FetchPresenter created in initData for
 * user info under USER_INFO_REQUEST; showResult parses the reply into a MineUser, caches it in
 * mineUser and passes it to showUserInfo. When logged out, it shows a placeholder user instead.
 * The identity and company rows read the cached mineUser at tap time to pick a screen, so where
 * they lead depends on the last successful fetch. The annotated view fields are filled by
 * MineFragment_ViewBinding.
 */
package cn.priderex.ebusbaipao.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.base.BaseMvpFragment;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.bean.MineUser;
import cn.priderex.ebusbaipao.image.CircleCrop;
import cn.priderex.ebusbaipao.contract.UserInfoContract;
import cn.priderex.ebusbaipao.impl.UserInfoModelImpl;
import cn.priderex.ebusbaipao.presenter.FetchPresenter;
import cn.priderex.ebusbaipao.ui.main.AboutActivity;
import cn.priderex.ebusbaipao.ui.main.AutonymIdentificationActivity;
import cn.priderex.ebusbaipao.ui.main.AutonymIdentificationAuditActivity;
import cn.priderex.ebusbaipao.ui.main.EditSelfInfoActivity;
import cn.priderex.ebusbaipao.ui.main.UpdateLoginPwdActivity;
import cn.priderex.ebusbaipao.ui.main.WalletActivity;
import cn.priderex.ebusbaipao.ui.main.WebViewActivity;
import cn.priderex.ebusbaipao.ui.rentacar.NewOrderActivity;
import cn.priderex.ebusbaipao.ui.trip.PassengerAuditActivity;
import cn.priderex.ebusbaipao.ui.trip.PassengerAuthenticationActivity;
import cn.priderex.ebusbaipao.ui.wallet.PayManagerActivity;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.CircleImageView;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.bumptech.glide.Glide;

import io.reactivex.ObservableTransformer;

public class MineFragment extends BaseMvpFragment<FetchPresenter> implements UserInfoContract.UserInfoView {
    /**
     * Takes no arguments; everything the page shows is loaded in onResume rather than from a
     * Bundle.
     */
    public static MineFragment newInstance() {
        return new MineFragment();
    }

    /**
     * Created lazily by showLoading2 and then reused, so repeated loading calls show one dialog
     * instead of stacking new ones.
     */
    private Dialog progressDialog;
    @BindView(R.id.iv_header)
    CircleImageView mIvHeader;
    @BindView(R.id.iv_gender)
    ImageView mIvGender;
    @BindView(R.id.rl_header)
    RelativeLayout mRlHeader;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.rl_upload_header)
    LinearLayout mRlUploadHeader;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.rl_phone)
    RelativeLayout mRlPhone;
    @BindView(R.id.textView2)
    TextView mTextView2;
    @BindView(R.id.iv_arrow4)
    ImageView mIvArrow4;
    @BindView(R.id.tv_id_auto)
    TextView mTvIdAuto;
    @BindView(R.id.rl_id_auto)
    RelativeLayout mRlIdAuto;
    @BindView(R.id.iv_arrow5)
    ImageView mIvArrow5;
    @BindView(R.id.tv_company)
    TextView mTvCompany;
    @BindView(R.id.rl_company)
    RelativeLayout mRlCompany;
    @BindView(R.id.iv_arrow6)
    ImageView mIvArrow6;
    @BindView(R.id.tv_my_car)
    TextView mTvMyCar;
    @BindView(R.id.rl_my_car)
    RelativeLayout mRlMyCar;
    @BindView(R.id.iv_arrow8)
    ImageView mIvArrow8;
    @BindView(R.id.tv_my_order)
    TextView mTvMyOrder;
    @BindView(R.id.rl_my_order)
    RelativeLayout mRlMyOrder;
    @BindView(R.id.iv_arrow9)
    ImageView mIvArrow9;
    @BindView(R.id.tv_my_wallet)
    TextView mTvMyWallet;
    @BindView(R.id.rl_my_wallet)
    RelativeLayout mRlMyWallet;
    @BindView(R.id.iv_arrow10)
    ImageView mIvArrow10;
    @BindView(R.id.tv_pay_manager)
    TextView mTvPayManager;
    @BindView(R.id.rl_pay_manager)
    RelativeLayout mRlPayManager;

    @BindView(R.id.iv_arrow11)
    ImageView mIvArrow11;
    @BindView(R.id.tv_about)
    TextView mTvAbout;
    @BindView(R.id.rl_about)
    RelativeLayout mRlAbout;
    @BindView(R.id.rl_help)
    RelativeLayout mRlHelp;
    /**
     * Request code passed to fetchData and matched in showResult to recognise the user-info reply;
     * it is the only code handled there.
     */
    private static final int USER_INFO_REQUEST = 0x01;
    /**
     * These three fields are rebuilt on every onResume: logonUser and userId come from UserUtils,
     * and isLogin comes from preferences. userId stays empty when no logon user is stored.
     */
    private LoginBean.LogonUserBean logonUser;
    private String userId;
    /**
     * Set only in showResult from a fetched reply and read by the identity and company clicks; it
     * is null until such a reply is parsed.
     */
    private MineUser mineUser;
    private boolean isLogin;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void handleIntent(@android.support.annotation.NonNull Intent data) {

    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // onResume calls fetchData on this presenter, so it has to be assigned before the first
        // resume; it pairs the user-info model with this fragment as the view.
        presenter = new FetchPresenter(new UserInfoModelImpl(), this);
    }


    @Override
    public void showLoading2() {
        // Returns early when the fragment is detached, because the dialog needs a live activity
        // window to show in.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new NetProgressDialog(activity);
        }
        // The isShowing check stops a second call from showing an already visible dialog again.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void hideLoading2() {
        // Same detachment guard as showLoading2; the null check covers a hide that arrives before
        // any show created the dialog.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Delegates to the inherited bindToLifecycle so that users of the view contract get the
        // fragment's own lifecycle binding.
        return bindToLifecycle();
    }

    @Override
    public void showToast(@android.support.annotation.NonNull String message) {
        ToastUtils.showLongToast(message);
    }


    @Override
    public void onResume() {
        super.onResume();
        // All login state is reset first, so a logout since the last resume leaves no stale id or
        // flag behind.
        logonUser = null;
        isLogin = false;
        userId = "";
        logonUser = UserUtils.getLogonUser();
        if (logonUser != null) {
            userId = logonUser.getT_user_id();
        }
        // The token and login flag come from the ebus_service preferences, separately from the
        // stored logon user. The fetch is driven by is_login alone, so a true flag with no stored
        // user sends an empty userId.
        SPUtils spUtils = new SPUtils("ebus_service");
        String accessToken = spUtils.getString("sessionKey");
        isLogin = spUtils.getBoolean("is_login");

        if (isLogin) {
            // Fetching on every resume means that changes made in screens opened from here, such
            // as EditSelfInfoActivity, appear when the user comes back.
            presenter.fetchData(accessToken, USER_INFO_REQUEST, userId);
        } else {
            // The placeholder is a local object that carries only the 未登录 name. It does not
            // replace the mineUser field, so the identity and company rows still act on any user
            // fetched earlier.
            MineUser mineUser = new MineUser();
            mineUser.setName("未登录");
            showUserInfo(mineUser);
        }
    }

    @OnClick({R.id.rl_phone,
            R.id.rl_id_auto, R.id.rl_company, R.id.rl_my_car,
            R.id.rl_my_order, R.id.rl_my_wallet, R.id.rl_pay_manager,
            R.id.rl_help, R.id.rl_about,
            R.id.rl_header, R.id.rl_upload_header,
            R.id.mRlChangePW, R.id.mRlProtocol})
    public void onViewClicked(View view) {
        Intent intent;
        // Rows are told apart by view id; both header views open the same profile editor.
        switch (view.getId()) {
            case R.id.rl_upload_header:
            case R.id.rl_header:
                intent = new Intent(activity, EditSelfInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_my_order:
                intent = new Intent(activity, NewOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_my_wallet:
                intent = new Intent(activity, WalletActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_pay_manager:
                intent = new Intent(activity, PayManagerActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_id_auto:
                // Nothing happens until a user has been fetched. Status 0 opens the identification
                // form; 1, 2 and 3 all open the audit screen; any other value is ignored. Example:
                // getIs_realname() returning 2 opens AutonymIdentificationAuditActivity.
                if (mineUser != null) {
                    int realAuth = mineUser.getIs_realname();
                    switch (realAuth) {
                        case 0://未认证
                            intent = new Intent(activity, AutonymIdentificationActivity.class);
                            startActivity(intent);
                            break;
                        case 1://已认证
                            intent = new Intent(activity, AutonymIdentificationAuditActivity.class);
                            startActivity(intent);
                            break;
                        case 2://审核中
                            intent = new Intent(activity, AutonymIdentificationAuditActivity.class);
                            startActivity(intent);
                            break;
                        case 3://未通过
                            intent = new Intent(activity, AutonymIdentificationAuditActivity.class);
                            startActivity(intent);
                            break;
                    }
                }

                break;
            case R.id.rl_company:
                //  跳转到企业认证页面（企业认证状态 ：0审核中 2未通过 -1：未认证）
                if (mineUser != null) {
                    int authStatus = mineUser.getCompany_auth_status();
                    // Status -1 falls through to case 2, so both open the authentication form; 0
                    // and 1 open the audit screen; other values do nothing. Example: -1 leads to
                    // PassengerAuthenticationActivity.
                    switch (authStatus) {
                        case -1:

                        case 2:
                            intent = new Intent(activity, PassengerAuthenticationActivity.class);
                            startActivity(intent);
                            break;
                        case 0:
                        case 1:
                            intent = new Intent(activity, PassengerAuditActivity.class);
                            startActivity(intent);
                            break;
                    }
                }
                break;
            case R.id.mRlChangePW:
                intent = new Intent(activity, UpdateLoginPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_help:
                   /*
            * 帮助中心
            * */
                intent = new Intent(activity, WebViewActivity.class);
                // The page address travels under the WebUrl key; the help and protocol rows differ
                // only in which UserUtils address they send.
                intent.putExtra("WebUrl", UserUtils.HELP_URL);
                startActivity(intent);
                break;
            case R.id.mRlProtocol:
            /*
            * 服务协议
            * */
                intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("WebUrl", UserUtils.PROTOCOL_URL);
                startActivity(intent);
                break;
            case R.id.rl_about:
                intent = new Intent(activity, AboutActivity.class);
                startActivity(intent);
                break;
        }
    }


    @Override
    public void showResult(BaseBean result, int requestType) {
        // Any exception while parsing or showing, such as null data, is printed and swallowed, and
        // the page stays as it was.
        try {
            if (result.isRelogin()) {
            }

            // Only USER_INFO_REQUEST is handled; replies for other request codes are ignored.
            switch (requestType) {
                case USER_INFO_REQUEST:
                    if (result.isSuccess()) {
                        // The payload is turned back into a string and parsed with FastJsonUtils.
                        // The result is stored before it is shown so later clicks see the same
                        // user; a null parse result clears the cache without touching the screen.
                        mineUser = FastJsonUtils.getSingleBean(result.getData().toString(), MineUser.class);
                        //更新用户信息
                        if (mineUser != null)
                            showUserInfo(mineUser);

                    }
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Copies a MineUser onto the bound views; it is called both for fetched users and for the
     * logged-out placeholder from onResume.
     */
    private void showUserInfo(MineUser mineUser) {
        if (mineUser != null) {
            String name = mineUser.getName();
            double sex = mineUser.getSex();
            String imgUrl = mineUser.getImg_url();//头像
            String mobile = mineUser.getMobile();//电话
            double surplusmoney = mineUser.getSurplusmoney();//余额
            String companyName = mineUser.getT_company_name();
            // The balance is shown with a ¥ prefix after formatting with decimalFormat.
            mTvMyWallet.setText("¥" + decimalFormat.format(surplusmoney));
            // This company name is overwritten below when the company status is -1, 0 or 2; only
            // other statuses, such as 1, leave the name visible. Example: status 2 replaces the
            // name with 未通过.
            mTvCompany.setText(companyName);
            mTvName.setText(name);
            mTvPhone.setText(mobile);
            // sex arrives as a double and is compared with 1 and 2; any other value leaves
            // whatever gender icon was set before.
            if (1 == sex) {
                mIvGender.setImageResource(R.drawable.icon_gender_male);
            } else if (2 == sex) {
                mIvGender.setImageResource(R.drawable.icon_gender_female);
            }

            // The head drawable covers both the loading period and a failed load.
            Glide.with(activity).load(imgUrl).placeholder(R.drawable.head).
                    error(R.drawable.head).transform(new CircleCrop(activity)).into(mIvHeader);

            // Values outside 0 to 3 leave the previous identity text in place.
            switch (mineUser.getIs_realname()) {
                case 0://未认证
                    mTvIdAuto.setText("未认证");
                    break;
                case 1://已认证
                    mTvIdAuto.setText("已认证");
                    break;
                case 2://审核中
                    mTvIdAuto.setText("审核中");
                    break;
                case 3://未通过
                    mTvIdAuto.setText("未通过");
                    break;
            }
            //企业认证状态 0审核中 2未通过 -1：未认证
            switch (mineUser.getCompany_auth_status()) {
                case -1:
                    mTvCompany.setText("未认证");
                    break;
                case 0:
                    mTvCompany.setText("审核中");
                    break;
                case 2:
                    mTvCompany.setText("未通过");
                    break;
            }

        }
    }

}
