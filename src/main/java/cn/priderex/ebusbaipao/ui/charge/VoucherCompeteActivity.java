/*
 * Shows a screen titled 扫码获取 with the activity_voucher_compete layout; the only setup is the title
 * bar, whose back view finishes the activity.
 */
package cn.priderex.ebusbaipao.ui.charge;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.widget.TitleBar;

/**
 * 描述: 凭证
 */
public class VoucherCompeteActivity extends BaseActivity {
  @BindView(R.id.title_bar)
  TitleBar titleBar;

  @Override
  public int getLayoutId() {
    return R.layout.activity_voucher_compete;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    initTitleBar();
  }

  private void initTitleBar() {
    titleBar.setTitleText("扫码获取");
    // The back view has to be wired here; the screen sets up no other way to leave it.
    titleBar.getBackView().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
  }
}
