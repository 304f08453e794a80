/*
 * Runs the floating web ad inside the example host activity under Robolectric, with a
 * MockWebServer answering the activity and click requests. Each test starts from an activity built
 * with an entrance URL extra. It then calls the ad's page bridge, a TAHandler bound to its float
 * web view, as the page script would. It checks views, loaded URLs, started activities, stored
 * values and the host's status text. Responses arrive asynchronously, so tests poll with await
 * while idling the main looper.
 */
package com.selbevia.midunovel.view;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.selbevia.midunovel.base.util.FoxBaseLogger;
import com.selbevia.midunovel.base.util.FoxBaseSPUtils;
import com.selbevia.midunovel.example.FloatingWebExampleActivity;
import com.selbevia.midunovel.nativead.H5CallBackImpl;
import com.selbevia.midunovel.view.holder.FoxFloatingWebHolderImpl;
import com.selbevia.midunovel.view.video.utils.FoxListenerManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The floating web ad as the example host joins it: load, page bridge, activity page, back and end. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp-xxhdpi")
public class FloatingWebAdTest {

    /**
     * The asserts read areas as percentages of the root view. On the 400dp-wide xxhdpi screen
     * (1200 px), left 10 becomes a 120 px margin and height 5 becomes one twentieth of the root
     * height.
     */
    private static final String AREA = "{\"left\":10,\"top\":50,\"width\":20,\"height\":5}";

    /**
     * JUnit builds a fresh test instance per test, so each test gets its own server, which setUp
     * starts before any URL is taken from it.
     */
    private final MockWebServer server = new MockWebServer();
    private ActivityController<FloatingWebExampleActivity> controller;
    private FloatingWebExampleActivity host;
    private FloatingWebAd ad;
    private FloatWebView.TAHandler page;

    @Before
    public void setUp() throws Exception {
        server.start();
        // setup() carries the activity through create, start and resume, so the holder has already
        // loaded the ad from this entrance URL and written onLoadSuccess as the first status line.
        controller = Robolectric.buildActivity(FloatingWebExampleActivity.class,
                new Intent().putExtra(FloatingWebExampleActivity.EXTRA_ENTRANCE_URL, "http://localhost/float?from=test")).setup();
        host = controller.get();
        ad = host.holder.floatingWebAd;
        // A bridge bound to the ad's float web view, used to play the page's calls.
        page = ad.floatWebView.new TAHandler();
    }

    @After
    public void tearDown() throws Exception {
        // Shutting each server down keeps its port and threads from carrying into the next test.
        server.shutdown();
    }

    @Test
    public void loadFailsWithoutEntranceOrHostElseShowsSignedEntrance() throws Exception {
        // The stored entrance URL is cleared, so this holder has no entrance and must fail with
        // 400; the next holder gets a URL but no host and must fail with 401.
        FoxBaseSPUtils.getInstance().setString("floating_web_ad_url", "");
        FoxFloatingWebHolderImpl noEntrance = new FoxFloatingWebHolderImpl();
        noEntrance.setFloatingHost(host);
        noEntrance.loadFloatingWebAd(1, null, null, null, null, null, host);
        FoxBaseSPUtils.getInstance().setString("floating_web_ad_url", "http://localhost/float");
        new FoxFloatingWebHolderImpl().loadFloatingWebAd(1, null, null, null, null, null, host);
        // Both failures follow the onLoadSuccess from setUp's load, so the status holds three
        // lines in this order.
        assertEquals("onLoadSuccess\nonLoadFailed 400: 悬浮升级广告入口url为空\nonLoadFailed 401: 悬浮升级广告宿主为空\n",
                host.status.getText().toString());

        assertSame(ad.rootView, ad.floatWebView.getParent());
        String url = shadowOf(ad.floatWebView).getLastLoadedUrl();
        // The extra's own query is kept, and the slot id and app key are appended after it.
        assertTrue(url, url.startsWith("http://localhost/float?from=test&adslotId=1&appKey=exampleAppKey&md="));
        Uri uri = Uri.parse(url);
        // The signed string is rebuilt from the secret plus the md, nonce and timestamp read back
        // from the URL, joined in alphabetical key order; its SHA-1 must equal the signature
        // parameter.
        String signed = "appSecret=exampleAppSecret&md=" + uri.getQueryParameter("md")
                + "&nonce=" + uri.getQueryParameter("nonce") + "&timestamp=" + uri.getQueryParameter("timestamp");
        byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(signed.getBytes("UTF-8"));
        // %040x pads to 40 hex digits, so a digest starting with zero bytes still matches as a
        // full lowercase string.
        assertEquals(String.format("%040x", new BigInteger(1, sha1)), uri.getQueryParameter("signature"));
        // These offsets are the values expected under the class's w400dp-h800dp-xxhdpi qualifiers.
        assertEquals("0", uri.getQueryParameter("top"));
        assertEquals("48", uri.getQueryParameter("right"));
        assertEquals("288", uri.getQueryParameter("bottom"));
    }

    @Test
    public void pageBridgeDrawsTouchAndCloseAreas() {
        page.reportEntrancePosition(AREA);
        page.reportClosePosition(AREA);
        FrameLayout.LayoutParams area = (FrameLayout.LayoutParams) ad.touchView.getLayoutParams();
        assertEquals(120, area.leftMargin);
        assertEquals(ad.rootView.getHeight() / 20, area.height);
        assertSame(ad.rootView, ad.closeTouchView.getParent());

        // A reference is kept because hiding must both clear the field and detach the old view,
        // and only this reference can check the second.
        View close = ad.closeTouchView;
        page.closeViewHide();
        assertNull(ad.closeTouchView);
        assertNull(close.getParent());

        // A fresh close area is drawn so a release on it can be checked: it detaches the float web
        // view and calls closeViewClick in the page.
        page.reportClosePosition(AREA);
        up(ad.closeTouchView);
        assertNull(ad.floatWebView.getParent());
        assertEquals("javascript:closeViewClick()", shadowOf(ad.floatWebView).getLastLoadedUrl());

        // close from the page ends the ad and clears floatWebView.
        page.close();
        assertNull(ad.floatWebView);
    }

    @Test
    public void touchReportsClickAndOpensLandingOrPopupWithItsBridge() throws Exception {
        // Mark 1 stores the mark under the ad's key and opens the activity URL in LandActivity.
        openActivityPage(1);
        assertEquals("1", FoxBaseSPUtils.getInstance().getString(ad.mKey, ""));
        assertLanding("http://localhost/activity1");

        // Mark 2 instead shows a PopupActivityDialog inside the ad's root view with its own
        // WebView.
        openActivityPage(2);
        PopupActivityDialog popup = (PopupActivityDialog) ad.mActivityDialog;
        assertSame(ad.rootView, popup.getParent());
        assertEquals("http://localhost/activity2", shadowOf(popup.webView).getLastLoadedUrl());
        // The popup exposes its bridge to its page under the name TAHandler; calling it directly
        // plays the popup page.
        H5CallBackImpl bridge = (H5CallBackImpl) shadowOf(popup.webView).getJavascriptInterface("TAHandler");
        bridge.jump2Land("http://localhost/prize");
        // The bridge hands its work to the main looper, so the looper is idled before the effect
        // is checked.
        idle();
        assertLanding("http://localhost/prize");
        bridge.popupClose();
        idle();
        assertFalse(popup.isShow());
        assertNull(ad.mActivityDialog);
    }

    @Test
    public void backGoesThroughPopupThenHostAndEndStopsAdAndMessages() throws Exception {
        openActivityPage(2);
        // With the popup open, back first steps back in the popup's WebView, then closes the popup
        // once it has no history; only the third press finishes the host.
        shadowOf(ad.mWebView).setCanGoBack(true);
        host.onBackPressed();
        assertEquals(1, shadowOf(ad.mWebView).getGoBackInvocations());
        shadowOf(ad.mWebView).setCanGoBack(false);
        host.onBackPressed();
        assertNull(ad.mActivityDialog);
        assertFalse(host.isFinishing());
        host.onBackPressed();
        assertTrue(host.isFinishing());

        // A message sent before destroy reaches the status text, the one after destroy must not,
        // and destroy detaches the float and touch views.
        FoxListenerManager.getInstance().notifyObservers(host.holder.key, "key_ad_message", "hi");
        controller.destroy();
        FoxListenerManager.getInstance().notifyObservers(host.holder.key, "key_ad_message", "late");
        assertEquals("onLoadSuccess\nonAdMessage: hi\n", host.status.getText().toString());
        assertNull(ad.floatWebView.getParent());
        assertNull(ad.touchView.getParent());
    }

    @Test
    public void failedActivityRequestLeavesEntranceInert() throws Exception {
        // The activity request gets a 500, so no activity data is kept; a later release on the
        // entrance sends no click and starts nothing, leaving the activity GET as the only
        // request.
        server.enqueue(new MockResponse().setResponseCode(500));
        reportEntranceData();
        await(() -> ShadowLog.getLogsForTag(FoxBaseLogger.TAG).stream()
                .anyMatch(log -> log.msg.equals("getActivityUrl request error:HTTP 500 Server Error")));
        page.reportEntrancePosition(AREA);
        up(ad.touchView);
        assertEquals(1, server.getRequestCount());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    /**
     * Queues answers in request order: the activity JSON for the GET sent when entrance data is
     * reported, then an empty body for the click POST. It waits for the mark to appear in the
     * parsed data, since a touch without data sends nothing.
     */
    private void openActivityPage(int mark) throws Exception {
        server.enqueue(new MockResponse().setBody(
                "{\"data\":{\"activityMark\":" + mark + ",\"activityUrl\":\"http://localhost/activity" + mark + "\"}}"));
        server.enqueue(new MockResponse());
        reportEntranceData();
        await(() -> ad.data != null && ad.data.getActivityMark() == mark);
        page.reportEntrancePosition(AREA);
        up(ad.touchView);
        // takeRequest yields requests in arrival order, so these asserts also pin the GET before
        // the POST.
        assertEquals("GET /activity", request());
        assertEquals("POST /click", request());
    }

    private void reportEntranceData() {
        // Both endpoints point at the mock server, whose url() needs the server started.
        page.reportEntranceData("{\"reportClickUrl\":\"" + server.url("/click")
                + "\",\"getActivityUrl\":\"" + server.url("/activity") + "\"}");
    }

    private String request() throws InterruptedException {
        okhttp3.mockwebserver.RecordedRequest request = server.takeRequest();
        return request.getMethod() + " " + request.getPath();
    }

    private void assertLanding(String url) {
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(LandActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(url, started.getStringExtra(LandActivity.BUNDLE_KEY_URL));
    }

    private static void up(View view) {
        // A lone ACTION_UP with no prior down is enough for these views to act on a release.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 500 times at 10 ms, about five seconds, idling the main looper each round
        // so posted callbacks run; the final assert fails the test if the condition never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
