/*
 * Checks WebViewActivity: it loads the page named by the WebUrl extra, and a tel: link shows a
 * dial dialog. Confirming that dialog asks for the call permission. A denial keeps the dialog open
 * with a hint toast; once the permission is granted, a second confirm starts an ACTION_CALL
 * intent. findWebView searches the view tree because the WebView sits somewhere inside the ll_web
 * container, and waitForCall polls started intents until the call shows up.
 */
package cn.priderex.ebusbaipao.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import cn.priderex.ebusbaipao.R;
import cn.priderex.ebusbaipao.ui.main.WebViewActivity;
import cn.priderex.ebusbaipao.widget.ChargeDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job "Web pages": the page of the WebUrl extra; a tel: link asks for the call permission and dials. */
public class WebPagesTest extends HomeAreaBase {

    @Test
    public void customerServicePageLoadsAndItsPhoneLinkDialsOnceCallsAreAllowed() {
        String url = server.baseUrl() + "/Content/html/app_service_call.html";
        WebViewActivity page = start(WebViewActivity.class, new Intent().putExtra("WebUrl", url));
        // The WebView is searched for inside ll_web rather than looked up by id.
        WebView web = findWebView(page.findViewById(R.id.ll_web));
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // Returning true means the page's client handles tel: links itself instead of loading
        // them, and it shows the dial dialog with the number.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4000000000"));
        ChargeDialog dial = waitForDialog(ChargeDialog.class);
        assertTrue(texts(dial.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("4000000000", "拨号")));

        click(dial.getWindow().getDecorView(), R.id.tv_confirm);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        // Denying the call permission must show the hint toast and keep the dial dialog open for
        // another try.
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        waitForToast("您没有授权拨打电话权限，请在设置中打开授权");
        assertTrue(dial.isShowing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(dial.getWindow().getDecorView(), R.id.tv_confirm);
        // After the grant, confirming must start a call intent for the same tel: URI and close the
        // dialog.
        Intent call = waitForCall(page);
        assertEquals(Uri.parse("tel:4000000000"), call.getData());
        assertTrue(!dial.isShowing());
    }

    /**
     * Polls started intents until one is ACTION_CALL, skipping any others; the one-element array
     * lets the lambda store the result.
     */
    private Intent waitForCall(WebViewActivity page) {
        Intent[] call = new Intent[1];
        waitFor(() -> {
            Intent next = nextStarted(page);
            if (next != null && Intent.ACTION_CALL.equals(next.getAction())) call[0] = next;
            return call[0] != null;
        });
        return call[0];
    }

    /**
     * Depth-first search through nested groups; returns the first WebView found, or null if there
     * is none.
     */
    private static WebView findWebView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof WebView) return (WebView) group.getChildAt(i);
            if (group.getChildAt(i) instanceof ViewGroup) {
                WebView found = findWebView((ViewGroup) group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
