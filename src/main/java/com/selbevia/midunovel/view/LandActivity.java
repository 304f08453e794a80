/*
 * Shows one web page full screen. startActivity puts only the url into the intent, and onCreate
 * reads it back, wires the header's back control and adds a thin progress bar to the frame.
 * initWebView then builds the web view, places it under that bar, attaches the clients and loads
 * the url. The chrome client drives the progress bar, and the page-finished callback puts a
 * shortened page title into the header. The back button and the hardware back key both go through
 * back(), which steps back through the web history before closing the screen, and onDestroy tears
 * the web view down.
 */
package com.selbevia.midunovel.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.selbevia.midunovel.base.util.FoxBaseCommonUtils;
import com.selbevia.midunovel.base.util.FoxBaseUtils;
import com.selbevia.midunovel.view.video.utils.FoxSdkWebView;

public class LandActivity extends AppCompatActivity {
    /**
     * Created in initWebView and stays null if onCreate fails before that call, which is why
     * back(), onDestroy and the page callbacks check it first.
     */
    public FoxSdkWebView mWebView = null;

    public String mWebUrl;

    public FrameLayout frameLayout;

    public TextView mTextView;

    public String mTitle;

    public ProgressBar mProgressBar = null;

    /**
     * Height of the progress bar in pixels; onCreate converts it with COMPLEX_UNIT_PX, so 5 stays
     * 5 pixels on every screen density.
     */
    public int mBarHeight = 5;

    /**
     * Extra key written by startActivity and read by onCreate; both sides must use this same
     * constant.
     */
    public static final String BUNDLE_KEY_URL = "BUNDLE_KEY_URL";

    /**
     * Opens the landing screen on url (the screen needs neither key nor type).
     */
    public static void startActivity(Activity activity, String key, String url, int type) {
        // Starting from an Activity context means the new screen joins the caller's task, so no
        // new-task flag is needed.
        Intent intent = new Intent(activity, LandActivity.class);
        intent.putExtra(BUNDLE_KEY_URL, url);
        activity.startActivity(intent);
    }

    /**
     * Needs frameLayout to be set already, which onCreate does just before calling this.
     */
    private void initWebView(String url) {
        this.mWebView = new FoxSdkWebView(this);
        WebSettings webSetting = this.mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        this.mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webSetting.setDefaultTextEncodingName("UTF-8");
        // Every load goes to the network instead of being served from the cache.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSupportZoom(false);
        // setSafeBrowsingEnabled only exists from API 26, so the version check keeps older devices
        // from failing on the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSetting.setSafeBrowsingEnabled(false);
        }
        webSetting.setPluginState(WebSettings.PluginState.ON);
        webSetting.setDomStorageEnabled(true);
        webSetting.setTextZoom(100);

        webSetting.setLoadsImagesAutomatically(true);

        // Lets media on the page start playing without a tap first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSetting.setMediaPlaybackRequiresUserGesture(false);
        }

        // The page sees the platform's default user agent with this fixed suffix added to the end.
        webSetting.setUserAgentString(webSetting.getUserAgentString() + "duiba881");

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Index 0 puts the web view behind the progress bar, which onCreate added earlier, so the
        // bar is drawn on top.
        frameLayout.addView(mWebView, 0, layoutParams);
        try {
            // The BELOW rule is applied only if the view's parameters are RelativeLayout ones; any
            // exception here is ignored so the remaining setup still runs.
            RelativeLayout.LayoutParams webLayoutParams = (RelativeLayout.LayoutParams) this.mWebView.getLayoutParams();
            webLayoutParams.addRule(RelativeLayout.BELOW, R.id.ll_browser_controller);
        } catch (Exception e) {

        }

        this.mWebView.setWebChromeClient(new WebChromeClient() {
            @Nullable
            @Override
            public Bitmap getDefaultVideoPoster() {
                // Supplies the image shown in video elements before playback; if decoding throws,
                // null is returned and the WebView uses its own default.
                Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeResource(FoxBaseUtils.getApp().getResources(), R.drawable.video_poster);
                } catch (Exception e) {
                    e.printStackTrace();
                    bitmap = null;
                }
                return bitmap;
            }


            @Override
            public void onProgressChanged(final WebView web, final int progress) {
                super.onProgressChanged(web, progress);
                try {
                    if (mProgressBar != null) {
                        // Progress runs from 0 to 100: reaching 100 hides the bar, and any lower
                        // value shows it again, so a later navigation brings it back.
                        if (progress == 100) {
                            mProgressBar.setVisibility(View.GONE);
                        } else {
                            mProgressBar.setVisibility(View.VISIBLE);
                            mProgressBar.setProgress(progress);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                try {
                    if (mWebView != null) {
                        mTitle = mWebView.getTitle();
                        if (!TextUtils.isEmpty(mTitle)) {
                            // A title of 9 or more characters is cut to its first 7 plus "...", so
                            // a 12-character title shows as 10 characters; an 8-character title is
                            // shown whole.
                            if (mTitle.length() >= 9) {
                                if (mTextView != null) {
                                    mTextView.setText(mTitle.substring(0, 7) + "...");
                                }
                            } else {
                                if (mTextView != null) {
                                    mTextView.setText(mTitle);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceivedSslError(final WebView webView, final SslErrorHandler sslErrorHandler, final SslError sslError) {
                // Cancelling means a page whose certificate fails is not loaded at all.
                sslErrorHandler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning false for a null url leaves the WebView to handle it by itself.
                if (url == null) {
                    return false;
                }

                try {
                    // The base WebViewClient returns false here, so this only short-circuits if
                    // that default behaviour changes.
                    if (super.shouldOverrideUrlLoading(webView, url)) {
                        return true;
                    }
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        // On API 26 and later, returning false lets the WebView load the http(s)
                        // url itself; on older versions it is loaded by hand and true is returned,
                        // so both paths stay inside this web view.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            return false;
                        }
                        if (mWebView != null) {
                            mWebView.loadUrl(url);
                        }
                        return true;
                    }
                    // Any other scheme is passed as a Uri to FoxBaseCommonUtils.startActivity with
                    // the application context, and true stops the WebView from trying to load it.
                    FoxBaseCommonUtils.startActivity(FoxBaseUtils.getApp(), Uri.parse(url));
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached only after an exception, so a url that failed to be handled is still not
                // loaded.
                return true;
            }
        });

        // With a null or empty url the web view is still set up but stays blank.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide the frame, the title and the back view that are looked up below.
        setContentView(R.layout.fox_land_activity);
        try {
            // All setup sits in one try block, so a failure part way leaves the screen partly
            // built and mWebView possibly null.
            if (getIntent() != null) {
                mWebUrl = getIntent().getStringExtra(BUNDLE_KEY_URL);
                frameLayout = findViewById(R.id.fragmentLayout);

                mTextView = findViewById(R.id.browser_controller_title);

                View backView = findViewById(R.id.browser_controller_back);
                backView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        back();
                    }
                });

                // The bar is inflated from its own layout and given a maximum of 100, the same
                // range WebView progress reports.
                mProgressBar = (ProgressBar) View.inflate(this, R.layout.fox_progress_horizontal, null);
                mProgressBar.setMax(100);
                mProgressBar.setProgress(0);
                // Full width and mBarHeight pixels tall; added before the web view, which
                // initWebView then inserts beneath it.
                frameLayout.addView(mProgressBar, FrameLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, mBarHeight, getResources().getDisplayMetrics()));

                initWebView(mWebUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Switches on the event's key code rather than the keyCode parameter; the back key is
        // always consumed here, so the default handling never closes the screen directly.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                back();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before super.onDestroy so it is released while the activity
        // still exists.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Goes back one page while the web view has history; finishes the activity once there is none
     * left or when no web view was created.
     */
    public void back() {
        if (mWebView != null) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }
}
