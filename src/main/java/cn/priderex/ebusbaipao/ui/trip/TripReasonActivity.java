/*
 * Lets the user pick a trip reason from three preset options or type one, and hands it back to the
 * calling screen. Each row and its check box go to onViewClicked, which checks just that box,
 * unchecks the others and writes the matching text into reason. The watcher on the input box also
 * overwrites reason on every edit. Confirm returns reason under the extra "incident" with
 * RESULT_OK, or prompts if it is empty. The input box is made focusable only when the fourth
 * option is picked, and it loses focusability again when another option is chosen or the keyboard
 * closes.
 */
package cn.priderex.ebusbaipao.ui.trip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.base.BaseActivity;
import cn.priderex.ebusbaipao.util.KeyboardWatcher;
import cn.priderex.ebusbaipao.widget.RequestDialog;
import cn.priderex.ebusbaipao.widget.TitleBar;

public class TripReasonActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.mTvPositive)
    TextView mTvPositive;
    @BindView(R.id.mCB1)
    CheckBox mCB1;
    @BindView(R.id.mCB2)
    CheckBox mCB2;
    @BindView(R.id.mCB3)
    CheckBox mCB3;
    @BindView(R.id.mCB4)
    CheckBox mCB4;
    @BindView(R.id.mET4)
    EditText mET4;

    /** 行程事由 */
    private String reason = "办理业务";

    @Override
    public int getLayoutId() {
        return R.layout.activity_trip_reason;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //键盘状态监听
        new KeyboardWatcher(this).setOnKeyboardChangeListener(new KeyboardStateListener());

        //默认选中办理业务
        mCB2.setChecked(true);
        //返回
        titleBar.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TripReasonActivity.this.finish();
            }
        });
        //确定
        mTvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // reason can only be empty through the fourth option, when its input box is empty
                // or has been cleared.
                if (!TextUtils.isEmpty(reason)) {
                    intent.putExtra("incident", reason);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    new RequestDialog(context).setSubMessage("请您选择一个事由，若选择其他，请您输入事由").setSingleButton(R.string.dialog_sure, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Drops focusability so the next tap on the input box reaches
                            // onViewClicked instead of just focusing it.
                            mET4.setFocusable(false);
                        }
                    });
                }
            }
        });
        //第四个输入框监听
        mET4.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                reason = String.valueOf(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Rows and their check boxes share cases, so a tap anywhere on an option acts the same. mET4
     * is listed so that a tap on the unfocusable input box selects the fourth option.
     */
    @OnClick({R.id.mLl1, R.id.mLl2, R.id.mLl3, R.id.mLl4, R.id.mCB1, R.id.mCB2, R.id.mCB3, R.id.mCB4, R.id.mET4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //约定与客户谈判
            case R.id.mLl1:
            case R.id.mCB1:
                // Every branch sets all four boxes explicitly because a CheckBox toggles itself
                // before its click reaches here. Without this, a tap on the already checked box
                // would leave no box checked.
                mCB1.setChecked(true);
                mCB2.setChecked(false);
                mCB3.setChecked(false);
                mCB4.setChecked(false);
                reason = "约定与客户谈判";
                // Also makes the input box unfocusable, so any typed text stays but cannot be
                // edited until the fourth option is chosen again.
                hideKeyboard();
                break;
            //办理业务
            case R.id.mLl2:
            case R.id.mCB2:
                mCB1.setChecked(false);
                mCB2.setChecked(true);
                mCB3.setChecked(false);
                mCB4.setChecked(false);
                reason = "办理业务";
                hideKeyboard();
                break;
            //接送客户
            case R.id.mLl3:
            case R.id.mCB3:
                mCB1.setChecked(false);
                mCB2.setChecked(false);
                mCB3.setChecked(true);
                mCB4.setChecked(false);
                reason = "接送客户";
                hideKeyboard();
                break;
            //其他
            case R.id.mLl4:
            case R.id.mCB4:
            case R.id.mET4:
                mCB1.setChecked(false);
                mCB2.setChecked(false);
                mCB3.setChecked(false);
                mCB4.setChecked(true);
                // Takes the text box contents in place of any earlier preset, so that confirming
                // without typing hits the empty-reason prompt instead of returning a stale option.
                reason = mET4.getText().toString();
                showKeyboard();
                break;
            default:
                break;
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        mET4.setFocusable(false);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (context.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 显示键盘
     */
    public void showKeyboard() {
        // Both flags are set because, in touch mode, requestFocus succeeds only on a view that is
        // focusable in touch mode.
        mET4.setFocusable(true);
        mET4.setFocusableInTouchMode(true);
        mET4.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 软键盘监听
     */
    private class KeyboardStateListener implements KeyboardWatcher.OnKeyboardChangeListener {
        @Override
        public void onKeyboardChange(boolean isShowing, int keyboardHeight) {
            // Once the keyboard closes, the box gives up focusability so a later tap goes through
            // onViewClicked and showKeyboard again.
            if (!isShowing) {
                mET4.setFocusable(false);
            }
        }
    }
}
