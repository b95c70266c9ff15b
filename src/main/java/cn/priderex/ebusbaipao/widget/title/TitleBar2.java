/*
 * Injects a shared title-bar layout at the top of an Activity's window and exposes chainable
 * setters to fill it in. The constructor inflates the header and inserts it as the first child of
 * the decor view's first child, looks up every slot once, and installs a default back arrow that
 * finishes the Activity. Each setter returns this so calls can be chained. Several title setters
 * reinstall that back action, so call order decides which left-click listener wins.
 */
package cn.priderex.ebusbaipao.widget.title;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.util.ColorUtil;
import cn.priderex.ebusbaipao.util.StatusBarUtils;

/**
 * 标题栏的包装类
 */
public class TitleBar2 {
    private View headerView;
    private ViewGroup contentParent;
    private Context context;
    private View leftAction;
    private ImageView leftImage;
    private TextView leftLabel;
    private View secondLeftAction;
    private ImageView secondLeftImage;
    private TextView secondLeftLabel;
    private TextView middleLabel;
    private View rightAction;
    private ImageView rightImage;
    private TextView rightLabel;
    private View secondRightAction;
    private ImageView secondRightImage;

    public TitleBar2(Context context) {
        this.context = context;
        initView();
    }

    /**
     * The context must be an Activity, because both the window lookup and the back action cast it.
     */
    private void initView() {
        if (null == contentParent) {
            contentParent = (ViewGroup) ((ViewGroup) ((Activity) context).getWindow().getDecorView()).getChildAt(0);
        }
        // Inflating with attachToRoot false keeps the parent's layout params. Adding the header at
        // index 0 then places it above the existing content.
        headerView = LayoutInflater.from(context).inflate(R.layout.public_navigation_head_title, contentParent, false);
        contentParent.addView(headerView, 0);
        if (headerView != null) {
            leftAction = headerView.findViewById(R.id.mLeftAction);
            leftImage = (ImageView) headerView.findViewById(R.id.mLeftImg);
            leftLabel = (TextView) headerView.findViewById(R.id.mLeftLabel);
            secondLeftAction = headerView.findViewById(R.id.mSecondLeftAction);
            secondLeftImage = (ImageView) headerView.findViewById(R.id.mSecondLeftImg);
            secondLeftLabel = (TextView) headerView.findViewById(R.id.mSecondLeftLabel);
            middleLabel = (TextView) headerView.findViewById(R.id.mMiddleLabel);
            rightAction = headerView.findViewById(R.id.mRightAction);
            rightImage = (ImageView) headerView.findViewById(R.id.mRightImg);
            rightLabel = (TextView) headerView.findViewById(R.id.mRightLabel);
            secondRightAction = headerView.findViewById(R.id.mSecondRightAction);
            secondRightImage = (ImageView) headerView.findViewById(R.id.mSecondRightImg);
            setLeftAction(R.drawable.icon_back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) context).finish();
                }
            });
        }
    }

    /**
     * If the layout lacks either view, the call does nothing and returns this. The same rule holds
     * for the other slot setters.
     */
    public TitleBar2 setLeftAction(int resId, View.OnClickListener listener) {
        if (leftAction == null || leftImage == null) {
            return this;
        }
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setImageResource(resId);
        leftAction.setOnClickListener(listener);
        return this;
    }

    public TitleBar2 setSecondLeftAction(int resId, View.OnClickListener listener) {
        if (secondLeftAction == null || secondLeftImage == null) {
            return this;
        }
        secondLeftImage.setVisibility(View.VISIBLE);
        secondLeftImage.setImageResource(resId);
        secondLeftAction.setOnClickListener(listener);
        return this;
    }

    /**
     * text is a string resource id, not a literal string.
     */
    public TitleBar2 setSecondLeftText(int text, View.OnClickListener listener) {
        if (secondLeftAction == null || null == secondLeftLabel) {
            return this;
        }
        secondLeftLabel.setVisibility(View.VISIBLE);
        secondLeftLabel.setText(text);
        secondLeftAction.setOnClickListener(listener);
        return this;
    }

    public TitleBar2 hideSecondLeftLabel() {
        secondLeftLabel.setVisibility(View.GONE);
        return this;
    }

    /**
     * This also resets the left action to the back arrow and finish(). Call setLeftAction after
     * this method to keep a custom left handler.
     */
    public TitleBar2 setMiddleTitle(int title) {
        if (null != middleLabel) {
            middleLabel.setVisibility(View.VISIBLE);
            middleLabel.setText(title);
        }
        setLeftAction(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });
        return this;
    }

    /**
     * color is a resource id, resolved here before it is passed to setBackgroundColor.
     */
    public TitleBar2 setMiddleTitleAndColor(int title, @ColorRes int color) {
        if (null != middleLabel) {
            middleLabel.setVisibility(View.VISIBLE);
            middleLabel.setText(title);
        }
        setBackgroundColor(context.getResources().getColor(color));
        setLeftAction(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });
        return this;
    }

    public TitleBar2 setMiddleTitle(String title) {
        if (null != middleLabel) {
            middleLabel.setVisibility(View.VISIBLE);
            middleLabel.setText(title);
        }
        setLeftAction(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });
        return this;
    }

    /**
     * When showBack is false, only the image is hidden. Whatever click listener leftAction already
     * has stays attached.
     */
    public TitleBar2 setMiddleTitleToggleBack(String title, boolean showBack) {
        if (null != middleLabel) {
            middleLabel.setVisibility(View.VISIBLE);
            middleLabel.setText(title);
        }
        if (showBack) {
            setLeftAction(R.drawable.icon_back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) context).finish();
                }
            });
        } else {
            leftImage.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * The color is resolved through ColorUtil, which works on all API levels.
     */
    public TitleBar2 setMiddleTitleWithStatusBar(int title, @ColorRes int color) {
        if (null != middleLabel) {
            middleLabel.setVisibility(View.VISIBLE);
            middleLabel.setText(title);
        }
        // The title text is set first. Then the background is colored, the status bar is adjusted
        // with the header passed to the padding helper, and the back action is reinstalled.
        setBackgroundColor(ColorUtil.getColor(color));
        applyStatusBar();
        if (headerView != null) headerView.setBackgroundColor(ColorUtil.getColor(color));
        setLeftAction(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });
        return this;
    }

    public void setBackgroundColor(int color) {
        headerView.setBackgroundColor(color);
    }

    /**
     * Makes the status bar transparent and hands the header to StatusBarUtils for padding. The
     * context must be an Activity.
     */
    public void applyStatusBar() {
        StatusBarUtils.setTransparent((Activity) context);
        StatusBarUtils.setStatusBarPadding(context, headerView);
    }

    public TitleBar2 setRightAction(int resId, View.OnClickListener listener) {
        if (rightAction == null || rightImage == null) {
            return this;
        }
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setImageResource(resId);
        rightAction.setOnClickListener(listener);
        return this;
    }

    /**
     * Unlike the other slot setters, this also makes the container visible, not just the image.
     */
    public TitleBar2 setSecondRightAction(int resId, View.OnClickListener listener) {
        if (secondRightAction == null || secondRightImage == null) {
            return this;
        }
        secondRightImage.setVisibility(View.VISIBLE);
        secondRightImage.setImageResource(resId);
        secondRightAction.setVisibility(View.VISIBLE);
        secondRightAction.setOnClickListener(listener);
        return this;
    }

    /**
     * The right text and right image share rightAction, so whichever setter runs last decides its
     * click listener.
     */
    public TitleBar2 setRightText(String text, View.OnClickListener listener) {
        if (rightAction == null || rightLabel == null) {
            return this;
        }
        rightLabel.setVisibility(View.VISIBLE);
        rightLabel.setText(text);
        rightAction.setOnClickListener(listener);
        return this;
    }

    /**
     * The resource is resolved through the context before it is set, so it behaves like
     * setRightText with a literal string.
     */
    public TitleBar2 setRightTextRes(int textRes, View.OnClickListener listener) {
        if (rightAction == null || rightLabel == null) {
            return this;
        }
        rightLabel.setVisibility(View.VISIBLE);
        rightLabel.setText(context.getString(textRes));
        rightAction.setOnClickListener(listener);
        return this;
    }

    /**
     * When isVisible is false the label is hidden, but its text and the click listener are still
     * applied.
     */
    public TitleBar2 setRightTextVisible(int textRes, View.OnClickListener listener, boolean isVisible) {
        if (rightAction == null || rightLabel == null) {
            return this;
        }
        rightLabel.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        rightLabel.setText(context.getString(textRes));
        rightAction.setOnClickListener(listener);
        return this;
    }

    /**
     * The color resource is resolved through ColorUtil before it is applied to the label text.
     */
    public TitleBar2 setRightTextColored(int textRes, @ColorRes int color, View.OnClickListener listener) {
        if (rightAction == null || rightLabel == null) {
            return this;
        }
        rightLabel.setVisibility(View.VISIBLE);
        rightLabel.setText(context.getString(textRes));
        rightLabel.setTextColor(ColorUtil.getColor(color));
        rightAction.setOnClickListener(listener);
        return this;
    }
}
