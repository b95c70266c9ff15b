/*
 * Drives the personal and the enterprise driver registration forms across their screens. Each form
 * takes licence fields, a date set on wheel pickers, and photos uploaded through two popups in
 * turn, then the car or company details. The helpers tap controls and wait for toasts. Each test
 * hands the intent one screen started to the next screen, then reads the last registration saved
 * in the store's tripDrivers section. Field checks are run one empty field at a time, in the order
 * each form checks them.
 */
package cn.priderex.ebusbaipao.trip;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.CompanyBean;
import cn.priderex.ebusbaipao.bean.DepartmentBean;
import cn.priderex.ebusbaipao.bean.DriverAuthBean;
import cn.priderex.ebusbaipao.ui.trip.ColourCelectActivity;
import cn.priderex.ebusbaipao.ui.trip.EnterpriseAuditActivity;
import cn.priderex.ebusbaipao.ui.trip.EnterpriseDrivrtActivity2;
import cn.priderex.ebusbaipao.ui.trip.EnterpriseDrivrtActivity;
import cn.priderex.ebusbaipao.ui.trip.PersonageAuditActivity;
import cn.priderex.ebusbaipao.ui.trip.PersonageDriverActivity2;
import cn.priderex.ebusbaipao.ui.trip.PersonageDriverActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job "Personal driver registration and enterprise driver registration". */
public class DriverRegistrationTest extends TripTestBase {

    @Before
    public void allowCameraAndStorage() {
        // Granted on the application shadow before every test, since the photo steps go through
        // the camera and gallery choices.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Clears the toast record so waitForToast only matches a toast raised by this tap. Idling
     * first keeps an earlier tap's click lock from swallowing this one.
     */
    private void tapAndToast(Activity screen, int id, String toast) {
        ShadowToast.reset();
        idleMainLooper();
        screen.findViewById(id).performClick();
        waitForToast(toast);
    }

    /** Taps a photo slot, goes on from the sample popup and picks a picture from the gallery. */
    private void photo(Activity screen, int slot) {
        // The sample popup opens first, and its upload button opens the picker popup. Each one is
        // fetched as the latest popup right after the tap that opens it, so this order of taps is
        // needed.
        idleMainLooper();
        screen.findViewById(slot).performClick();
        PopupWindow sample = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sample.getContentView().findViewById(R.id.btn_uploading).performClick();
        PopupWindow pick = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Cleared just before the album pick, so the success toast must come from this upload and
        // not from an earlier photo.
        ShadowToast.reset();
        pick.getContentView().findViewById(R.id.tv_album).performClick();
        waitForToast("上传照片成功");
    }

    /** Taps the date field and picks 1 May of the year in the date dialog. */
    private void date(Activity screen, int year) {
        idleMainLooper();
        screen.findViewById(R.id.et_date).performClick();
        // The wheels are collected from the dialog's view tree in order: index 0 is set as the
        // year, 1 as the month, 2 as the day. So a year of 2012 gives 2012-05-01.
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(dialog().getWindow().getDecorView(), wheels);
        wheels.get(0).setValue(year);
        wheels.get(1).setValue(5);
        wheels.get(2).setValue(1);
        tapInDialog("确定");
    }

    /**
     * Only rows laid out as children are searched, so a row outside the visible part counts as
     * missing. The first matching row is clicked.
     */
    private static void tapRow(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        // The message lists the visible texts, to show which rows were there.
        throw new AssertionError(text + " not in " + texts(list));
    }

    @Test
    public void personalDriverRegistersLicenceAndOwnCar() {
        logIn("13800000002", "654321");
        PersonageDriverActivity licence = start(PersonageDriverActivity.class, null);
        ((EditText) licence.findViewById(R.id.et_name)).setText("李四");
        ((EditText) licence.findViewById(R.id.et_identity_card)).setText("310101199202023456");
        date(licence, 2012);
        assertEquals("2012-05-01", text(licence, R.id.et_date));
        photo(licence, R.id.im_photo);
        photo(licence, R.id.im_photo_back);
        idleMainLooper();
        licence.findViewById(R.id.btn_next).performClick();

        PersonageDriverActivity2 car = start(PersonageDriverActivity2.class, nextStarted(licence));
        car.findViewById(R.id.btn_license_plate).performClick();
        dialog().findViewById(R.id.tv_select).performClick();
        // The plate prefix picked in the dialog is read back rather than fixed, and is later
        // expected as plate + "-D12345".
        String plate = text(car, R.id.btn_license_plate);
        ((EditText) car.findViewById(R.id.tv_car_num)).setText("D12345");
        ((EditText) car.findViewById(R.id.et_belong)).setText("李四");
        idleMainLooper();
        car.findViewById(R.id.imb_select).performClick();
        // The same intent is later given to receiveResult, so the car screen gets the brand
        // picker's answer.
        Intent pickBrand = nextStarted(car);
        ColourCelectActivity brands = start(ColourCelectActivity.class, pickBrand);
        ListView brandList = brands.findViewById(R.id.listView);
        waitFor(() -> texts(brandList).contains("比亚迪"));
        tapRow(brandList, "比亚迪");
        ListView models = brands.findViewById(R.id.listView2);
        waitFor(() -> texts(models).contains("e6"));
        tapRow(models, "e6");
        ListView colours = brands.findViewById(R.id.listView3);
        idleMainLooper();
        // performItemClick is used instead of a child click so that the list's item listener runs.
        // Every visible row containing 白色 is picked.
        for (int i = 0; i < colours.getChildCount(); i++) {
            if (texts(colours.getChildAt(i)).contains("白色")) colours.performItemClick(colours.getChildAt(i), i, i);
        }
        // Hands the picker's result code and intent back to the car screen, which fills the colour
        // field as brand-model-colour.
        shadowOf(car).receiveResult(pickBrand, shadowOf(brands).getResultCode(), shadowOf(brands).getResultIntent());
        assertEquals("比亚迪-e6-白色", text(car, R.id.edt_color));
        date(car, 2016);
        photo(car, R.id.im_uploading);
        photo(car, R.id.im_uploading_back);
        tapAndToast(car, R.id.btn_submit, "提交认证成功");

        // The last saved registration must hold user 10002, driver_stauts 1, the combined plate,
        // brand id 802, and the licence date with 00:00:00 appended.
        JSONObject registration = lastOf("tripDrivers");
        assertEquals("10002", registration.getString("t_user_id"));
        assertEquals(1, registration.getIntValue("driver_stauts"));
        assertEquals(plate + "-D12345", registration.getString("car_no"));
        assertEquals("802", registration.getString("t_car_brand_id"));
        assertEquals("2012-05-01 00:00:00", registration.getString("licensedate"));
        PersonageAuditActivity audit = start(PersonageAuditActivity.class, nextStarted(car));
        assertTrue(all(audit).contains(plate + "-D12345"));
    }

    /**
     * Throws IndexOutOfBoundsException when the section is empty, so call it only after a save.
     */
    private JSONObject lastOf(String section) {
        List<JSONObject> list = store.list(section);
        return list.get(list.size() - 1);
    }

    @Test
    public void personalFormsCheckEachField() {
        logIn("13800000002", "654321");
        PersonageDriverActivity licence = start(PersonageDriverActivity.class, null);
        // Each tap comes after one more field is filled, so the toast names the next field
        // checked: name, licence number, date, then the front photo.
        tapAndToast(licence, R.id.btn_next, "姓名不能为空");
        ((EditText) licence.findViewById(R.id.et_name)).setText("李四");
        tapAndToast(licence, R.id.btn_next, "驾驶证号不能为空");
        ((EditText) licence.findViewById(R.id.et_identity_card)).setText("310101199202023456");
        tapAndToast(licence, R.id.btn_next, "领证日期不能为空");
        date(licence, 2012);
        tapAndToast(licence, R.id.btn_next, "请上传驾驶证正面图片");

        // The car form is started directly with a DriverAuthBean under driver_auth_bean, so its
        // own checks can be hit without the licence form: plate, owner, then brand.
        DriverAuthBean bean = new DriverAuthBean();
        bean.setT_user_id("10002");
        bean.setName("李四");
        Bundle extras = new Bundle();
        extras.putSerializable("driver_auth_bean", bean);
        PersonageDriverActivity2 car = start(PersonageDriverActivity2.class, new Intent().putExtras(extras));
        tapAndToast(car, R.id.btn_submit, "车牌号码不能为空");
        ((EditText) car.findViewById(R.id.tv_car_num)).setText("D12345");
        tapAndToast(car, R.id.btn_submit, "车辆所有人不能为空");
        ((EditText) car.findViewById(R.id.et_belong)).setText("李四");
        tapAndToast(car, R.id.btn_submit, "车辆品牌不能为空");
    }

    @Test
    public void enterpriseDriverRegistersAndSeesTheAudit() {
        logIn("13800000003", "abc123");
        EnterpriseDrivrtActivity first = start(EnterpriseDrivrtActivity.class, null);
        tapAndToast(first, R.id.btn_next, "请选择公司");
        CompanyBean company = new CompanyBean();
        company.setT_company_id("502");
        company.setCompany("城市出行有限公司");
        DepartmentBean dept = new DepartmentBean();
        dept.setT_dept_id("611");
        dept.setDeptname("运营部");
        idleMainLooper();
        first.findViewById(R.id.et_company).performClick();
        Bundle c = new Bundle();
        // Both picker results are delivered under the key " indent_item_data", leading space
        // included.
        c.putSerializable(" indent_item_data", company);
        // The company picker is not run. The intent the tap started is answered with RESULT_OK and
        // the bean instead.
        shadowOf(first).receiveResult(nextStarted(first), Activity.RESULT_OK, new Intent().putExtras(c));
        idleMainLooper();
        first.findViewById(R.id.et_department).performClick();
        Intent deptRequest = nextStarted(first);
        // The department request carries company id 502, which shows that the company result was
        // applied first.
        assertEquals("502", deptRequest.getStringExtra("CompanyId"));
        Bundle d = new Bundle();
        d.putSerializable(" indent_item_data", dept);
        shadowOf(first).receiveResult(deptRequest, Activity.RESULT_OK, new Intent().putExtras(d));
        ((EditText) first.findViewById(R.id.et_name)).setText("王五");
        idleMainLooper();
        first.findViewById(R.id.btn_next).performClick();

        EnterpriseDrivrtActivity2 second = start(EnterpriseDrivrtActivity2.class, nextStarted(first));
        tapAndToast(second, R.id.btn_submit, "驾驶证号不能为空");
        ((EditText) second.findViewById(R.id.et_licenseno)).setText("440301198603032222");
        date(second, 2010);
        photo(second, R.id.im_uploading);
        photo(second, R.id.im_uploading_fan);
        tapAndToast(second, R.id.btn_submit, "保存基本信息成功");
        // Department 611 from the simulated result reaches the saved registration.
        assertEquals("611", lastOf("tripDrivers").getString("t_dept_id"));

        EnterpriseAuditActivity audit = start(EnterpriseAuditActivity.class, nextStarted(second));
        // The audit screen loads its state, so the test waits for the in-review text before
        // checking the company line.
        waitFor(() -> all(audit).contains("审核中，请耐心等待"));
        assertTrue(all(audit).contains("所属公司：城市出行有限公司"));

        // a second registration while the first is under review is refused, and stays on the form
        tapAndToast(second, R.id.btn_submit, "您的司机认证正在审核中");
        // nextStarted gives null here, because nothing was started after the refusal.
        assertEquals(null, nextStarted(second));
    }
}
