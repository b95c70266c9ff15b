/*
 * Shows the logged-in passenger's company verification. On start it asks the server for the user's
 * auth record, sending the session key, user id and auth type while a progress dialog covers the
 * call. The JSON reply is parsed into BaseBean and its code is passed to UserUtils. On success the
 * data is parsed again into CompanyAuth, which fills the company, department and name fields and
 * picks a status panel. Failures end in a toast or a printed stack trace, leaving the views as the
 * layout set them.
 */
package cn.priderex.ebusbaipao.ui.trip;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.CompanyAuth;
import cn.priderex.ebusbaipao.bean.CompanyBean;
import cn.priderex.ebusbaipao.bean.DepartmentBean;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.NetProgressDialog;
import cn.priderex.ebusbar_lib.dialog.CustomDialog;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 乘客公司审核
 */
public class PassengerAuditActivity extends BaseActivity {


    @BindView(R.id.auth_company)
    TextView tvCompany;
    @BindView(R.id.auth_department)
    TextView tvDepartment;
    @BindView(R.id.auth_name)
    TextView tvName;

    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.iv_pic)
    ImageView iv_pic;
    @BindView(R.id.ll_status)
    LinearLayout ll_status;


    public CompanyBean company = null;
    public String selectedCompanyName = null;
    public DepartmentBean department = null;


    private String userId, authType;


    @Override
    public int getLayoutId() {
        return R.layout.passenger_check_attestation;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // CustomDialog is the toolbar helper: showCompanyPicker sets the screen title.
        showCompanyPicker();
        LoginBean.LogonUserBean user = UserUtils.getLogonUser();
        // Without a logged-in user no request is made, and the screen keeps its layout defaults.
        if (user != null)
            requestAuthStatus(user.getT_user_id(), String.valueOf(3));
    }


    public void showCompanyPicker() {
        CustomDialog customDialog = new CustomDialog.Builder(context).setTitle("所属公司").create();
    }

    /**
     * 请求完善认证信息是否通过
     */
    private void requestAuthStatus(String userId, String authType) {
        // With no connection the user sees a toast, and no request, dialog or callback follows.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        // The session key comes from the "ebus_service" store and is sent as a request parameter
        // along with the user id and auth type.
        String sessionkey = new SPUtils("ebus_service").getString("sessionKey");
        String authUrl = AppConfig.BASE_URL + "api/AuthMsg/getUserAuthMsg";
        // A fresh callback is created per request, so each call gets its own progress dialog.
        HttpRequestBuilder.builder().url(authUrl).addParam("sessionKey", sessionkey).addParam("id", userId).addParam("auth_type", authType).build().execute(new AuthResponseCallback());
    }


    /**
     * An inner, non-static class, because it needs the activity's context and its bound views.
     */
    private class AuthResponseCallback extends BaseCallback {
        private Dialog progressDialog;

        {
            // Created along with the callback, so it is ready for onBefore to show.
            progressDialog = new NetProgressDialog(context);
        }

        @Override
        public void onResponse(Object response, int id) {
            // The response is cast to String before parsing; handleResponse catches only errors
            // raised inside it.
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
            // Closes the dialog shown in onBefore if it is still showing.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            ToastUtils.showShortToast(R.string.server_error_msg);
        }

        /**
         * The result code goes to UserUtils for every parsed reply, before success is checked; a
         * parse failure is printed and swallowed, so the views stay unchanged.
         */
        public void handleResponse(String responseStr, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(responseStr, BaseBean.class);
                if (baseBean != null) {
                    UserUtils.handleResultCode(context, baseBean.getCode());
                    if (baseBean.isSuccess()) {
                        Object obj = baseBean.getData();
                        if (obj != null) {
                            // The data is turned back into text and parsed again as CompanyAuth;
                            // bindAuthInfo ignores a null result.
                            CompanyAuth companyAuth = FastJsonUtils.getSingleBean(obj.toString(), CompanyAuth.class);
                            bindAuthInfo(companyAuth);
                        }
                    } else {
                        ToastUtils.showShortToast(baseBean.getMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void bindAuthInfo(CompanyAuth companyAuth) {
            if (companyAuth != null) {
                String companyName = companyAuth.getCompany_name();
                String dept = companyAuth.getDept_name();
                String userName = companyAuth.getUser_name();
                int status = companyAuth.getStatus();

                tvCompany.setText(companyName);
                tvDepartment.setText(dept);
                tvName.setText(userName);

                // 0：审核中 1：已通过 2：拒绝
                switch (status) {
                    // Status 0 shows tv_status and hides ll_status; 1 and 2 do the reverse and set
                    // a face image and message; any other value leaves both visibilities as they
                    // were.
                    case 0:
                        tv_status.setVisibility(View.VISIBLE);
                        ll_status.setVisibility(View.GONE);
                        break;
                    case 1:
                        tv_status.setVisibility(View.GONE);
                        ll_status.setVisibility(View.VISIBLE);
                        iv_pic.setImageResource(cn.priderex.ebusbaipao.R.drawable.happy_face);
                        tv_desc.setText("审核通过啦！");
                        tv_desc.setTextColor(getResources().getColor(R.color.color_text_black));
                        break;
                    case 2:
                        tv_status.setVisibility(View.GONE);
                        ll_status.setVisibility(View.VISIBLE);
                        iv_pic.setImageResource(cn.priderex.ebusbaipao.R.drawable.sad_face);
                        tv_desc.setTextColor(getResources().getColor(R.color.color_text_red));
                        tv_desc.setText("审核未通过...");
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
