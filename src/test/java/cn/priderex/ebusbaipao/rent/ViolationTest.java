/*
 * Tests for the traffic violation query. The query helper picks a province on the popup wheel,
 * fills in the plate, frame and engine numbers, and confirms. The tests then check the intent sent
 * to the list screen and the two rows loaded from the server. They also check the refusal toast
 * for a frame number that does not match the car, and the toast shown when no plate is entered.
 */
package cn.priderex.ebusbaipao.rent;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.aigestudio.wheelpicker.WheelPicker;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.ui.main.QueryIllegalActivity;
import cn.priderex.ebusbaipao.ui.main.QueryIllegalListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job "Traffic violations: province, plate and frame number, the list from the server". */
public class ViolationTest extends RentTestBase {

    private QueryIllegalActivity query(String province, String plate, String frame, String engine) {
        QueryIllegalActivity screen = start(QueryIllegalActivity.class, null);
        click(screen.findViewById(R.id.tv_car_area));
        View picker = popup();
        WheelPicker wheel = picker.findViewById(R.id.wheel_picker);
        // The province has to be one of the wheel's items. For any other value, indexOf gives -1.
        wheel.setSelectedItemPosition(wheel.getData().indexOf(province)); // the user turns the wheel
        // Confirming the popup copies the wheel's choice to the screen before the text fields are
        // filled in.
        picker.findViewById(R.id.tv_confirm).performClick();
        ((EditText) screen.findViewById(R.id.et_car_no)).setText(plate);
        ((EditText) screen.findViewById(R.id.et_frame_no)).setText(frame);
        ((EditText) screen.findViewById(R.id.et_engine_no)).setText(engine);
        // click also runs the main looper, so the tap's handlers run before the helper returns.
        click(screen.findViewById(R.id.btn_confirm));
        return screen;
    }

    @Test
    public void carsViolationsAreListed() {
        QueryIllegalActivity screen = query("川", "A12345", "123456", "654321");
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the started intent. The intent appears only
        // after the server answers, so the test polls until nextStarted is non-null.
        waitFor(() -> (next[0] = nextStarted(screen)) != null);
        // The province chosen on the wheel is put in front of the plate.
        assertEquals("川A12345", next[0].getStringExtra("carNo"));

        QueryIllegalListActivity list = start(QueryIllegalListActivity.class, next[0]);
        RecyclerView rows = list.findViewById(R.id.rv_list);
        waitFor(() -> rows.getChildCount() == 2);
        // The texts come from the whole window, so the header and both rows are checked together.
        // On failure, the assertion message lists everything that was shown.
        List<String> shown = texts(list.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("川A12345", "机动车不按交通信号灯规定通行",
                "（违章代码:1625）", "-200.00", "-6", "机动车违反规定停放", "成都市武侯区人民南路四段")));
    }

    @Test
    public void frameNumberOfAnotherCarIsRefused() {
        // Frame number 999999 does not belong to this plate, so the server refuses the query.
        query("川", "A12345", "999999", "654321");
        waitForToast("车架号或发动机号与车牌不符");
    }

    @Test
    public void plateIsAskedFor() {
        QueryIllegalActivity screen = start(QueryIllegalActivity.class, null);
        // No plate has been entered, so the toast is expected straight after the tap, without
        // waiting.
        click(screen.findViewById(R.id.btn_confirm));
        assertEquals("请输入车牌号", ShadowToast.getTextOfLatestToast());
    }
}
