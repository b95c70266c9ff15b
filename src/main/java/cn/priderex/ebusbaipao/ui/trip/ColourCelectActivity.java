/*
 * Shows a cascading menu and returns the chosen first, second and third level items to the calling
 * activity as a result. initData binds the views, creates a main-looper Handler, makes the title
 * bar's back view finish the activity, registers MenuSelectListener and then calls reload on the
 * menu. A selection puts the three Serializable beans into the result Intent, sets RESULT_OK and
 * closes the activity. Leaving through back sets no result, so the caller sees RESULT_CANCELED.
 */
package cn.priderex.ebusbaipao.ui.trip;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.bean.CarModelFirstBean;
import cn.priderex.ebusbaipao.bean.CarModelSecondBean;
import cn.priderex.ebusbaipao.bean.MenuItemBean;
import cn.priderex.ebusbaipao.widget.CarModelSelectListener;
import cn.priderex.ebusbaipao.widget.CascadingMenuView;
import cn.priderex.ebusbaipao.widget.TitleBar;

public class ColourCelectActivity extends BaseActivity implements View.OnClickListener {
  Handler handler;
  @BindView(R.id.colour_menu) CascadingMenuView cascadingMenuView;
    @BindView(R.id.color_titlebar) TitleBar color_titlebar;
  @Override public int getLayoutId() {
    return R.layout.color_celect;
  }

  @Override public void initData(Bundle bundle) {
    // Binding must come first, because setupTitleBar and the listener registration below both use
    // the @BindView fields.
    ButterKnife.bind(this);
    handler = new Handler(getMainLooper());
    //布置toolbar
      setupTitleBar();

    cascadingMenuView.setCascadingMenuViewOnSelectListener(new MenuSelectListener());

    //启动方法
    cascadingMenuView.reload();
  }

  @Override protected void onResume() {
    super.onResume();
  }


   public void setupTitleBar(){
        RelativeLayout back = color_titlebar.getBackView();
        color_titlebar.setTitleText("示例旅程");
        back.setOnClickListener(backClickListener);
    }


    public View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

  class MenuSelectListener implements CarModelSelectListener {

    /**
     * The caller must read the extras by these three keys. The third value is a MenuItemBean, not
     * a car model bean.
     */
    @Override public void onCarModelSelected(CarModelFirstBean firstBean, CarModelSecondBean secondBean, MenuItemBean thirdBean) {
      Intent intent = new Intent();
      Bundle bundle = new Bundle();
      bundle.putSerializable("menu_first_data", firstBean);
      bundle.putSerializable("menu_second_data", secondBean);
      bundle.putSerializable("menu_third_data", thirdBean);
      intent.putExtras(bundle);

      setResult(RESULT_OK, intent);

      finish();
    }
  }

  @Override public void onClick(View v) {
  }
}
