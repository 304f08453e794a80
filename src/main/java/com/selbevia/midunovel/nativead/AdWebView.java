/*
 * A WebView that turns JavaScript on at construction, so pages can call bridges.
 */
package com.selbevia.midunovel.nativead;

import android.content.Context;
import android.webkit.WebView;

public class AdWebView extends WebView {

    public AdWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }
}
