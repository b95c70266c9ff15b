/*
 * Shows the app version on the about screen: getLayoutId supplies the layout, and initData builds
 * a titled CustomDialog and then writes the version name into the bound text view.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbar_lib.dialog.CustomDialog;
import cn.priderex.ebusbar_lib.utilscode.util.AppUtils;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_app_version)
    TextView tv_app_version;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // CustomDialog is the toolbar helper: this sets the screen title.
        CustomDialog customDialog = new CustomDialog.Builder(context)
                .setTitle("关于我们")
                .build();

        // The version name is read at runtime through AppUtils and passed to setText as returned.
        String appVersionName = AppUtils.getAppVersionName(context);
        tv_app_version.setText(appVersionName);
    }
}
