/*
 * Counts down and then closes an activity. On every tick the target view is hidden; when time runs
 * out the view is shown again and the activity is finished.
 */
package cn.priderex.ebusbaipao.util;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

/**
 * @description: 倒计时结束后自动退出Activity
 */

public class ActivityExitTimer extends CountDownTimer{

    private TextView targetView;
    private Activity activity;

    public ActivityExitTimer(TextView targetView, long millisInFuture, long countDownInterval, Activity activity) {
        super(millisInFuture, countDownInterval);
        this.targetView = targetView;
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        targetView.setVisibility(View.GONE);
    }

    @Override
    public void onFinish() {
        targetView.setVisibility(View.VISIBLE);
        // A null activity or one that is already finishing is left alone, so calling finish twice
        // is avoided.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
