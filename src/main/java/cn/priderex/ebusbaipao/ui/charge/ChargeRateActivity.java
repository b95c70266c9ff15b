/*
 * Displays a rate screen that holds only a title bar: getLayoutId names its layout, and initData
 * sets the bar's title and makes its back view finish the activity.
 */
package cn.priderex.ebusbaipao.ui.charge;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.widget.TitleBar;

public class ChargeRateActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @Override
    public int getLayoutId() {
        return R.layout.activity_charge_rate;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        titleBar.setTitleText("费率");
        titleBar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
