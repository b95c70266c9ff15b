/*
 * Shows a rating dialog anchored to the bottom of the screen. Tapping one of five stars records a
 * score, repaints the stars and sets a matching description, and the submit button passes that
 * score to an OnSubmitListener. The constructor does all setup and shows the dialog at once, so
 * callers have no separate show call. selectedStars is the only state shared between the star
 * handlers and the submit handler. Callers register a listener with setListener before submit is
 * tapped and may call showFinishState to swap the star area for the finish area.
 */
package cn.priderex.ebusbaipao.widget.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.priderex.ebusbaipao.R;

/**
 * 评价对话框：星级打分并提交
 */
public class EstimateDialog {
    private Context context;
    private Dialog dialog;
    private View contentView;
    private ImageView closeButton;
    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private ImageView star4;
    private ImageView star5;
    private TextView submitButton;
    private TextView descriptionText;
    private OnSubmitListener listener;
    private LinearLayout starsLayout;
    private LinearLayout finishLayout;

    /**
     * Stays 0 until a star is tapped, so a submit without any tap reports 0. Each tap overwrites
     * it, so tapping star 4 and then star 2 leaves 2.
     */
    private int selectedStars = 0;
    private boolean submitted = false;


    public EstimateDialog(Context context) {
        this.context = context;
        initDialog();
    }


    private void initDialog() {
        dialog = new Dialog(this.context, R.style.custom_dialog);
        // Only outside touches are blocked; back-key cancelling is left at the Dialog default.
        dialog.setCanceledOnTouchOutside(false);
        // The dialog becomes visible here, during construction; content, listeners and window
        // settings are then applied to the already visible dialog.
        dialog.show();
        bindViews();
        bindListeners();

        configureWindow();
    }

    private void configureWindow() {
        Window window = dialog.getWindow();
        android.view.WindowManager.LayoutParams p = window.getAttributes();
        //设置显示在屏幕底部
        p.gravity = Gravity.BOTTOM;

        // Full width with content-sized height, so together with BOTTOM gravity the dialog spans
        // the bottom edge of the screen.
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //一定要重新设置, 才能生效
        window.setAttributes(p);
        //设置显示动画
        window.setWindowAnimations(R.style.anim_enter_exit);

    }

    private void bindViews() {
        // Every lookup below searches this inflated tree. An ID missing from the layout gives
        // null, which fails when bindListeners attaches a listener to it.
        contentView = View.inflate(context, R.layout.view_dialog_esimate, null);
        closeButton = (ImageView) contentView.findViewById(R.id.mIvClose);
        star1 = (ImageView) contentView.findViewById(R.id.mIvStart1);
        star2 = (ImageView) contentView.findViewById(R.id.mIvStart2);
        star3 = (ImageView) contentView.findViewById(R.id.mIvStart3);
        star4 = (ImageView) contentView.findViewById(R.id.mIvStart4);
        star5 = (ImageView) contentView.findViewById(R.id.mIvStart5);
        submitButton = (TextView) contentView.findViewById(R.id.mTvSubmit);
        descriptionText = (TextView) contentView.findViewById(R.id.mTvEstimateTxt);

        starsLayout = (LinearLayout) contentView.findViewById(R.id.mLlEstimateStarts);
        finishLayout = (LinearLayout) contentView.findViewById(R.id.mLlEstimateFinish);

        // Sets the content of a dialog that is already showing.
        dialog.setContentView(contentView);

    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        // Guarded so repeated calls, or calls after the dialog has closed, do nothing.
        if (dialog.isShowing())
            dialog.dismiss();
    }


    private void bindListeners() {
        // Default close handler. setOnCloseListener replaces it with one that runs a callback
        // first.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Each star handler stores its own position as the score and repaints; the five handlers
        // differ only in that number.
        star1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedStars = 1;
                updateStars(selectedStars);
            }
        });
        star2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedStars = 2;
                updateStars(selectedStars);
            }
        });
        star3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedStars = 3;
                updateStars(selectedStars);
            }
        });
        star4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedStars = 4;
                updateStars(selectedStars);
            }
        });
        star5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedStars = 5;
                updateStars(selectedStars);
            }
        });

        // 提交评分
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the tapped view and the current score. The dialog stays open and nothing
                // here switches to the finish layout, so the caller decides what happens next.
                listener.onSubmit(v, selectedStars);
            }
        });
    }


    /**
     * 切换至评价完成层
     */
    public void showFinishState() {
        // This switch goes one way only; no method here shows the star layout again.
        starsLayout.setVisibility(View.GONE);
        finishLayout.setVisibility(View.VISIBLE);
    }


    /**
     * 设置需要外部处理的关闭点击监听，点击后关闭对话框
     */
    public EstimateDialog setOnCloseListener(final View.OnClickListener closeListener) {
        // Overwrites the handler set in bindListeners. The callback runs first, then the dialog is
        // dismissed, even when closeListener is null. Returns this so calls can be chained.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.onClick(v);
                }
                dismiss();
            }
        });

        return this;
    }


    /**
     * The first stars images get icon_star_2_copy and the rest get icon_star_2, and the
     * description is set for that score. For example, 3 gives stars 1–3 icon_star_2_copy, stars
     * 4–5 icon_star_2, and the "一般，还需改善" text. A value outside 1–5, such as 0, matches no case and
     * leaves every view unchanged.
     */
    private void updateStars(int stars) {
        switch (stars) {
            case 1:
                star1.setImageResource(R.drawable.icon_star_2_copy);
                star2.setImageResource(R.drawable.icon_star_2);
                star3.setImageResource(R.drawable.icon_star_2);
                star4.setImageResource(R.drawable.icon_star_2);
                star5.setImageResource(R.drawable.icon_star_2);
                descriptionText.setText("非常不满意，各方面都很差");
                // All five cases use the same text color; only the wording changes with the score.
                descriptionText.setTextColor(context.getResources().getColor(R.color.text_driver_green_lcz));
                break;
            case 2:
                star1.setImageResource(R.drawable.icon_star_2_copy);
                star2.setImageResource(R.drawable.icon_star_2_copy);
                star3.setImageResource(R.drawable.icon_star_2);
                star4.setImageResource(R.drawable.icon_star_2);
                star5.setImageResource(R.drawable.icon_star_2);
                descriptionText.setText("不满意，比较差");
                descriptionText.setTextColor(context.getResources().getColor(R.color.text_driver_green_lcz));
                break;
            case 3:
                star1.setImageResource(R.drawable.icon_star_2_copy);
                star2.setImageResource(R.drawable.icon_star_2_copy);
                star3.setImageResource(R.drawable.icon_star_2_copy);
                star4.setImageResource(R.drawable.icon_star_2);
                star5.setImageResource(R.drawable.icon_star_2);
                descriptionText.setText("一般，还需改善");
                descriptionText.setTextColor(context.getResources().getColor(R.color.text_driver_green_lcz));
                break;
            case 4:
                star1.setImageResource(R.drawable.icon_star_2_copy);
                star2.setImageResource(R.drawable.icon_star_2_copy);
                star3.setImageResource(R.drawable.icon_star_2_copy);
                star4.setImageResource(R.drawable.icon_star_2_copy);
                star5.setImageResource(R.drawable.icon_star_2);
                descriptionText.setText("比较满意，仍可改善");
                descriptionText.setTextColor(context.getResources().getColor(R.color.text_driver_green_lcz));
                break;
            case 5:
                star1.setImageResource(R.drawable.icon_star_2_copy);
                star2.setImageResource(R.drawable.icon_star_2_copy);
                star3.setImageResource(R.drawable.icon_star_2_copy);
                star4.setImageResource(R.drawable.icon_star_2_copy);
                star5.setImageResource(R.drawable.icon_star_2_copy);
                descriptionText.setText("非常满意，无可挑剔");
                descriptionText.setTextColor(context.getResources().getColor(R.color.text_driver_green_lcz));

                break;
        }

    }

    /**
     * Must be set before the submit button is tapped, because the submit handler calls the stored
     * listener directly.
     */
    public void setListener(OnSubmitListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the score when submit is tapped.
     */
    public interface OnSubmitListener {

        /**
         * stars receives the star count, from 0 to 5.
         */
        public void onSubmit(View v, final int stars);
    }
}
