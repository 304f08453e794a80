/*
 * Drives FloatWebView's page bridge with no page loaded. A TAHandler bound to the view forwards
 * reported data to the view's listener. Its webViewClickable calls change whether the view takes
 * touches, which the test reads through onTouchEvent and consume.
 */
package com.selbevia.midunovel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatWebViewTest {

    @Test
    public void pageBridgeReportsEntranceAndTogglesTouches() {
        FloatWebView view = new FloatWebView(RuntimeEnvironment.getApplication());
        List<String> reported = new ArrayList<>();
        // Each callback is recorded as a tagged string, so the index-based asserts also check the
        // order in which the bridge delivered the calls.
        view.setOnEventListener(new FloatWebView.OnEventListener() {
            public void close() { reported.add("close"); }
            public void closeViewHide() { reported.add("hide"); }
            public void reportClosePosition(String info) { reported.add("closeArea " + info); }
            public void reportEntrancePosition(String info) { reported.add("entrance " + info); }
            public void reportEntranceData(String info) { reported.add("data " + info); }
        });
        // TAHandler is an inner class, so it is created through the view instance it acts on.
        FloatWebView.TAHandler handler = view.new TAHandler();
        MotionEvent down = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 5, 0);

        handler.webViewClickable();
        handler.reportEntrancePosition("{\"left\":1}");
        assertEquals("entrance {\"left\":1}", reported.get(0));
        // After the first webViewClickable call the view must turn down a down event; after the
        // second, consume must read true.
        assertFalse(view.onTouchEvent(down));

        handler.webViewClickable();
        assertTrue(view.consume);
        handler.close();
        assertEquals("close", reported.get(1));
    }
}
