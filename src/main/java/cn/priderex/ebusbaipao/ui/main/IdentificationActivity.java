/*
 * Identity verification screen: a title bar whose back view finishes the activity, and two image
 * views whose clicks go to onViewClicked. The layout and the binding of fields and clicks come
 * from the BannerActivity base and IdentificationActivity_ViewBinding, and initData only sets up
 * the title bar.
 */
package cn.priderex.ebusbaipao.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.widget.TitleBar;

public class IdentificationActivity extends BannerActivity {

    @BindView(R.id.tb_titlebar1)
    TitleBar tb_titlebar1;
    @BindView(R.id.iv_next_autonym)
    ImageView iv_next_autonym;
    @BindView(R.id.iv_next_company)
    ImageView iv_next_company;

    @Override
    public int getLayoutId() {
        return R.layout.activity_identification;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setupTitleBar();
    }

    /**
     * Both ids are wired to this method by IdentificationActivity_ViewBinding through debounced
     * listeners. Neither case takes any action.
     */
    @OnClick({R.id.iv_next_autonym, R.id.iv_next_company})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_next_autonym:
                break;
            case R.id.iv_next_company:
                break;
        }
    }

    /**
     * 设置标题栏
     */
    public void setupTitleBar() {
        // The title bar's back view, not a system back press, is what finishes the screen through
        // backClickListener.
        RelativeLayout backView = tb_titlebar1.getBackView();
        tb_titlebar1.setTitleText("身份认证");
        backView.setOnClickListener(backClickListener);
    }

    /**
     * Created with the instance, so setupTitleBar can attach it without a null check.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
}
