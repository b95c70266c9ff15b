/*
 * Blocks clicks on a button for a cooldown: the button becomes unclickable as soon as the timer is
 * constructed, stays so on every tick, and is clickable again when time runs out.
 */
package cn.priderex.ebusbaipao.util;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * @description: 公共类：利用计时器设置冷却时间
 */

public class ButtonCooldownTimer extends CountDownTimer{

    private Button button;

    public ButtonCooldownTimer(Button button, long millisInFuture, long countDownInterval) {

        super(millisInFuture, countDownInterval);
        this.button = button;

        this.button.setClickable(false);
    }

    @Override
    public void onTick(long millisUntilFinished) {

        button.setClickable(false);

    }

    @Override
    public void onFinish() {
        button.setClickable(true);
    }
}
