package com.selbevia.midunovel.nativead;

/**
 * The web view's callbacks to the popup: none is used yet.
 */
public class WebViewCallBackImpl {
}
