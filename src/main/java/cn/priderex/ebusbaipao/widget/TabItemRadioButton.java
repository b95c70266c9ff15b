/*
 * RadioButton whose four compound icons come from XML attributes in the TabItem styleable. Each
 * icon is drawn at a square size taken from tabIconSize rather than at its own size. Every
 * constructor that takes an AttributeSet reads the attributes through setAttts, which stores the
 * drawables and then applies them. The overridden setCompoundDrawablesWithIntrinsicBounds gives
 * every non-null icon iconSize bounds, including icons set later by other callers.
 */
package cn.priderex.ebusbaipao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.RadioButton;

import cn.priderex.ebusbaipao.R;

/**
 * 修改RadioButton，可以设置ICON,在xml中方便修改
 *
 */
public class TabItemRadioButton extends RadioButton {

    /**
     * Width and height in pixels for every icon; setAttts sets it before any icon is applied.
     */
    private int iconSize;

    /**
     * These icons are sized to iconSize, not their intrinsic size. If no size attribute is given,
     * iconSize defaults to 50; without an AttributeSet it stays 0 and the icons are invisible.
     */
    private Drawable topIcon;
    private Drawable rightIcon;
    private Drawable leftIcon;
    private Drawable bottomIcon;

    public TabItemRadioButton(Context context) {
        super(context);
    }

    public TabItemRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabItem);
        setAttts(typedArray);
    }

    public TabItemRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabItem);
        setAttts(typedArray);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TabItemRadioButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Available only from API 21, matching the four-argument RadioButton constructor.
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabItem);
        setAttts(typedArray);
    }

    /**
     * 获取自定义属性
     *
     * @param typedArray typedArray
     */
    private void setAttts(TypedArray typedArray) {
        // Only the attributes actually present in the XML are visited. The default of 50 applies
        // when tabIconSize is absent or cannot be resolved.
        iconSize = 50;
        int indexCount = typedArray.getIndexCount();

        for (int i = 0; i < indexCount; i++) {
            // getIndex maps the loop counter to a styleable index, which the switch compares with
            // the TabItem constants; other indices are skipped.
            int index = typedArray.getIndex(i);
            switch (index) {
                case R.styleable.TabItem_tabIconSize:
                    // Example: a tabIconSize of 24dp on a screen with density 2 gives 48 pixels,
                    // so each icon gets bounds 0,0,48,48.
                    iconSize = typedArray.getDimensionPixelSize(R.styleable.TabItem_tabIconSize, 50);
                    break;
                case R.styleable.TabItem_tabTopIcon:
                    topIcon = typedArray.getDrawable(index);
                    break;
                case R.styleable.TabItem_tabLeftIcon:
                    leftIcon = typedArray.getDrawable(index);
                    break;
                case R.styleable.TabItem_tabBottomIcon:
                    bottomIcon = typedArray.getDrawable(index);
                    break;
                case R.styleable.TabItem_tabRightIcon:
                    rightIcon = typedArray.getDrawable(index);
                    break;
            }
        }

        // The drawables already fetched stay usable after the array is recycled; only further
        // reads from the array would be invalid.
        typedArray.recycle();
        // 设置Icon
        this.setCompoundDrawablesWithIntrinsicBounds(leftIcon,topIcon,rightIcon,bottomIcon);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Each side is resized to an iconSize square whatever its intrinsic size; null sides are
        // skipped and leave that position empty.
        if (left != null)
            left.setBounds(0, 0, iconSize, iconSize);
        if (right != null)
            right.setBounds(0, 0, iconSize, iconSize);
        if (top != null)
            top.setBounds(0, 0, iconSize, iconSize);
        if (bottom != null)
            bottom.setBounds(0, 0, iconSize, iconSize);
        // setCompoundDrawables uses the bounds as they are, which is why they are set above.
        setCompoundDrawables(left, top, right, bottom);
    }

}
