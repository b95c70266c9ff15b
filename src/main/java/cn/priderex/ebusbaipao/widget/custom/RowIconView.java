/*
 * Settings-style row with a left label, an optional icon, right-hand hint or value text and an
 * optional arrow, configured from RowIconView XML attributes. The constructor inflates and binds
 * the layout first, then reads the attributes, then applies them to the bound views; setValue,
 * setHint and getValue later replace and read the right-hand text.
 */
package cn.priderex.ebusbaipao.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.priderex.ebusbaipao.R;

/**
 * 左侧带图标右侧箭头
 */
public class RowIconView extends FrameLayout {

    @BindView(R.id.mRowLabel)
    TextView mRowLabel;
    @BindView(R.id.mRowIconImg)
    TextView mRowIconImg;
    @BindView(R.id.mRowArrow)
    ImageView mRowArrow;
    private boolean showRowImg;
    private int rowLabel;
    @BindView(R.id.mRowRightLabelHint)
    TextView mRowRightLabelHint;
    private int rowRightLabelHint;
    private int rowRightLabelColor;
    private boolean showArrow;
    private Context mContext;

    public RowIconView(Context context) {
        this(context, null);
    }

    public RowIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RowIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // Must precede the attribute step, which writes to the bound views.
        initView();
        final TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RowIconView, defStyleAttr, 0);
        try {
            // The fallback is defStyleAttr, which is 0 through the shorter constructors, so an
            // absent label skips the check below and keeps the layout's text.
            rowLabel = array.getResourceId(R.styleable.RowIconView_rowLabel, defStyleAttr);
            showRowImg = array.getBoolean(R.styleable.RowIconView_rowShowImg, false);
            rowRightLabelHint = array.getResourceId(R.styleable.RowIconView_rowRightLabelHint, defStyleAttr);
            // Falls back to the field's current value, 0 at this point.
            rowRightLabelColor = array.getColor(R.styleable.RowIconView_rowRightLabelColor, rowRightLabelColor);
            showArrow = array.getBoolean(R.styleable.RowIconView_rowShowArrow, false);
        } finally {
            // Recycled in finally so the TypedArray is returned even if a read throws.
            array.recycle();
        }

        if (rowLabel != 0) {
            mRowLabel.setText(mContext.getString(rowLabel));
        }

        if (rowRightLabelHint != 0) {
            mRowRightLabelHint.setHint(mContext.getString(rowRightLabelHint));
        }

        mRowIconImg.setVisibility(showRowImg ? VISIBLE : View.GONE);
        mRowArrow.setVisibility(showArrow ? VISIBLE : View.GONE);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void setValue(String value) {
        mRowRightLabelHint.setHint("");
        mRowRightLabelHint.setText(value);
        mRowRightLabelHint.setTextColor(mContext.getColor(R.color.black1));
    }

    public void setLeftLabel(String leftLabel){
        mRowLabel.setText(leftLabel);
    }

    public String getValue(){
        return mRowRightLabelHint.getText().toString().trim();
    }

    public void setHint(String hint) {
        // Goes through setValue, so it clears the text and shares that method's API 23
        // requirement.
        setValue("");
        mRowRightLabelHint.setHint(hint);
    }

    private void initView() {
        // With this as root the layout is attached to this view and the returned view is this, so
        // the bind covers this view's fields.
        View view = View.inflate(mContext, R.layout.view_row_icon,this);
        ButterKnife.bind(this, view);
    }
}
