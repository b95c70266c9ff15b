package cn.priderex.ebusbaipao.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.widget.TitleBar;

import com.mock.alipay.view.PasswordKeyboard;
import com.mock.alipay.view.PasswordView;

/**
 * 设置支付密码界面，输入完成后跳转到下一个界面
 */
public class SetPayPwdActivity1 extends BaseActivity implements PasswordKeyboard.PasswordInputListener {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    /**
     * Holds the digits typed so far; the password box mirrors it after every key.
     */
    private StringBuffer inputBuffer = new StringBuffer();
    @BindView(R.id.tv_pay_desc)
    TextView tvPayDesc;
    @BindView(R.id.password_inputBox)
    PasswordView passwordInputBox;
    @BindView(R.id.password_keyboard)
    PasswordKeyboard passwordKeyboard;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_pay_pwd1;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        titleBar.setTitleText("设置支付密码");
        titleBar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvPayDesc.setText("请输入百跑司机端支付密码，用于支付验证");

        passwordKeyboard.setOnPasswordInputListener(this);
    }


    @Override
    public void onPasswordInput(String key) {
        // "删除" removes the last digit and does nothing when empty; "OK" adds nothing; every other
        // key is appended as typed while the box is not yet full.
        if ("删除".equals(key)) { // 根据你的key去判断是系统按键还是自定义按键
            if (inputBuffer.length() > 0) {
                inputBuffer.delete(inputBuffer.length() - 1, inputBuffer.length());
            }
        } else if ("OK".equals(key)) {
        } else if (inputBuffer.length() < passwordInputBox.getPasswordCount())
            inputBuffer.append(key);
        passwordInputBox.setPassword(inputBuffer);
        // While the length stays at the count, a further key press such as "OK" opens
        // SetPayPwdActivity2 again.
        if (inputBuffer.length() == passwordInputBox.getPasswordCount()) {
            // Concatenating with "" turns whatever getPassword returns into a String for the
            // "password" extra.
            String password = "" + passwordInputBox.getPassword();
            Intent confirmIntent = new Intent(context, SetPayPwdActivity2.class);
            confirmIntent.putExtra("password", password);
            startActivity(confirmIntent);
        }
    }
}
