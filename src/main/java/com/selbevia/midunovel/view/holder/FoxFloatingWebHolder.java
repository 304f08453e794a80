/*
 * Sets the contract for a floating web ad over a host activity. The host and app credentials are
 * set first, then an ad slot is loaded with optional margins, and results come back through the
 * listener. destroy releases the ad.
 */
package com.selbevia.midunovel.view.holder;

import android.app.Activity;

public interface FoxFloatingWebHolder {

    void setFloatingHost(Activity activity);

    void setConfigInfo(String appKey, String appSecret);

    /**
     * left, top, right and bottom are margins in dp, or empty.
     */
    void loadFloatingWebAd(int adSlotId, String extra, String left, String top, String right, String bottom, FloatingWebAdLoadListener listener);

    void destroy();

    interface FloatingWebAdLoadListener {

        void onLoadFailed(int code, String message);

        void onLoadSuccess();

        void onAdMessage(String message);
    }
}
