/*
 * Full-screen transparent WebView that hosts a floating ad page and lets touches fall through to
 * the screen below until the page needs them. Native code drives the page by calling its
 * JavaScript functions through loadUrl, and the page answers through the TAHandler bridge, which
 * forwards to an OnEventListener. The consume flag is the shared state: tagOnClick and
 * webViewClickable set it, reportEntrancePosition and setConsume clear it, and onTouchEvent reads
 * it.
 */
package com.selbevia.midunovel.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class FloatWebView extends WebView {

    public OnEventListener onEventListener;
    /**
     * Written from both the UI thread and the JavaScript bridge thread, hence volatile; while
     * false the view handles no touches at all.
     */
    public volatile boolean consume = false;

    ///////////////////////////////////////////////////////////////////////////
    // interface
    ///////////////////////////////////////////////////////////////////////////
    public interface OnEventListener{
        void close();
        void closeViewHide();
        void reportClosePosition(String info);
        void reportEntrancePosition(String info);
        void reportEntranceData(String info);
    }

    ///////////////////////////////////////////////////////////////////////////
    // public methods
    ///////////////////////////////////////////////////////////////////////////
    public FloatWebView(Context context) {
        this(context,null);
    }

    public FloatWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWebView();
    }

    public void setOnEventListener(OnEventListener onEventListener){
        this.onEventListener = onEventListener;
    }

    /**
     * Type 1 tells the page the entrance was clicked and starts claiming touches; type 2 tells it
     * the close control was clicked; any other type does nothing.
     */
    public void tagOnClick(int type){
        if(type==1){
            loadUrl("javascript:floatViewClick()");
            consume = true;
        }else if(type==2){
            loadUrl("javascript:closeViewClick()");
        }
    }

    public void backClick(){
        loadUrl("javascript:backClick()");
    }

    public void setConsume(boolean consume){
        this.consume = consume;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event unhandled, so the parent offers it to the views beneath
        // this full-screen overlay.
        if (!consume) return false;
        return super.onTouchEvent(event);
    }

    ///////////////////////////////////////////////////////////////////////////
    // private methods
    ///////////////////////////////////////////////////////////////////////////
    private void initWebView(){

        // 设置能够解析Javascript
        getSettings().setJavaScriptEnabled(true);
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // Exposes TAHandler to page scripts under the name TAHandler; only its
        // @JavascriptInterface methods are reachable from the page.
        this.addJavascriptInterface(new TAHandler(), "TAHandler" );

        getSettings().setDefaultTextEncodingName("UTF-8");
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        getSettings().setBuiltInZoomControls(false);

        getSettings().setSupportMultipleWindows(true);

        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setSupportZoom(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSettings().setSafeBrowsingEnabled(false);
        }

        getSettings().setPluginState( WebSettings.PluginState.ON );
        getSettings().setDomStorageEnabled(true);
        getSettings().setTextZoom(100);
        getSettings().setLoadsImagesAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String s) {
                return super.shouldOverrideUrlLoading(view, s);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        });

        setWebChromeClient(new WebChromeClient(){
        });

        // A transparent background lets the activity show through wherever the page draws nothing.
        setBackgroundColor(0x00000000);
    }

    ///////////////////////////////////////////////////////////////////////////
    // inner class
    ///////////////////////////////////////////////////////////////////////////
    public class TAHandler {
        /**
         * Bridge methods run on a WebView background thread, not the UI thread, so the listener
         * has to post any view work itself.
         */
        @JavascriptInterface
        public void reportClosePosition(String info){
            if(onEventListener!=null){
                onEventListener.reportClosePosition(info);
            }
        }

        @JavascriptInterface
        public void reportEntrancePosition(String info){
            // Clears consume before forwarding, so once the entrance is reported the overlay stops
            // taking touches and the rest of the screen becomes usable again.
            consume = false;
            if(onEventListener!=null){
                onEventListener.reportEntrancePosition(info);
            }
        }

        @JavascriptInterface
        public void reportEntranceData(String info){
            if(onEventListener!=null){
                onEventListener.reportEntranceData(info);
            }
        }

        @JavascriptInterface
        public void webViewClickable(){
            // Lets the page turn touch handling back on without a native click.
            consume = true;
        }

        @JavascriptInterface
        public void close(){
            if(onEventListener!=null){
                onEventListener.close();
            }
        }

        @JavascriptInterface
        public void closeViewHide(){
            if(onEventListener!=null){
                onEventListener.closeViewHide();
            }
        }
    }
}
