/*
 * Shows a driver authentication record passed in through the Intent extras, read-only, and fetches
 * the user's driver audit state from the server to set and colour a status line. initData binds
 * the views and reads the DriverAuthBean under "enterprise_identification". It then fills the text
 * rows, wires the two photo buttons and finally posts the audit query. The record field is shared
 * by the rows and the photo buttons: without it every row reads "--" and the buttons do nothing.
 * The status line changes only when the query answers, and onDestroy cancels any request still
 * tagged with this activity.
 */
package cn.priderex.ebusbaipao.ui.trip;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.base.BaseBean;
import cn.priderex.ebusbaipao.bean.DriverAuthBean;
import cn.priderex.ebusbaipao.bean.UserAuditStatusEntity;
import cn.priderex.ebusbaipao.util.DateUtils;
import cn.priderex.ebusbaipao.util.UserUtils;
import cn.priderex.ebusbaipao.widget.TitleBar;
import cn.priderex.ebusbar_lib.common.AppManager;
import cn.priderex.ebusbar_lib.okhttp.HttpRequestBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.BaseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.bumptech.glide.Glide;

import okhttp3.Call;

/**
 * 企业司机审核: shows what EnterpriseDrivrtActivity2 submitted (Bundle "enterprise_identification")
 * and the driver audit state the server reports for the user.
 */
public class EnterpriseAuditActivity extends BaseActivity {
    private TitleBar titleBar;
    private TextView tvStatus;
    private TextView tvName;
    private TextView tvCompany;
    private TextView tvDepartment;
    private TextView tvLicenceNumber;
    private TextView tvDate;

    /**
     * Stays null when the Intent carries no extras; showAuthInfo and both photo listeners check
     * for that before reading it.
     */
    private DriverAuthBean driverAuth;

    @Override
    public int getLayoutId() {
        return R.layout.activity_enterprise_audit;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        titleBar = (TitleBar) findViewById(R.id.check_titlebar);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        tvName = (TextView) findViewById(R.id.tv_true_name);
        tvCompany = (TextView) findViewById(R.id.tv_company);
        tvDepartment = (TextView) findViewById(R.id.tv_department);
        tvLicenceNumber = (TextView) findViewById(R.id.tv_licence_number);
        tvDate = (TextView) findViewById(R.id.tv_date);
        // The two buttons stay local because only their listeners use them, and those read the
        // URLs from driverAuth at click time.
        Button lookFront = (Button) findViewById(R.id.tv_look_photo);
        Button lookBack = (Button) findViewById(R.id.tv_look_photo_fan);

        titleBar.setTitleText("企业司机审核");
        titleBar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back does not return to the two form screens.
                finish();
                // finish() only schedules this activity's close, so the two calls below still run;
                // AppManager closes the form activities by their class.
                AppManager.getInstance().finishActivity(EnterpriseDrivrtActivity2.class);
                AppManager.getInstance().finishActivity(EnterpriseDrivrtActivity.class);
            }
        });

        // getIntent() and getExtras() are both checked, because getExtras() returns null when
        // nothing was put in the Intent; in that case driverAuth simply stays null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            driverAuth = (DriverAuthBean) getIntent().getExtras().getSerializable("enterprise_identification");
        }
        // The rows are filled right away from local data, before the listeners and the network
        // call, so they do not wait for the server.
        showAuthInfo();
        lookFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (driverAuth != null) {
                    // Front and back pictures come from separate URL fields; showPhoto answers an
                    // empty one with a toast instead of a dialog.
                    showPhoto(driverAuth.getLicenseurl());
                }
            }
        });
        lookBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (driverAuth != null) {
                    showPhoto(driverAuth.getLicenseurl_back());
                }
            }
        });
        // Runs last, after every view is bound, because its callback writes tvStatus.
        queryAuditStatus();
    }

    /**
     * TextUtils.isEmpty covers both null and "", so either gives "--"; for example a null name
     * shows "真实姓名：--".
     */
    private static String orDash(String s) {
        return TextUtils.isEmpty(s) ? "--" : s;
    }

    /**
     * Every row is a fixed label followed by a value. Company and department sit in nested beans,
     * so a null nested bean is mapped to null before orDash instead of being dereferenced.
     */
    private void showAuthInfo() {
        if (driverAuth == null) {
            tvName.setText("真实姓名：--");
            tvCompany.setText("所属公司：--");
            tvDepartment.setText("所属部门：--");
            tvLicenceNumber.setText("驾驶证号：--");
            tvDate.setText("领证日期：--");
            return;
        }
        tvName.setText("真实姓名：" + orDash(driverAuth.getName()));
        tvCompany.setText("所属公司：" + orDash(driverAuth.getCompanyBean() == null ? null : driverAuth.getCompanyBean().getCompany()));
        tvDepartment.setText("所属部门：" + orDash(driverAuth.getDepartmentBean() == null ? null : driverAuth.getDepartmentBean().getDeptname()));
        tvLicenceNumber.setText("驾驶证号：" + orDash(driverAuth.getLicenseno()));
        // Only a null date gets "--"; any other date is printed through DateUtils in yyyy-MM-dd
        // form.
        tvDate.setText("领证日期：" + (driverAuth.getLicensedate() == null ? "--" : DateUtils.formatDate(driverAuth.getLicensedate(), "yyyy-MM-dd")));
    }

    /** Driver audit state: 0 未认证, 1 审核中, 2 已完成, 3 认证未通过. */
    private void showStatus(int driverStatus) {
        // Any code outside 1..3, including 0 and unknown values, falls to the default and reads
        // 未认证; only 2 uses the green colour.
        switch (driverStatus) {
            case 1:
                tvStatus.setText("审核中，请耐心等待");
                tvStatus.setTextColor(getResources().getColor(R.color.text_driver_red_lcz));
                break;
            case 2:
                tvStatus.setText("审核通过啦！");
                tvStatus.setTextColor(getResources().getColor(R.color.text_driver_green_lcz));
                break;
            case 3:
                tvStatus.setText("审核未通过，请重新提交");
                tvStatus.setTextColor(getResources().getColor(R.color.text_driver_red_lcz));
                break;
            default:
                tvStatus.setText("未认证");
                tvStatus.setTextColor(getResources().getColor(R.color.text_driver_red_lcz));
                break;
        }
    }

    private void queryAuditStatus() {
        // When offline the query is skipped with a toast, and the status line keeps whatever text
        // the layout gave it.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        // The session key is read from the "ebus_service" preferences on every call.
        String sessionKey = new SPUtils("ebus_service").getString("sessionKey");
        // Tagging the request with this activity lets onDestroy cancel it by the same tag.
        HttpRequestBuilder.post()
                .url(UserUtils.QUERY_AUDIT_STATUS_URL)
                .addParams("sessionKey", sessionKey)
                .tag(this)
                .build()
                .execute(new BaseCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        try {
                            BaseBean baseBean = FastJsonUtils.getSingleBean((String) response, BaseBean.class);
                            if (baseBean == null) {
                                ToastUtils.showShortToast(R.string.server_error_msg);
                                return;
                            }
                            // handleResultCode sees every code before the success check, so it
                            // runs whether or not the call succeeded.
                            UserUtils.handleResultCode(context, baseBean.getCode());
                            // Success means code 1 with non-null data. Any other code, or code 1
                            // with null data, shows the server's message instead.
                            if (baseBean.getCode() == 1 && baseBean.getData() != null) {
                                // The envelope is parsed first; its data is turned back into a
                                // string and parsed a second time as UserAuditStatusEntity.
                                UserAuditStatusEntity status = FastJsonUtils.getSingleBean(baseBean.getData().toString(),
                                        UserAuditStatusEntity.class);
                                if (status != null) {
                                    showStatus(status.getDriverStatus());
                                }
                            } else {
                                ToastUtils.showShortToast(baseBean.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showShortToast(R.string.server_error_msg);
                    }
                });
    }

    /** The licence photo, full width, in a dialog that a tap on its close button dismisses. */
    private void showPhoto(String url) {
        // A null or empty URL gives a toast and no dialog.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShortToast("暂无图片");
            return;
        }
        // Declared final so the close button's listener can dismiss this same dialog.
        final Dialog dialog = new Dialog(context);
        View layout = getLayoutInflater().inflate(R.layout.dialog_look_photo, null);
        ImageView photo = (ImageView) layout.findViewById(R.id.iv_qr);
        layout.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Glide shows pic_default while the image loads and also when the load fails.
        Glide.with(context).load(url).placeholder(R.drawable.pic_default).error(R.drawable.pic_default).into(photo);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Cancels any audit query still running under this tag before the activity is torn down.
        HttpRequestBuilder.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
