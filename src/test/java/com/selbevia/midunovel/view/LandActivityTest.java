/*
 * Starts LandActivity with a URL extra and drives its WebViewClient and back handling by hand. The
 * page loads, and a finished page sets the title text. An https link stays in the WebView while
 * another scheme goes out as an ACTION_VIEW intent. Back steps through WebView history before the
 * activity finishes.
 */
package com.selbevia.midunovel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class LandActivityTest {

    @Test
    public void loadsUrlTitlesGoesBackAndOpensOtherSchemesOutside() {
        Application app = RuntimeEnvironment.getApplication();
        LandActivity land = Robolectric.buildActivity(LandActivity.class,
                new Intent(app, LandActivity.class).putExtra(LandActivity.BUNDLE_KEY_URL, "http://localhost/land")).setup().get();
        ShadowWebView web = shadowOf(land.mWebView);
        // The client is taken from the shadow so page events can be fired without a real page
        // load.
        WebViewClient client = web.getWebViewClient();
        assertEquals("http://localhost/land", web.getLastLoadedUrl());

        // Robolectric's WebView titles a page with its URL
        client.onPageFinished(land.mWebView, "http://localhost/land");
        assertEquals("http://...", land.mTextView.getText().toString());
        land.mWebView.loadUrl("about:xy");
        client.onPageFinished(land.mWebView, "about:xy");
        assertEquals("about:xy", land.mTextView.getText().toString());

        // False leaves the https link to the WebView and starts nothing; the weixin scheme returns
        // true and goes out as ACTION_VIEW carrying the same URI.
        assertFalse(client.shouldOverrideUrlLoading(land.mWebView, "https://localhost/next"));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(land.mWebView, "weixin://dl/pay"));
        Intent outside = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("weixin://dl/pay", outside.getDataString());

        web.setCanGoBack(true);
        // The back key with history calls goBack once and keeps the activity open; the on-screen
        // back control with no history finishes it.
        land.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(land.isFinishing());
        web.setCanGoBack(false);
        land.findViewById(R.id.browser_controller_back).performClick();
        assertTrue(land.isFinishing());
    }
}
