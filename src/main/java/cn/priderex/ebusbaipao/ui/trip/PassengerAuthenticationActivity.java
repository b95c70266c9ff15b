/*
 * Collects a passenger's company, department and real name and submits them to the server for
 * authentication. Tapping the company field opens Companysearch. Tapping the department field
 * opens DepartmentSearch, but only after a company is chosen. Both are started for a result, and
 * onActivityResult stores the picked CompanyBean or DepartmentBean in a field and copies its name
 * into the matching text box. The OK button checks that all three boxes have text, then sends the
 * user, company and department ids plus the name through submitAuthentication. A server code of 1
 * opens PassengerAuditActivity with the chosen company and department and finishes this screen.
 */
package cn.priderex.ebusbaipao.ui.trip;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbaipao.AppConfig;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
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
 * Views are assigned, and clicks on the company, department and OK views are routed to
 * onViewClicked, by PassengerAuthenticationActivity_ViewBinding.
 */
public class PassengerAuthenticationActivity  extends BaseActivity {

    @BindView(R.id.et_company)
    EditText mEtCompany;
    @BindView(R.id.et_department)
    EditText mEtDepartment;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.btn_ok)
    Button mBtnOk;
    /**
     * Shown in onBefore and dismissed in onAfter of the submit request; each callback checks
     * isShowing first, so it never shows twice or dismisses a hidden dialog.
     */
    ProgressDialog progressDialog;

    private LoginBean.LogonUserBean logonUser;
    /**
     * Set only by a company pick in onActivityResult. Its id is the CompanyId extra for the
     * department search and the cid parameter on submit; while it is null, both the department
     * picker and submission are blocked.
     */
    public  CompanyBean   company = null;
    public  String        companyName = null;
    /**
     * Set by a department pick and reset to null whenever a new company is picked, so a department
     * left over from an earlier company is never submitted with the new one.
     */
    public DepartmentBean department = null;
    /**
     * Holds the code of the last parsed submit response; 1 is treated as success.
     */
    private int  resultCode;
    @Override
    public int getLayoutId() {
        return R.layout.passenger_identity_authentication;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Created before any request can start, so the submit callbacks always find a dialog to
        // show and dismiss.
        progressDialog =new NetProgressDialog(this);

        showCompanyDialog();
        // Fills logonUser from cached preferences; the OK path reads the user again through
        // UserUtils.getLogonUser rather than from this field.
        loadLoginUser();

        if (mEtCompany != null) {
            mEtCompany.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

        if (mEtName != null) {
            mEtName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

    }
    /**
     * Request codes that tell onActivityResult which picker returned; the two values must stay
     * distinct.
     */
    private final int companyRequestCode = 0;
    private final int departmentRequestCode = 1;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so backing out of a picker leaves the current company and
        // department unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == companyRequestCode) {
                if (null != data) {

                    Bundle bundle = data.getExtras();

                    // The picked item is read from the extra keyed " indent_item_data", leading
                    // space included; a picker storing it under any other key is ignored here.
                    if(bundle.containsKey(" indent_item_data"))
                    {
                        company = (CompanyBean) bundle.get(" indent_item_data");
                        // Departments depend on the company, so a new company clears the chosen
                        // department and its text, and the user must pick a department again.
                        department = null;
                        mEtDepartment.setText("");
                        mEtCompany.setText(company.getCompany());
                    }
                }

            }
            else if (requestCode == departmentRequestCode) {
                if(null!=data)
                {
                    Bundle bundle = data.getExtras();
                    if(bundle.containsKey(" indent_item_data"))
                    {
                        department = (DepartmentBean) bundle.get(" indent_item_data");
                        mEtDepartment.setText(department.getDeptname());
                    }

                }

             }
        }
    }

    @OnClick({R.id.et_company,R.id.et_department,R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
                case R.id.et_company:
                    Intent intent = new Intent(context, Companysearch.class);
                    startActivityForResult(intent,companyRequestCode);

                break;

                case R.id.et_department:
                    // With no company chosen, a tap on the department field does nothing.
                    // Otherwise the company's id travels as the CompanyId extra.
                    if(company!=null){
                        intent = new Intent(context, DepartmentSearch.class);
                        intent.putExtra("CompanyId",company.getT_company_id() );
                        startActivityForResult(intent,departmentRequestCode);
                    }
                break;

                case R.id.btn_ok:
                    // Validation looks at the displayed text, stops at the first empty box with a
                    // toast, and uses break to leave the switch without submitting.
                    String s_company = mEtCompany.getText().toString();
                    String s_department = mEtDepartment.getText().toString();
                    String name = mEtName.getText().toString();

                    if(TextUtils.isEmpty(s_company)){
                        ToastUtils.showLongToast("请选择公司");
                        break;
                    }

                    if(TextUtils.isEmpty(s_department)){
                        ToastUtils.showLongToast("请选择部门");
                        break;
                    }

                    if(TextUtils.isEmpty(name)){
                        ToastUtils.showLongToast("请输入姓名");
                        break;
                    }

                    // Submitting also needs a logged-in user and non-null company and department
                    // objects. If any is missing, the click ends with no message even though every
                    // text check passed.
                    LoginBean.LogonUserBean logonUserBean = UserUtils.getLogonUser();
                    if(logonUserBean!=null&&company!=null&&department!=null){
                        String t_user_id = logonUserBean.getT_user_id();
                        submitAuthentication(t_user_id,company.getT_company_id(),department.getT_dept_id(),name);
                    }
                break;

    }

    }
    /**
     * Parses login_info into logonUser only when the ebus_service preference is_login is true and
     * the JSON string is non-empty; a parse exception is printed and logonUser keeps its previous
     * value.
     */
    private void loadLoginUser() {

        SPUtils service = new SPUtils("ebus_service");
        boolean val = service.getBoolean("is_login");
        if (val) {
            String jsonLoginBean = service.getString("login_info");
            if (!TextUtils.isEmpty(jsonLoginBean)) {
                try{
                    logonUser = FastJsonUtils.getSingleBean(jsonLoginBean, LoginBean.LogonUserBean.class);

                }catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
    public void submitAuthentication(String t_user_id,String t_company_id,String t_dept_id,String t_real_name)
    {
        // With no connection, the method shows a toast and sends no request, so the progress
        // dialog never appears.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        }
        else {
            // 使用网络
            SPUtils service = new SPUtils("ebus_service");
            // The session key comes from the same ebus_service preferences and is posted with the
            // user, company and department ids and the typed name.
            String sessionId = service.getString("sessionKey");

            String url = AppConfig.BASE_URL + "api/tripRequest/authCompanyUser";
            HttpRequestBuilder.newRequest().url(url)
                    .param("sessionKey", sessionId)
                    .param("uid", t_user_id)
                    .param("cid", t_company_id)
                    .param("did", t_dept_id)
                    .param("name", t_real_name)
                    .build()
                    .execute(new BaseCallback() {
                        @Override
                        public void onResponse(Object response, int id) {
                            // The callback hands the response body to handleResponse as a String.
                            handleResponse((String)response,id);
                        }

                        @Override
                        public void onBefore(Request request, int id) {
                            if(progressDialog!=null&&!progressDialog.isShowing())
                                progressDialog.show();
                        }

                        @Override
                        public void onAfter(int id) {
                            if(progressDialog!=null&&progressDialog.isShowing())
                                progressDialog.dismiss();
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A failed request only shows a toast. The form keeps its values, so
                            // the user can tap OK again.
                            ToastUtils.showLongToast("认证失败");
                        }

                        public void handleResponse(String response,int id){
                            try{
                                // Code 1 means success. Any other code shows the server's message,
                                // a null parse result shows the generic server error, and a parse
                                // exception is only printed with no toast.
                                BaseBean     baseBean=  FastJsonUtils.getSingleBean(response,BaseBean.class);
                                if (null != baseBean) {
                                    resultCode = baseBean.getCode();
                                    if (resultCode == 1) {
                                        ToastUtils.showLongToast("提交认证成功");
                                        // On success, the company and department go to
                                        // PassengerAuditActivity as Serializable extras, together
                                        // with an empty name and a tag naming this screen as the
                                        // caller. finish() then removes the form, so Back does not
                                        // return to it.
                                        Intent intent = new Intent(context, PassengerAuditActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("company", company);
                                        bundle.putSerializable("department", department);
                                        bundle.putString("name", "");
                                        bundle.putString("tag", "PassengerAuthenticationActivity");
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        ToastUtils.showLongToast(baseBean.getMessage());
                                    }
                                } else {
                                    ToastUtils.showShortToast(R.string.server_error_msg);
                                }
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
        }

    }

    public void showCompanyDialog(){

        CustomDialog dialog = new CustomDialog.Builder(context)
                .setTitle("所属公司")
                .create();
    }
}
