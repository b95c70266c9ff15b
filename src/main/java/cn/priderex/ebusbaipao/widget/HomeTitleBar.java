/*
 * Title bar that inflates home_title_bar into itself and keeps references to its toolbar, title,
 * back and right-side areas and message views. Callers set the title text, show or hide the side
 * areas together, and fetch other children by id through findChildView.
 */
package cn.priderex.ebusbaipao.widget;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;

public class HomeTitleBar extends RelativeLayout {
    TextView titleText;
    Toolbar toolbar;
    TextView messageIcon;
    TextView pushMessageText;
    RelativeLayout messageLayout;
    LinearLayout rightLayout;
    RelativeLayout backLayout;
    TextView pointActionText;
    LinearLayout presentLayout;
    private View rootView;

    public HomeTitleBar(Context context) {
        // This constructor inflates nothing, so every view field stays null and the other methods
        // throw NullPointerException; only the AttributeSet constructor, used when the bar is
        // built from XML, makes it usable.
        super(context);
    }

    public HomeTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true, inflate returns this bar itself, so rootView lookups search the
        // inflated children.
        rootView = LayoutInflater.from(context).inflate(R.layout.home_title_bar, this, true);
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        titleText = (TextView) rootView.findViewById(R.id.toolbar_title);
        backLayout = (RelativeLayout) rootView.findViewById(R.id.toolbar_back);
        pointActionText = (TextView) rootView.findViewById(R.id.tv_point_action);
        presentLayout = (LinearLayout) rootView.findViewById(R.id.ll_present);
        messageIcon = (TextView) rootView.findViewById(R.id.tv_message_icon);
        pushMessageText = (TextView) rootView.findViewById(R.id.tv_push_message);
        messageLayout = (RelativeLayout) rootView.findViewById(R.id.rl_message);
        rightLayout = (LinearLayout) rootView.findViewById(R.id.toolbar_right);
    }

    public void setTitleText(String text) {
        titleText.setText(text);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void showActions() {
        backLayout.setVisibility(VISIBLE);
        rightLayout.setVisibility(VISIBLE);
    }

    public void hideActions() {
        // INVISIBLE rather than GONE keeps the space of both areas in the layout.
        backLayout.setVisibility(INVISIBLE);
        rightLayout.setVisibility(INVISIBLE);
    }
    public View findChildView(@IdRes int resid){
        return rootView.findViewById(resid);
    }
}
