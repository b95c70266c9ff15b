/*
 * Shows one unlock amount passed in through the intent, and closes when the back view or the
 * confirm button is pressed.
 */
package cn.priderex.ebusbaipao.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.widget.TitleBar;

public class UnlockAmountActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_unlock_amount)
    TextView tvUnlockAmount;

    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    @Override
    public int getLayoutId() {
        return R.layout.activity_unlock_amount;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initTitleBar();
        Intent intent = getIntent();
        if (intent != null){
            // A missing "lockmoney" extra yields 0, which is then formatted with the inherited mDf
            // like any other amount.
            double unlockMoney= intent.getDoubleExtra("lockmoney",0);
            tvUnlockAmount.setText(mDf.format(unlockMoney));
        }

    }

    private void initTitleBar() {
        titleBar.setTitleText("解锁");
        titleBar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Called through the view binding's debounced listener; only the confirm id has a case, so any
     * other id is ignored.
     */
    @OnClick(R.id.btn_confirm)
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                finish();
                break;
        }
    }
}
