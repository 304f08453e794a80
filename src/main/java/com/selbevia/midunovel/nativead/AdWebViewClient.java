package com.selbevia.midunovel.nativead;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the page's links in the web view and joins the page to its JavaScript bridge.
 */
public class AdWebViewClient extends WebViewClient {

    public static final String JS_BRIDGE_NAME = "TAHandler";

    public AdWebViewClient(WebView webView, WebViewCallBackImpl webViewCallBack, H5CallBackImpl h5CallBack) {
        webView.addJavascriptInterface(h5CallBack, JS_BRIDGE_NAME);
    }
}
