/*
 * Shows the title bar and list of the company_poi layout and, when initData runs, makes the title
 * bar's back view finish the activity.
 */
package cn.priderex.ebusbaipao.ui.trip;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.widget.TitleBar;

public class SelectActivity extends BaseActivity {

    @BindView(R.id.select_titleBaer)
    TitleBar select_titleBaer;
    @BindView(R.id.lv_lisview)
    ListView lv_lisview;
    @Override
    public int getLayoutId() {
        return R.layout.company_poi;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        bindBackClick();
    }

    /**
     * 返回键
     */
    public View.OnClickListener backClickListener= new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SelectActivity.this.finish();
        }
    };

    /**
     * select_titleBaer must already be bound when this runs, or the call throws a
     * NullPointerException.
     */
    public void bindBackClick(){
        select_titleBaer.getBackView().setOnClickListener(backClickListener);
    }
}
