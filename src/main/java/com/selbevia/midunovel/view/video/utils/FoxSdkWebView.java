/*
 * A WebView subclass with default settings, so JavaScript stays off unless enabled.
 */
package com.selbevia.midunovel.view.video.utils;

import android.content.Context;
import android.webkit.WebView;

public class FoxSdkWebView extends WebView {

    public FoxSdkWebView(Context context) {
        super(context);
    }
}
