/*
 * Base for row widgets that inflate a layout chosen by the subclass into this FrameLayout, bind
 * its annotated fields, and then let the subclass finish setup. The constructor chain drives that
 * order: initViewId supplies the layout, binding fills the fields, and initView runs last so it
 * can use them. initInputType is a shared helper that configures an EditText from a numeric type
 * code.
 */
package cn.priderex.ebusbaipao.widget.custom;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

public abstract class BaseRowView extends FrameLayout {

    protected Context mContext;

    public BaseRowView(@NonNull Context context) {
        this(context, null);
    }

    public BaseRowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // initViewId and initView run inside the superclass constructor, before a subclass's own
        // field initializers; bound fields must therefore have no initializer, or it would
        // overwrite the bound view after this constructor returns.
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyleAttr) {
        // With this as root, inflate attaches the layout and returns this, so binding childView
        // binds the subclass's own fields.
        View childView = View.inflate(mContext, initViewId(), this);
        ButterKnife.bind(childView);
        initView(attrs, defStyleAttr);
    }

    /**
     * Type codes: 0 text, 1 number capped at 11 characters, 2 password text, 3 number capped at 6,
     * 4 email, 5 number; any other code leaves the EditText unchanged. setFilters replaces any
     * filters the field already had.
     */
    protected void initInputType(int type, EditText editText) {
        switch (type) {
            case 0:// 可输入全汉字
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case 1:// 电话号码
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                editText.setSingleLine();
                break;
            case 2:// 密码
                editText.setSingleLine();
                editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                break;
            case 3:// 验证码
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                editText.setSingleLine();
                break;
            case 4:// Email
                editText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
                editText.setSingleLine();
                break;
            case 5:// 可输入数字
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setSingleLine();
                break;

            default:
                break;
        }
    }

    protected abstract void initView(AttributeSet attrs, int defStyleAttr);

    public abstract int initViewId();
}
