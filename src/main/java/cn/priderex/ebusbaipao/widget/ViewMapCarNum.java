package cn.priderex.ebusbaipao.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;

/**
 * Map marker of a rental place: the number of cars waiting there in a bubble above the place
 * pin. Drawn into a bitmap (MapUtils.viewToBitmap) for the marker icon.
 */
public class ViewMapCarNum extends LinearLayout {

    private TextView mTvCount;
    private ImageView mIvIcon;

    public ViewMapCarNum(Context context) {
        this(context, null);
    }

    public ViewMapCarNum(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        mTvCount = new TextView(context);
        mTvCount.setTextColor(Color.WHITE);
        mTvCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mTvCount.setGravity(Gravity.CENTER);
        int padH = dp(6);
        int padV = dp(2);
        mTvCount.setPadding(padH, padV, padH, padV);
        addView(mTvCount, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mIvIcon = new ImageView(context);
        mIvIcon.setImageResource(R.drawable.place_pic);
        addView(mIvIcon, new LayoutParams(dp(28), dp(28)));
    }

    /** Shows the car count; a place without cars gets a grey bubble, otherwise green. */
    public void setTextAndIcon(int count) {
        mTvCount.setText(count + "辆");
        GradientDrawable bubble = new GradientDrawable();
        bubble.setCornerRadius(dp(10));
        bubble.setColor(count > 0 ? Color.rgb(47, 223, 189) : Color.rgb(153, 153, 153));
        mTvCount.setBackgroundDrawable(bubble);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
