/*
 * Shows the remaining seconds of a countdown as colored HTML text. When it ends, it dismisses the
 * charging dialog if that dialog is still showing and the activity is not finishing.
 */
package cn.priderex.ebusbaipao.util;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.Html;
import android.widget.TextView;

import cn.priderex.ebusbaipao.widget.ChargingDialog;

/**
 * @description: 倒计时
 */

public class ChargingCountdownTimer extends CountDownTimer{
    private Activity activity;
    private TextView countdownText;
    private ChargingDialog chargingDialog;

    public ChargingCountdownTimer(Activity activity, ChargingDialog chargingDialog, TextView countdownText, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.countdownText = countdownText;
        this.chargingDialog = chargingDialog;
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 59999 ms left shows "59" and the last tick can
        // show "0".
        String show = "<font>" +
                "<font>" +
                "<font color='#009a4c'>" + (millisUntilFinished / 1000 ) +"</font>" +
                "<font>s</font>";
        countdownText.setText(Html.fromHtml(show));

    }

    @Override
    public void onFinish() {
        // A dismiss is skipped when the activity is null or already finishing, as well as when the
        // dialog is null or already hidden.
        if (activity != null && !activity.isFinishing()) {
            if (chargingDialog != null && chargingDialog.isShowing()) {
                chargingDialog.dismiss();
            }
        }
    }
}
