/*
 * A frame layout with three wheel pickers, a title and cancel/confirm labels, inflated from
 * view_date_pick and bound with ButterKnife. It registers itself as the change listener of all
 * three wheels. On confirm in mode 0, the left wheel's position indexes dateItems, and that
 * entry's three strings go to the DateSelectListener as year, month and day.
 */
package cn.priderex.ebusbaipao.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.StringTriple;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.List;

public class DateWheelView extends FrameLayout implements WheelPicker.OnWheelChangeListener {


    @BindView(R.id.mTvPickCancel)
    TextView mTvPickCancel;
    @BindView(R.id.mTvPickConfirm)
    TextView mTvPickConfirm;
    @BindView(R.id.mTvPickTitle)
    TextView mTvPickTitle;
    @BindView(R.id.mWpLeft)
    WheelPicker mWpLeft;
    @BindView(R.id.mWpMid)
    WheelPicker mWpMid;
    @BindView(R.id.mWpRight)
    WheelPicker mWpRight;

    private int mode;


    /**
     * Chains to the three-argument constructor, so every path inflates the layout and wires
     * listeners before returning.
     */
    public DateWheelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * mode is assigned after the chained constructor has finished, so the wheels already exist
     * when applyMode runs. Until that assignment, mode is 0.
     */
    public DateWheelView(@NonNull Context context, int mode) {
        this(context, null);
        this.mode = mode;
        applyMode();
    }

    /**
     * context must be stored before inflateLayout, which reads the field. initListeners must come
     * after binding, or the wheel and label fields would still be null.
     */
    public DateWheelView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflateLayout();
        initListeners();
    }

    private Context context;

    /**
     * Each entry holds year, month and day in first, second and third. The list is indexed by the
     * left wheel's current position.
     */
    private List<StringTriple> dateItems = new ArrayList<>();

    private DateSelectListener listener;

    private void initListeners() {
        mWpLeft.setOnWheelChangeListener(this);
        mWpMid.setOnWheelChangeListener(this);
        mWpRight.setOnWheelChangeListener(this);
        mTvPickConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyDateSelected();
            }
        });
    }

    /**
     * Only mode 0 produces a callback, so any other mode makes confirm do nothing.
     */
    private void notifyDateSelected() {
        if (mode == 0) {
            int index = mWpLeft.getCurrentItemPosition();
            // dateItems is never filled here, so confirming reports nothing until
            // items exist at that index.
            if (index < 0 || index >= dateItems.size()) {
                return;
            }
            StringTriple item = dateItems.get(index);
            String year = item.first;
            String month = item.second;
            String day = item.third;
            if (listener != null) {
                listener.onDateSelected(year, month, day);
            }
        }
    }

    private void inflateLayout() {
        View.inflate(context, R.layout.view_date_pick, this);
        ButterKnife.bind(this);
    }

    private void applyMode() {

    }

    @Override
    public void onWheelScrolled(int position) {

    }

    @Override
    public void onWheelSelected(int position) {

    }

    @Override
    public void onWheelScrollStateChanged(int position) {

    }

    /**
     * Receives the three strings exactly as they are stored in the chosen StringTriple.
     */
    public interface DateSelectListener {
        void onDateSelected(String year, String month, String day);
    }
}
