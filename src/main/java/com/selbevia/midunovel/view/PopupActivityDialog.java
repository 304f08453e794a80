/*
 * Full-screen popup that shows an activity page in an AdWebView. The constructor stores the host
 * activity, key and url, then builds the views. The url is loaded only when show() is called, each
 * time the popup is shown. The dialog also acts as the PopupActivityController and is handed to
 * H5CallBackImpl, so page callbacks can reach jump2Land and popupClose. A progress bar placed
 * under the status bar tracks loading until it is hidden.
 */
package com.selbevia.midunovel.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.selbevia.midunovel.base.util.FoxBaseBarUtils;
import com.selbevia.midunovel.base.util.xpopup.core.BasePopupView;
import com.selbevia.midunovel.base.util.xpopup.impl.FullScreenPopupView;
import com.selbevia.midunovel.nativead.AdWebView;
import com.selbevia.midunovel.nativead.AdWebViewClient;
import com.selbevia.midunovel.nativead.H5CallBackImpl;
import com.selbevia.midunovel.nativead.PopupActivityController;
import com.selbevia.midunovel.nativead.WebViewCallBackImpl;

@SuppressLint("ViewConstructor")
public class PopupActivityDialog extends FullScreenPopupView implements PopupActivityController {

    public AdWebView webView;
    public ImageView backIv;
    public ProgressBar progressBar;

    public Activity mActivity;
    public String mKey;
    public String activityUrl;

    /**
     * initView runs inside the constructor, so the views it looks up must already exist once the
     * superclass constructor returns.
     */
    public PopupActivityDialog(@NonNull Activity activity, String key, String url) {
        super(activity);
        this.mActivity = activity;
        this.mKey = key;
        this.activityUrl = url;
        initView(activity);
    }

    private void initView(Activity activity) {
        backIv = findViewById(com.selbevia.midunovel.nativead.R.id.popup_web_back);
        progressBar = findViewById(com.selbevia.midunovel.nativead.R.id.popup_web_progress);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) progressBar.getLayoutParams();
        // A top margin equal to the status bar height keeps the progress bar below the status bar.
        layoutParams.topMargin = FoxBaseBarUtils.getStatusBarHeight();
        progressBar.setLayoutParams(layoutParams);
        FrameLayout webContainer = findViewById(com.selbevia.midunovel.nativead.R.id.popup_web_container);
        webView = new AdWebView(activity);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                // Once the bar is GONE, further progress is ignored. For example, 40 shows the bar
                // at 40, 98 hides it, and a later 50 changes nothing unless
                // setProgressBarVisibility(true) is called first.
                if (progressBar.getVisibility() == View.GONE) {
                    return;
                }
                progressBar.setProgress(newProgress);
                if (newProgress >= 0 && newProgress < 98) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                if (newProgress >= 98) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        // This dialog is passed to H5CallBackImpl as the controller, which links the page's
        // callbacks to the methods below.
        webView.setWebViewClient(new AdWebViewClient(webView, new WebViewCallBackImpl(), new H5CallBackImpl(this)));
        webContainer.addView(webView);
    }

    @Override
    public int getImplLayoutId() {
        return com.selbevia.midunovel.nativead.R.layout.dialog_popup_activity;
    }

    public AdWebView getWebView() {
        return webView;
    }

    public void setProgressBarVisibility(boolean visible) {
        progressBar.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBackVisibility(boolean visible) {
        backIv.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public BasePopupView show() {
        if (webView != null) {
            webView.loadUrl(activityUrl);
        }
        super.show();
        return this;
    }

    /**
     * Navigates inside the popup's own web view instead of opening a new screen.
     */
    public void jump(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void jump2Land(String url) {
        // Opens the full-screen LandActivity, which only carries the url forward.
        LandActivity.startActivity(mActivity, mKey, url, 8);
    }

    @Override
    public void popupClose() {
        dismiss();
    }

    @Override
    public void popupShow() {

    }

    @Override
    public void openMyPrize(String userId) {
    }
}
