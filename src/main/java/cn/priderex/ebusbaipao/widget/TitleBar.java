/*
 * Wraps the include_titlebar layout inside a RelativeLayout and hands out its parts: a Toolbar, a
 * title, back and menu areas, a right-hand text and a check box. Several getters also change
 * visibility as a side effect. getBackView and getMeunView each show one of the two left areas and
 * hide the other, and getRightText and getCheckBox reveal their views.
 */
package cn.priderex.ebusbaipao.widget;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;

/**
 * Toolbar再次封装，使用方便
 *
 */

public class TitleBar extends RelativeLayout {
    private Toolbar toolbar;

    private View rootView;
    private RelativeLayout backView;
    private TextView rightTextView;
    private ImageView backIcon;
    private RelativeLayout menuView;
    private CheckBox checkBox;

    private TextView titleView;

    /**
     * This constructor inflates nothing, so every field stays null and most methods throw; only
     * the attribute constructor, used when inflating from XML, builds the bar.
     */
    public TitleBar(Context context) {
        super(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // With attachToRoot true, inflate returns this TitleBar itself, so rootView is this view
        // and findChildView searches the whole bar.
        rootView = LayoutInflater.from(context).inflate(R.layout.include_titlebar, this, true);
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        menuView = (RelativeLayout) rootView.findViewById(R.id.rl_meun);
        backIcon = (ImageView) rootView.findViewById(R.id.iv_back);
        backView = (RelativeLayout) rootView.findViewById(R.id.rl_back);
        rightTextView = (TextView) rootView.findViewById(R.id.tv_right);
        checkBox = (CheckBox) rootView.findViewById(R.id.cb_check);

    }

    /**
     * 设置标题
     */
    public void setTitleText(String title) {
        this.titleView.setText(title);
    }

    /**
     * 右上角的TextView
     */
    public TextView getRightText() {
        rightTextView.setVisibility(View.VISIBLE);
        return rightTextView;
    }

    /**
     * 右上角的选择框
     */
    public CheckBox getCheckBox() {
        // getRightText does not hide the check box, so calling it after getCheckBox shows both.
        rightTextView.setVisibility(View.GONE);
        checkBox.setVisibility(View.VISIBLE);
        return checkBox;
    }

    /**
     * 设置Title文本颜色
     */
    public void setTitleTextColor(int color) {
        this.titleView.setTextColor(color);
    }

    /**
     * 获取Title的文本View
     */
    public TextView getTitleTextView() {
        return titleView;
    }

    /**
     * 获取侧拉菜单按钮
     */
    public RelativeLayout getMeunView() {
        menuView.setVisibility(View.VISIBLE);
        backView.setVisibility(View.GONE);
        return menuView;
    }

    /**
     * 获取返回键
     */
    public RelativeLayout getBackView() {
        backView.setVisibility(VISIBLE);
        menuView.setVisibility(GONE);
        return backView;
    }

    public void setTitleBg(int color) {
        // color is a color value, not a resource id, and only the Toolbar is painted.
        toolbar.setBackgroundColor(color);
    }

    public ImageView getIvBack() {
        return backIcon;
    }

    /**
     * 可以通过它来获取ID和修改内容
     */
    public View findChildView(int resId) {
        // Returns null when no view in the bar has that id.
        return rootView.findViewById(resId);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }
}
