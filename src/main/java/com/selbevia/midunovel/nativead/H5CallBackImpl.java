/*
 * Receives calls from page JavaScript, which WebView runs on a background thread. Each call, with
 * its argument, is reposted to the main looper, where the controller acts on the popup.
 */
package com.selbevia.midunovel.nativead;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * The page's JavaScript bridge: hands its calls on to the controller on the main thread.
 */
public class H5CallBackImpl {

    private final PopupActivityController controller;
    /**
     * Posting returns at once, so the page's call does not wait for the controller to finish.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public H5CallBackImpl(PopupActivityController controller) {
        this.controller = controller;
    }

    @JavascriptInterface
    public void jump2Land(final String url) {
        handler.post(() -> controller.jump2Land(url));
    }

    @JavascriptInterface
    public void popupClose() {
        handler.post(controller::popupClose);
    }

    @JavascriptInterface
    public void popupShow() {
        handler.post(controller::popupShow);
    }

    @JavascriptInterface
    public void openMyPrize(final String userId) {
        handler.post(() -> controller.openMyPrize(userId));
    }
}
