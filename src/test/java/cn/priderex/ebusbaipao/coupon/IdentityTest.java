/*
 * Walks real-name identification across its three screens against the test server's store. The
 * ID-card screen and the licence screen each answer a Next tap with a toast naming the first
 * missing item, until their fields and both photos are present. takePhoto fills a photo slot
 * through the sample popup and the camera choice, then waits for the upload toast. The ID-card
 * screen hands a LogonUserBean with the uploaded URLs to the licence screen, whose submit sets
 * is_realname to 2 and opens the audit screen. fromIdCardStep builds that bean directly, and the
 * status test drives the audit screen through WalletArea.reviewRealName.
 */
package cn.priderex.ebusbaipao.coupon;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.priderex.ebusbaipao.AppTestBase;
import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.bean.LoginBean;
import cn.priderex.ebusbaipao.ui.main.AutonymIdentificationActivity;
import cn.priderex.ebusbaipao.ui.main.AutonymIdentificationActivity2;
import cn.priderex.ebusbaipao.ui.main.AutonymIdentificationAuditActivity;
import standin.WalletArea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs "Real-name identification" (name, ID number, ID photos through TakePhoto), "Driving
 * licence photos and submit" and "Identification status screen for each audit state".
 */
public class IdentityTest extends AppTestBase {

    /**
     * Runs before each test, so the camera and storage permission checks pass when takePhoto picks
     * the camera.
     */
    @Before
    public void allowCameraAndStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private void tapAndToast(Activity screen, int id, String toast) {
        // Clearing toasts first means only a toast from this tap can satisfy the wait, not an
        // earlier one with the same text.
        ShadowToast.reset();
        screen.findViewById(id).performClick();
        waitForToast(toast);
    }

    /** Taps a photo slot, goes through the sample popup and takes a picture with the camera. */
    private void takePhoto(Activity screen, int slot) {
        screen.findViewById(slot).performClick();
        // Each popup is read right after the tap that shows it, because getLatestPopupWindow
        // returns only the most recent one.
        PopupWindow sample = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sample.getContentView().findViewById(R.id.btn_uploading).performClick();
        PopupWindow pick = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Reset just before the camera choice, so the upload toast waited for comes from this
        // photo.
        ShadowToast.reset();
        pick.getContentView().findViewById(R.id.tv_camera).performClick();
        waitForToast("上传图片成功");
    }

    @Test
    public void idCardStepChecksEachFieldAndHandsOnTheDocuments() {
        logIn("13800000002", "654321");
        AutonymIdentificationActivity screen = start(AutonymIdentificationActivity.class, null);
        EditText name = screen.findViewById(R.id.et_name);
        // The name field is filled from the logged-in user's record, so the test waits for it
        // before clearing it.
        waitFor(() -> "李四".equals(name.getText().toString()));
        name.setText("");
        // The checks come in turn as name, ID number, front photo and back photo; each step
        // supplies one item and expects the next toast.
        tapAndToast(screen, R.id.btn_next, "请输入姓名");
        name.setText("李四");
        tapAndToast(screen, R.id.btn_next, "请输入身份证号码");
        ((EditText) screen.findViewById(R.id.et_identity_card)).setText("310101199202023456");
        tapAndToast(screen, R.id.btn_next, "请上传身份证正面图片");
        takePhoto(screen, R.id.im_photo);
        tapAndToast(screen, R.id.btn_next, "请上传身份证反面图片");
        takePhoto(screen, R.id.im_photo2);

        screen.findViewById(R.id.btn_next).performClick();
        // The bean under "LogonUserBean" carries what this step collected to the licence screen.
        Intent next = nextStarted(screen);
        assertEquals(AutonymIdentificationActivity2.class.getName(), next.getComponent().getClassName());
        LoginBean.LogonUserBean bean = (LoginBean.LogonUserBean) next.getSerializableExtra("LogonUserBean");
        assertEquals("310101199202023456", bean.getId_card());
        // Both ID photos were uploaded, so their URLs lie under the server's upload path.
        assertTrue(bean.getId_url().startsWith(server.baseUrl() + "upload/"));
        assertTrue(bean.getId_url_back().startsWith(server.baseUrl() + "upload/"));
    }

    /** The bean the ID-card step hands on (as AutonymIdentificationActivity puts it). */
    private Intent fromIdCardStep(String idCard) {
        LoginBean.LogonUserBean bean = new LoginBean.LogonUserBean();
        bean.setT_user_id("10002");
        bean.setMobile("13800000002");
        bean.setName("李四");
        bean.setId_card(idCard);
        bean.setId_url(server.baseUrl() + "upload/idcard_front.png");
        bean.setId_url_back(server.baseUrl() + "upload/idcard_back.png");
        return new Intent().putExtra("LogonUserBean", bean);
    }

    @Test
    public void licenceStepUploadsBothPagesAndSubmitsForReview() {
        logIn("13800000002", "654321");
        // Starts at the licence step with the bean the first step would hand on, ID photo URLs
        // already set.
        AutonymIdentificationActivity2 screen = start(AutonymIdentificationActivity2.class, fromIdCardStep("310101199202023456"));
        tapAndToast(screen, R.id.btn_next, "请上传驾驶证正页照片");
        takePhoto(screen, R.id.im_photo);
        tapAndToast(screen, R.id.btn_next, "请上传驾驶证副页照片");
        takePhoto(screen, R.id.im_photo2);

        screen.findViewById(R.id.btn_next).performClick();
        // Submitting goes through the server, so the test waits until the screen has started its
        // next activity.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(AutonymIdentificationAuditActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        JSONObject user = store.userById("10002");
        // The stored user now has is_realname 2, the same value the status test sets to show the
        // under-review screen.
        assertEquals(2, user.getIntValue("is_realname"));
        assertEquals("310101199202023456", user.getString("id_card"));
        assertTrue(user.getString("licenseurl_back").startsWith(server.baseUrl() + "upload/"));
    }

    @Test
    public void serverRefusesAMalformedIdNumber() {
        logIn("13800000002", "654321");
        // This bean skips the first step, so the five-digit number is first checked by the server
        // when the licence step submits.
        AutonymIdentificationActivity2 screen = start(AutonymIdentificationActivity2.class, fromIdCardStep("12345"));
        takePhoto(screen, R.id.im_photo);
        takePhoto(screen, R.id.im_photo2);
        tapAndToast(screen, R.id.btn_next, "身份证号码格式不正确");
        // is_realname stays 0, so the refused submit left the stored user unchanged.
        assertEquals(0, store.userById("10002").getIntValue("is_realname"));
    }

    private String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void statusScreenShowsReviewApprovalAndRefusalWithTheWayBackToEdit() {
        // Set under the store's lock before login, putting the account under review with an ID
        // number on file.
        JSONObject user = store.userById("10002");
        synchronized (store) {
            user.put("is_realname", 2);
            user.put("id_card", "310101199202023456");
        }
        logIn("13800000002", "654321");
        AutonymIdentificationAuditActivity review = start(AutonymIdentificationAuditActivity.class, null);
        waitFor(() -> "310101199202023456".equals(text(review, R.id.card_number)));
        assertEquals(View.VISIBLE, review.findViewById(R.id.ll_top1).getVisibility());
        assertEquals(View.GONE, review.findViewById(R.id.ll_bottom).getVisibility());
        // no licence on file: its photo cannot be shown
        review.findViewById(R.id.ivDrivercard1).performClick();
        waitForToast("加载图片失败");

        // The approval is written straight to the store; a fresh screen instance is started so it
        // loads the new state.
        assertTrue(WalletArea.reviewRealName(store, "10002", true, null));
        AutonymIdentificationAuditActivity approved = start(AutonymIdentificationAuditActivity.class, null);
        waitFor(() -> "审核通过啦！".equals(text(approved, R.id.tv_desc)));
        assertEquals(View.GONE, approved.findViewById(R.id.ll_top1).getVisibility());

        // Review is put back to pending first, so the refusal starts from the same state as the
        // first check.
        synchronized (store) {
            user.put("is_realname", 2);
        }
        assertTrue(WalletArea.reviewRealName(store, "10002", false, "身份证照片不清晰"));
        AutonymIdentificationAuditActivity refused = start(AutonymIdentificationAuditActivity.class, null);
        waitFor(() -> "身份证照片不清晰".equals(text(refused, R.id.tv_becaus)));
        assertEquals("审核未通过...", text(refused, R.id.tv_desc));
        assertEquals(View.VISIBLE, refused.findViewById(R.id.ll_bottom).getVisibility());
        // Tapping edit reopens the ID-card step and finishes the audit screen.
        refused.findViewById(R.id.btn_edit).performClick();
        assertEquals(AutonymIdentificationActivity.class.getName(), nextStarted(refused).getComponent().getClassName());
        assertTrue(refused.isFinishing());
    }
}
