/*
 * Shows MineFragment in the R.id.content container under a title bar reading "我的". initData reuses
 * a MineFragment already in that container and adds a new one only when none is there yet.
 */
package cn.priderex.ebusbaipao.ui.rentacar;

import android.os.Bundle;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.ui.MineFragment;
import cn.priderex.ebusbaipao.widget.title.TitleBar2;

public class PersonActivity extends BaseActivity {

    private MineFragment mineFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_discovery;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        TitleBar2 titleBar2 = new TitleBar2(context);
        titleBar2.setMiddleTitle("我的");

        // After the activity is recreated, the fragment manager may already hold a MineFragment in
        // R.id.content; reusing it avoids adding a second copy.
        if (mineFragment == null && getSupportFragmentManager().findFragmentById(R.id.content) instanceof MineFragment) {
            mineFragment = (MineFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        }
        if (mineFragment == null) {
            mineFragment = new MineFragment();
        }
        if (!mineFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.content, mineFragment).commit();
        }
    }


}
