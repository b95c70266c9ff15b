/*
 * Dialog pinned to the bottom of the screen, holding three side-by-side scroll pickers that are
 * read together, for example hour-style columns of a time. The pickers are looked up from the
 * inflated layout only in onCreate, so they stay null until the dialog is first shown. Data and
 * selection have to be pushed after that point. The cancel and confirm buttons go through onClick
 * to an OnPickListener, which gets the three centred items and decides when to dismiss.
 */
package cn.priderex.ebusbaipao.widget.picker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;

import java.util.List;

/**
 * 选择时间
 */
public class PickerPlateTimeDialog<T> extends Dialog implements View.OnClickListener {


    PickerScrollView pickerA;
    PickerScrollView pickerB;
    PickerScrollView pickerC;
    View contentView;
    private TextView cancelView;
    private TextView confirmView;
    private OnPickListener listener;
    private List<Pickers<T>> dataA, dataB;

    public PickerPlateTimeDialog(@NonNull Context context) {
        super(context, R.style.PopwindowAnimStyle);
    }

    public PickerPlateTimeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }


    /**
     * Cancel closes the dialog itself only when no listener is set. Confirm never closes it, and
     * without a listener it is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancle:
                if (listener != null) {
                    listener.onCancel(v);
                } else {
                    dismiss();
                }

                break;
            case R.id.tv_select:
                if (listener != null) {
                    // Each getSelect returns null when that picker's list is empty, so the
                    // listener may receive nulls.
                    listener.onConfirm(v, pickerA.getSelect(), pickerB.getSelect(), pickerC.getSelect());
                }
                break;
            default:

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);

        // The no-title feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.plate_timepicker, null, false);
        setContentView(contentView);


        // The window takes the full screen width in pixels and its content's height; with bottom
        // gravity it spans the lower edge.
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = outMetrics.widthPixels;

        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        pickerA = (PickerScrollView) contentView.findViewById(R.id.picker_a);
        pickerB = (PickerScrollView) contentView.findViewById(R.id.picker_b);
        pickerC = (PickerScrollView) contentView.findViewById(R.id.picker_c);

        cancelView = (TextView) contentView.findViewById(R.id.tv_cancle);
        confirmView = (TextView) contentView.findViewById(R.id.tv_select);

        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }


    /**
     * Throws if called before onCreate, because the pickers are not null-checked here; each picker
     * rotates its list so the chosen index lands in the middle.
     */
    public void setSelection(int a, int b, int c) {

        pickerA.setSelected(a);
        pickerB.setSelected(b);
        pickerC.setSelected(c);

    }


    /**
     * Lists for pickers not yet created are ignored rather than stored, so call this after the
     * first show. The lists are passed by reference, and each picker reorders its list in place as
     * it scrolls.
     */
    public void setData(List<Pickers> dA, List<Pickers> dB,List<Pickers> dc) {
        if (dA != null && pickerA != null) {
            pickerA.setData(dA);
        }

        if (dB != null && pickerB != null) {
            pickerB.setData(dB);
        }

        if (dc != null && pickerC != null) {
            pickerC.setData(dc);
        }
    }


    public PickerScrollView getPickerA() {
        return pickerA;
    }

    public void setPickerA(PickerScrollView pickerA) {
        this.pickerA = pickerA;
    }

    public PickerScrollView getPickerB() {
        return pickerB;
    }

    public void setPickerB(PickerScrollView pickerB) {
        this.pickerB = pickerB;
    }

    public PickerScrollView getPickerC() {
        return pickerC;
    }

    /**
     * The replacement isn't placed in the layout; the dialog just reads and configures whatever
     * instance is held.
     */
    public void setPickerC(PickerScrollView pickerC) {
        this.pickerC = pickerC;
    }

    public OnPickListener getListener() {
        return listener;
    }

    public void setListener(OnPickListener listener) {
        this.listener = listener;
    }

    /**
     * All three picked items are passed together on confirm, from left to right.
     */
    public interface OnPickListener {
        void onConfirm(View view, Pickers pa, Pickers pb, Pickers pc);

        void onCancel(View view);
    }

}
