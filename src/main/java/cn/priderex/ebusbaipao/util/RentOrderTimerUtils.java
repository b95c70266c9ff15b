/*
 * Counts down a fixed duration and writes the remaining time into a TextView on every tick, then
 * notifies an optional listener when the count ends.
 */
package cn.priderex.ebusbaipao.util;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

import cn.priderex.ebusbar_lib.utilscode.util.TimeUtils;

public class RentOrderTimerUtils extends CountDownTimer {
    private TextView mTextView;
    private Activity mActivity;
    private OnCountDownTimerFinishListtner mOnCountDownTimerFinishListtner;

    /**
     *构造方法
     * @param activity             活动
     * @param tvTime            更新的tv
     * @param millisInFuture    总时间
     * @param countDownInterval 多久更新一次
     */
    public RentOrderTimerUtils(Activity activity, TextView tvTime, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = tvTime;
        this.mActivity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59,999 ms left shows as 59 seconds; the cast to int
        // limits the range to about 24 days.
        int second = (int) (millisUntilFinished / 1000);
        String time = TimeUtils.secToTime(second);
        mTextView.setText(time);
    }

    @Override
    public void onFinish() {
        // The listener is optional: if none has been set, finishing does nothing and the TextView
        // keeps the text from the last tick.
        if (mOnCountDownTimerFinishListtner != null) {
            mOnCountDownTimerFinishListtner.onFinish();
        }
    }

    public interface OnCountDownTimerFinishListtner {
        void onFinish();
    }

    /**
     * Can be set after the timer starts, since onFinish reads the field only when the count ends.
     */
    public void setOnCountDownTimerFinishListtner(OnCountDownTimerFinishListtner onCountDownTimerFinishListtner) {
        this.mOnCountDownTimerFinishListtner = onCountDownTimerFinishListtner;
    }

}
