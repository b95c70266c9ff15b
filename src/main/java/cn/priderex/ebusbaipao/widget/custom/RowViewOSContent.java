/*
 * A row view with two optional text lines, each hidden when it is given null or empty text, and a
 * background that setText can switch to gray. RowViewOSContent_ViewBinding assigns the views to
 * these package-visible fields.
 */
package cn.priderex.ebusbaipao.widget.custom;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.priderex.ebusbaipao.R;

public class RowViewOSContent extends BaseRowView {
    @BindView(R.id.mTvOS_ContentTxtGreen)
    TextView mTvOSContentTxtGreen;
    @BindView(R.id.mTvOS_ContentTxtGray)
    TextView mTvOSContentTxtGray;
    @BindView(R.id.mLlBg)
    LinearLayout mLlBg;

    public RowViewOSContent(@NonNull Context context) {
        super(context);
    }

    @Override
    public int initViewId() {
        // Layout resource that holds the three IDs bound below.
        return R.layout.view_os_content_explain;
    }

    @Override
    protected void initView(AttributeSet attrs, int defStyle) {
    }

    /**
     * 设置文字内容，type 为 1 时使用灰色背景
     */
    public void setText(CharSequence textGreen, CharSequence textGray, int type) {
        // A null or zero-length value hides the line with GONE, so it takes no space; otherwise
        // the line is shown and filled.
        if (textGreen != null && textGreen.length() > 0) {
            mTvOSContentTxtGreen.setVisibility(VISIBLE);
            mTvOSContentTxtGreen.setText(textGreen);
        } else {
            mTvOSContentTxtGreen.setVisibility(GONE);
        }
        if (textGray != null && textGray.length() > 0) {
            mTvOSContentTxtGray.setVisibility(VISIBLE);
            mTvOSContentTxtGray.setText(textGray);
        } else {
            mTvOSContentTxtGray.setVisibility(GONE);
        }
        // Only 1 changes the background. Any other value leaves the current background as it is,
        // so a row once set to gray stays gray.
        if (type == 1) {
            mLlBg.setBackgroundColor(mContext.getResources().getColor(R.color.gray_app_bg));
        }

    }


    /**
     * 设置文字内容
     */
    public void setText(CharSequence textGreen, CharSequence textGray) {
        // Same visibility rules as the three-argument form, but the background is never touched.
        if (textGreen != null && textGreen.length() > 0) {
            mTvOSContentTxtGreen.setVisibility(VISIBLE);
            mTvOSContentTxtGreen.setText(textGreen);
        } else {
            mTvOSContentTxtGreen.setVisibility(GONE);
        }
        if (textGray != null && textGray.length() > 0) {
            mTvOSContentTxtGray.setVisibility(VISIBLE);
            mTvOSContentTxtGray.setText(textGray);
        } else {
            mTvOSContentTxtGray.setVisibility(GONE);
        }
    }
}
