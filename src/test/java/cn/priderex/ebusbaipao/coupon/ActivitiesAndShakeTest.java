/*
 * Robolectric tests cover the activities list and the shake-for-a-coupon screen, both using the
 * shared server store from AppTestBase. The 1200dp-tall screen qualifier lets the test wait until
 * all four activity rows exist as child views. openShake adds an accelerometer to the sensor
 * shadow and logs in. It then opens the shake screen for activity 9502. shake feeds one strong
 * reading to the registered listeners and returns the result dialog of the expected class. The
 * tests compare the dialog's content and the remaining-shakes count against the store's coupon and
 * shake records.
 */
package cn.priderex.ebusbaipao.coupon;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.util.List;

import cn.priderex.ebusbaipao.AppTestBase;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.Activition;
import cn.priderex.ebusbaipao.ui.main.ActivitionActivity;
import cn.priderex.ebusbaipao.ui.main.DiscountCouponActivity;
import cn.priderex.ebusbaipao.ui.main.GetCouponActivity;
import cn.priderex.ebusbaipao.ui.main.YaoYiYaoActivity;
import cn.priderex.ebusbaipao.widget.YaoYiYaoActionDialog;
import cn.priderex.ebusbaipao.widget.YaoYiYaoFailDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs "Activities list grouped as the code groups them" and "Shake for a coupon" (the
 * accelerometer through Robolectric's sensor shadow).
 */
@Config(qualifiers = "h1200dp")
public class ActivitiesAndShakeTest extends AppTestBase {

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
     * first wait for the child count.
     */
    private View rowAt(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void activitiesAreGroupedAndOpenTheirScreens() {
        logIn("13800000003", "abc123");
        ActivitionActivity screen = start(ActivitionActivity.class, null);
        RecyclerView list = screen.findViewById(R.id.rv_list);
        // Four rows: the two running activities 9501 and 9502, one that has not started yet, and
        // one that has ended.
        waitFor(() -> list.getChildCount() == 4);
        // running 9501 and 9502 under one header, then the coming and the past one
        assertEquals("当前活动", texts(rowAt(list, 0)).get(0));
        // The second row in a group hides its title block and sits under the header of the row
        // above.
        assertEquals(View.GONE, rowAt(list, 1).findViewById(R.id.ll_activition_title).getVisibility());
        assertEquals("即将开始", texts(rowAt(list, 2)).get(0));
        assertEquals("往期活动", texts(rowAt(list, 3)).get(0));
        // each row names its activity, the first of a group too
        assertTrue(texts(rowAt(list, 0)).contains("春季领券节"));
        assertTrue(texts(rowAt(list, 1)).contains("摇一摇赢优惠券"));

        // Each kind of activity opens its own screen. The extra key is "Activition" for the coupon
        // screen and "activition" for the shake screen.
        rowAt(list, 0).performClick();
        Intent coupons = nextStarted(screen);
        assertEquals(GetCouponActivity.class.getName(), coupons.getComponent().getClassName());
        assertEquals("9501", ((Activition) coupons.getSerializableExtra("Activition")).getActivity_id());
        rowAt(list, 1).performClick();
        Intent shake = nextStarted(screen);
        assertEquals(YaoYiYaoActivity.class.getName(), shake.getComponent().getClassName());
        assertEquals("9502", ((Activition) shake.getSerializableExtra("activition")).getActivity_id());

        // Rows for activities that have not started or have ended start nothing. They only show a
        // toast.
        rowAt(list, 2).performClick();
        waitForToast("活动还未开始，期待您的到来");
        rowAt(list, 3).performClick();
        waitForToast("您来晚了，该活动已经结束");
    }

    private YaoYiYaoActivity openShake() {
        // The accelerometer must be registered before the activity starts, so that the default
        // sensor exists when the screen looks it up.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        logIn("13800000003", "abc123");
        Activition activition = new Activition();
        activition.setActivity_id("9502");
        activition.setActivity_type(2);
        return start(YaoYiYaoActivity.class, new Intent().putExtra("activition", activition));
    }

    /** One hard shake of the phone; waits for the result dialog of the given type. */
    private <T extends Dialog> T shake(Class<T> dialogType) {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // The reading's y axis is 22 m/s², more than twice the 9.8 of gravity on z, which counts
        // as one hard shake.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{3f, 22f, 9.8f}).build());
        // Both the class check and isShowing are needed, because an earlier dialog stays the
        // latest one until a new dialog is created.
        waitFor(() -> dialogType.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return dialogType.cast(ShadowDialog.getLatestDialog());
    }

    @Test
    public void shakeWinsACouponThenMisses() {
        YaoYiYaoActivity screen = openShake();
        YaoYiYaoActionDialog won = shake(YaoYiYaoActionDialog.class);
        List<String> shown = texts(won.getDialogView());
        assertTrue(shown.contains("摇一摇充电10元券"));
        assertTrue(shown.contains("充电"));
        assertTrue(shown.contains("满50元可用"));
        // The first shake leaves 2. In the used-up test a record of 3 used shakes leaves 0, so the
        // allowance is 3.
        assertEquals("2", ((TextView) screen.findViewById(R.id.tv_yaoyao_count)).getText().toString());
        // The won coupon must also exist on the server, for user 10003 and template 405.
        assertTrue(store.userCoupons.stream().anyMatch(c -> "10003".equals(c.getString("t_user_id"))
                && "405".equals(c.getString("template_id"))));
        won.getDialogView().findViewById(R.id.tv_btn).performClick();
        assertEquals(DiscountCouponActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        // The win dialog is cancelled and the looper drained before the second shake, so the miss
        // dialog comes up as a new latest dialog.
        won.cancel();
        shadowOf(Looper.getMainLooper()).idle();

        YaoYiYaoFailDialog missed = shake(YaoYiYaoFailDialog.class);
        // While shakes remain, the miss dialog keeps its button visible. Once they are used up,
        // the button is hidden.
        assertEquals(View.VISIBLE, missed.getDialogView().findViewById(R.id.tv_btn).getVisibility());
        assertEquals("1", ((TextView) screen.findViewById(R.id.tv_yaoyao_count)).getText().toString());
    }

    @Test
    public void noShakesLeftShowsUsedUp() {
        // fastjson's ordered JSONObject stores a shake record that already uses all 3 shakes of
        // user 10003 for activity 9502.
        JSONObject used = new JSONObject(true);
        used.put("activity_id", "9502");
        used.put("t_user_id", "10003");
        used.put("used", 3);
        synchronized (store) {
            store.list("activityShakes").add(used);
        }
        YaoYiYaoActivity screen = openShake();
        YaoYiYaoFailDialog failed = shake(YaoYiYaoFailDialog.class);
        assertTrue(texts(failed.getDialogView()).contains("~你的次数已经用完~"));
        assertEquals(View.GONE, failed.getDialogView().findViewById(R.id.tv_btn).getVisibility());
        assertEquals("0", ((TextView) screen.findViewById(R.id.tv_yaoyao_count)).getText().toString());
    }
}
