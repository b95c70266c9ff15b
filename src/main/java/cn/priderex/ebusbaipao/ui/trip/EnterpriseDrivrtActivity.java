/*
 * Collects the company, department and name for a driver authentication and builds the
 * DriverAuthBean that the next step receives. Taps on the two fields start search activities for a
 * result, and onActivityResult keeps the picked beans. The department search needs the chosen
 * company's id, and picking a different company clears the department. goNext validates all three,
 * fills the bean from the picks and the logged-in user, and starts EnterpriseDrivrtActivity2 with
 * it under "enterprise_driver_auth_bean".
 */
package cn.priderex.ebusbaipao.ui.trip;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.bean.CompanyBean;
import cn.priderex.ebusbaipao.bean.DepartmentBean;
import cn.priderex.ebusbaipao.bean.DriverAuthBean;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.TitleBar;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

/**
 * 企业司机认证 step 1: the driver picks his company and department (same search screens as the
 * passenger's company authentication) and types his name; "next" hands them to
 * EnterpriseDrivrtActivity2 for the licence part.
 */
public class EnterpriseDrivrtActivity extends BaseActivity {
    /** Request codes of the two search screens (they answer under " indent_item_data"). */
    private static final int REQUEST_COMPANY = 0;
    private static final int REQUEST_DEPARTMENT = 1;

    TitleBar chauffeur_driving_title_bar;
    EditText et_company;
    EditText et_department;
    Button btn_next;
    EditText et_name;

    /**
     * Set only from a company search result. It is null until then, and both the department tap
     * and goNext refuse to go on without it.
     */
    private CompanyBean company;
    /**
     * Set from a department search result and cleared whenever a different company is picked.
     */
    private DepartmentBean department;

    @Override
    public int getLayoutId() {
        return R.layout.activity_enterprise_drivrt;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        chauffeur_driving_title_bar.setTitleText("企业司机认证");
        chauffeur_driving_title_bar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The two fields open search screens instead of taking typed text.
        et_company.setFocusable(false);
        et_department.setFocusable(false);
    }

    /**
     * Dispatches on the clicked view's id; any other id does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_company:
                startActivityForResult(new Intent(context, Companysearch.class), REQUEST_COMPANY);
                break;
            case R.id.et_department:
                // Departments are listed per company, so a company comes first.
                if (company == null) {
                    ToastUtils.showShortToast("请选择公司");
                    break;
                }
                Intent intent = new Intent(context, DepartmentSearch.class);
                // The department search receives the chosen company's id under "CompanyId".
                intent.putExtra("CompanyId", company.getT_company_id());
                startActivityForResult(intent, REQUEST_DEPARTMENT);
                break;
            case R.id.btn_next:
                goNext();
                break;
            default:
                break;
        }
    }

    private void goNext() {
        // The name is trimmed, so a name made only of spaces counts as empty.
        String name = et_name.getText().toString().trim();
        // Checks run in order (company, department, name), and only the first missing one is
        // reported.
        if (company == null) {
            ToastUtils.showShortToast("请选择公司");
            return;
        }
        if (department == null) {
            ToastUtils.showShortToast("请选择部门");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShortToast("姓名不能为空");
            return;
        }
        LoginBean.LogonUserBean user = UserUtils.getLogonUser();
        DriverAuthBean driverAuth = new DriverAuthBean();
        // With no logged-in user the user id is set to "" instead of stopping here.
        driverAuth.setT_user_id(user == null ? "" : user.getT_user_id());
        driverAuth.setT_company_id(company.getT_company_id());
        driverAuth.setT_dept_id(department.getT_dept_id());
        driverAuth.setName(name);
        // The whole company and department beans go along with their ids, so their names stay
        // available to the next steps.
        driverAuth.setCompanyBean(company);
        driverAuth.setDepartmentBean(department);
        // 2 = 正式司机
        driverAuth.setDriver_type(2.0f);

        Intent intent = new Intent(context, EnterpriseDrivrtActivity2.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("enterprise_driver_auth_bean", driverAuth);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search, or a result without extras, leaves both picks unchanged.
        if (resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        // Both search screens answer under the same key. The request code together with an
        // instanceof check decides which field is filled, and a value of the wrong type is
        // ignored.
        Object picked = data.getExtras().get(" indent_item_data");
        if (requestCode == REQUEST_COMPANY && picked instanceof CompanyBean) {
            CompanyBean newCompany = (CompanyBean) picked;
            // Another company: its departments differ, so the department is picked again.
            if (company == null || !TextUtils.equals(company.getT_company_id(), newCompany.getT_company_id())) {
                department = null;
                et_department.setText("");
            }
            company = newCompany;
            et_company.setText(company.getCompany());
        } else if (requestCode == REQUEST_DEPARTMENT && picked instanceof DepartmentBean) {
            department = (DepartmentBean) picked;
            et_department.setText(department.getDeptname());
        }
    }
}
