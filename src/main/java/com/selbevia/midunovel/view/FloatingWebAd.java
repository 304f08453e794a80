/*
 * Places a floating web ad over an activity's content frame and turns the page's reports into
 * native touch areas and landing pages. init builds a FloatWebView and attaches eventListener;
 * show adds it full screen and loads the ad URL. The page reports its entrance and close
 * rectangles as percentages, which become views laid over it, and its click data, which starts a
 * GET that fills data. A touch on the entrance area posts the click report and opens the landing
 * page either as LandActivity or as a popup dialog with its own web view, which goBack and destroy
 * tear down.
 */
package com.selbevia.midunovel.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.selbevia.midunovel.base.data.FoxFloatWebActivityBean;
import com.selbevia.midunovel.base.okgo.OkGo;
import com.selbevia.midunovel.base.okgo.callback.StringCallback;
import com.selbevia.midunovel.base.okgo.model.Response;
import com.selbevia.midunovel.base.util.FoxBaseLogger;
import com.selbevia.midunovel.base.util.FoxBaseSPUtils;
import com.selbevia.midunovel.base.util.FoxBaseScreenUtils;
import com.selbevia.midunovel.base.util.xpopup.XPopup;
import com.selbevia.midunovel.base.util.xpopup.core.BasePopupView;
import com.selbevia.midunovel.base.util.xpopup.interfaces.XPopupCallback;
import com.selbevia.midunovel.nativead.AdWebView;
import com.selbevia.midunovel.nativead.util.TuiaUtil;
import com.selbevia.midunovel.view.bean.FloatWebBean;
import com.selbevia.midunovel.view.video.utils.FoxGsonUtil;

public class FloatingWebAd {

    public Activity mActivity;
    public ViewGroup rootView;
    public FloatWebView floatWebView;
    public View touchView;
    public View closeTouchView;
    public BasePopupView mActivityDialog;
    /**
     * Filled asynchronously by getActualActivityUrl; while null, touches on the entrance area do
     * nothing.
     */
    public FoxFloatWebActivityBean.DataBean data;

    public String mAdslotId;
    /**
     * Posted to on each entrance touch; set on the UI thread from the page's click data.
     */
    public String mReportUrl;
    public String mUrl;
    public String mKey;

    public boolean mUseSysActionBar;
    /**
     * Guards against destroying the dialog's web view twice; reset whenever a new dialog is built.
     */
    public boolean isDestroyed = false;
    /**
     * webViewShowing and touchAreaShowing track whether floatWebView and touchView are attached,
     * so show and hide add or remove each only once.
     */
    public boolean webViewShowing = false;
    public boolean touchAreaShowing = false;
    /**
     * Set on an entrance touch and cleared by hide, goBack and each new touch area; this class
     * reads it only to clear it.
     */
    public boolean webViewActivityShowing = false;

    public AdWebView mWebView;

    ///////////////////////////////////////////////////////////////////////////
    // public methods
    ///////////////////////////////////////////////////////////////////////////
    public FloatingWebAd(String id) {
        // mKey later serves as the shared-preferences key for the slot id and is passed to both
        // landing pages.
        mKey = id;
    }

    public void init(Activity activity, int webId, String url) {
        init(activity, webId, url, false);
    }

    /**
     * Must run before show, which uses rootView and floatWebView; the web view is created here but
     * not attached. webId is kept as a string slot id.
     */
    public void init(Activity activity, int webId, String url, boolean isSys) {
        mActivity = activity;
        mAdslotId = String.valueOf(webId);
        mUrl = url;
        mUseSysActionBar = isSys;
        // Overlay views go into the activity's content frame, and its size is the base for every
        // percentage rectangle.
        rootView = mActivity.getWindow().getDecorView().findViewById(android.R.id.content);

        floatWebView = new FloatWebView(activity);
        floatWebView.setOnEventListener(eventListener);
    }

    public void show() {
        // The view is attached only once, but the URL is reloaded on every call, so calling show
        // again restarts the ad page.
        if (!webViewShowing) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            );
            rootView.addView(floatWebView, params);
            webViewShowing = true;
        }
        floatWebView.loadUrl(mUrl);
    }

    public void hide() {
        if (floatWebView != null && webViewShowing) {
            // Blanking the page before removal stops its scripts and media from running while
            // detached.
            floatWebView.loadUrl("about:blank");
            rootView.removeView(floatWebView);
            webViewShowing = false;
        }
        if (touchView != null && touchAreaShowing) {
            rootView.removeView(touchView);
            touchAreaShowing = false;
        }
        if (closeTouchView != null) {
            rootView.removeView(closeTouchView);
        }
        if (webViewActivityShowing) {
            webViewActivityShowing = false;
        }
    }

    /**
     * Tears down an open landing dialog first, destroying its web view only if that has not
     * happened already, then removes every overlay.
     */
    public void destroy() {
        if (mActivityDialog != null && mActivityDialog.isShow()) {
            if (!isDestroyed) {
                destroyActivityWeb();
            }
            mActivityDialog.dismiss();
        }
        hide();
    }

    /**
     * For the host's back handling: returns false when no landing dialog is shown, otherwise
     * consumes the press by stepping back in the dialog's history or, with none left, destroying
     * and dismissing the dialog.
     */
    public boolean goBack() {

        if (webViewActivityShowing) {
            webViewActivityShowing = false;
        }

        if (mActivityDialog == null || !mActivityDialog.isShow()) {
            return false;
        }

        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }

        if (!isDestroyed) {
            destroyActivityWeb();
        }
        mActivityDialog.dismiss();

        return true;
    }

    ///////////////////////////////////////////////////////////////////////////
    // private methods
    ///////////////////////////////////////////////////////////////////////////
    public FloatWebView.OnEventListener eventListener = new FloatWebView.OnEventListener() {

        // These callbacks arrive on the JavaScript bridge thread, so JSON is parsed there and view
        // changes are posted to the UI thread; a parse failure prints its stack trace and a null
        // result returns quietly.
        @Override
        public void reportClosePosition(String info) {
            FoxBaseLogger.jLog().v("close area info=" + info);
            try {
                final FloatWebBean.AreaInfo areaInfo = FoxGsonUtil.GsonToBean(info, FloatWebBean.AreaInfo.class);
                if (areaInfo == null) {
                    return;
                }
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initAndDrawCloseTouchView(areaInfo.getLeft(), areaInfo.getTop(), areaInfo.getWidth(), areaInfo.getHeight());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void reportEntrancePosition(String info) {
            FoxBaseLogger.jLog().v("entrance area info=" + info);
            try {
                final FloatWebBean.AreaInfo areaInfo = FoxGsonUtil.GsonToBean(info, FloatWebBean.AreaInfo.class);
                if (areaInfo == null) {
                    return;
                }
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initAndDrawTouchView(areaInfo.getLeft(), areaInfo.getTop(), areaInfo.getWidth(), areaInfo.getHeight());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void reportEntranceData(String info) {
            FoxBaseLogger.jLog().v("click data info=" + info);
            try {
                final FloatWebBean.ClickInfo clickInfo = FoxGsonUtil.GsonToBean(info, FloatWebBean.ClickInfo.class);
                if (clickInfo == null) {
                    return;
                }

                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The report URL is stored before the lookup starts, but the entrance
                        // stays inert until the lookup fills data.
                        mReportUrl = clickInfo.getReportClickUrl();
                        getActualActivityUrl(clickInfo.getGetActivityUrl());
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void close() {
            // Drops every overlay reference after hide; a later show needs init again to build a
            // new web view.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hide();
                    floatWebView = null;
                    touchView = null;
                    closeTouchView = null;
                }
            });
        }

        @Override
        public void closeViewHide() {
            // Removes only the close icon, leaving the ad page and the entrance area in place.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (closeTouchView != null) {
                        rootView.removeView(closeTouchView);
                        closeTouchView = null;
                    }
                }
            });
        }
    };

    /**
     * Percentages from the page map onto rootView: with a 1080x1920 root, left 80, top 5, width 10
     * and height 5 give a 108x96 view at margins 864, 96. Any previous close view is replaced;
     * before rootView is laid out its size is zero and so is the view.
     */
    private void initAndDrawCloseTouchView(float leftPct, float topPct, float widthPct, float heightPct) {
        if (closeTouchView != null) {
            rootView.removeView(closeTouchView);
        }
        int x = (int) (rootView.getWidth() * leftPct * 0.01);
        int y = (int) (rootView.getHeight() * topPct * 0.01);
        int w = (int) (rootView.getWidth() * widthPct * 0.01);
        int h = (int) (rootView.getHeight() * heightPct * 0.01);

        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(w, h);
        params.setMargins(x, y, 0, 0);

        closeTouchView = new View(mActivity);
        closeTouchView.setBackgroundResource(R.drawable.icon_close);
        closeTouchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts on release only but returns true for every event, so touches on the icon
                // never reach the ad page.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    hide();
                    floatWebView.tagOnClick(2);
                    setSystemUIVisible(true);
                }
                return true;
            }
        });
        rootView.addView(closeTouchView, params);
    }

    /**
     * Uses the same percentage mapping as initAndDrawCloseTouchView, replaces any earlier entrance
     * area and shows the action bar again.
     */
    private void initAndDrawTouchView(float leftPct, float topPct, float widthPct, float heightPct) {
        if (touchView != null) {
            rootView.removeView(touchView);
        }

        setSystemUIVisible(true);
        int x = (int) (rootView.getWidth() * leftPct * 0.01);
        int y = (int) (rootView.getHeight() * topPct * 0.01);
        int w = (int) (rootView.getWidth() * widthPct * 0.01);
        int h = (int) (rootView.getHeight() * heightPct * 0.01);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
        params.setMargins(x, y, 0, 0);

        touchView = new View(mActivity);
        // Transparent, so the page's own entrance artwork stays visible under the native touch
        // target.
        touchView.setBackgroundColor(0x00000000);
        touchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // On release the landing page opens and the action bar is hidden, if the host
                    // opted in through init.
                    jumpToActivity();
                    setSystemUIVisible(false);
                    webViewActivityShowing = true;
                }
                return true;
            }
        });

        rootView.addView(touchView, params);
        touchAreaShowing = true;
        webViewActivityShowing = false;
    }

    /**
     * Does nothing until both the activity lookup and the click data have arrived; then the click
     * report is posted without waiting for or using its result, and activityMark picks the landing
     * route.
     */
    private void jumpToActivity() {
        if (data != null && !TextUtils.isEmpty(mReportUrl)) {
            OkGo.post(mReportUrl).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                }
            });
            String activityUrl = data.getActivityUrl();

            FoxBaseLogger.jLog().v("悬浮升级真实活动页：" + activityUrl);

            if (data.getActivityMark() == 1) {  //跳转到 activity 节点
                openFoxActivity(activityUrl);
            } else if (data.getActivityMark() == 2) { //跳转到原生活动页 dialog
                openNativeActivity(activityUrl);
            }
        }
    }

    private void getActualActivityUrl(String url) {
        FoxBaseLogger.jLog().v("getActivityUrl:" + url);

        // The callback comes back asynchronously; data is replaced only by a reply whose
        // activityUrl is non-empty, so an earlier good value survives a bad reply. A reply without
        // a data object throws inside the try and is logged as a parse error.
        OkGo.get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response == null || response.body() == null) {
                    FoxBaseLogger.jLog().e("getActivityUrl return error!");
                    return;
                }
                FoxFloatWebActivityBean bean = null;
                try {
                    bean = FoxGsonUtil.GsonToBean(response.body(), FoxFloatWebActivityBean.class);
                    if (bean == null || TextUtils.isEmpty(bean.getData().getActivityUrl())) {
                        return;
                    }
                    data = bean.getData();
                } catch (Exception e) {
                    FoxBaseLogger.jLog().e("parse FoxFloatWebActivityBean error!");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                FoxBaseLogger.jLog().e("getActivityUrl request error:" + response.message());
            }
        });
    }

    private void openFoxActivity(String url) {
        FoxBaseLogger.jLog().d("——>openFoxActivity:url->" + url);
        // Stores the slot id under mKey only when a key was given; the key and URL then go to
        // LandActivity.
        if (!TextUtils.isEmpty(mKey)) {
            FoxBaseSPUtils.getInstance().setString(mKey, mAdslotId);
        }
        LandActivity.startActivity(mActivity, mKey, url, 8);
    }

    private void openNativeActivity(String url) {
        // The dialog is built once and reused while it exists; onDismiss clears mActivityDialog,
        // so the next open builds a fresh dialog and web view and resets isDestroyed.
        if (mActivityDialog == null) {
            mActivityDialog = new XPopup.Builder(mActivity)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .autoDismiss(false)
                    .enableDrag(false)
                    .hasShadowBg(true)
                    .setPopupCallback(new XPopupCallback() {
                        @Override
                        public void onShow() {
                            try {
                                FrameLayout.LayoutParams params =
                                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                if (mActivityDialog != null) {
                                    mActivityDialog.setLayoutParams(params);
                                }
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onDismiss() {
                            if (floatWebView != null) {
                                // Returns the ad overlay to pass-through touches, undoing the
                                // consume set when the entrance was clicked.
                                floatWebView.setConsume(false);
                            }
                            mActivityDialog = null;
                        }
                    })
                    .asCustom(new PopupActivityDialog(mActivity, mKey, url));
            ((PopupActivityDialog) mActivityDialog).setBackVisibility(false);
            ((PopupActivityDialog) mActivityDialog).setProgressBarVisibility(false);
            resetDialogSize();
            // Kept so goBack can walk this dialog's history and destroyActivityWeb can free it.
            mWebView = ((PopupActivityDialog) mActivityDialog).getWebView();
            isDestroyed = false;
        }
        mActivityDialog.show();
    }

    private void resetDialogSize() {
        try {
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mActivityDialog.setLayoutParams(params);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mActivityDialog.getPopupContentView().getLayoutParams();
            // The content fills the screen in the current orientation: short side by long side in
            // portrait, swapped in landscape.
            if (FoxBaseScreenUtils.isPortrait()) {
                layoutParams.width = TuiaUtil.getScreenShortSide();
                layoutParams.height = TuiaUtil.getScreenLongSide();
            } else {
                layoutParams.width = TuiaUtil.getScreenLongSide();
                layoutParams.height = TuiaUtil.getScreenShortSide();
            }
            mActivityDialog.getPopupContentView().setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setSystemUIVisible(boolean visible) {
        // Acts only when init was called with isSys true, the host is an AppCompatActivity and it
        // has a support action bar.
        if (mActivity != null && mUseSysActionBar && mActivity instanceof AppCompatActivity) {
            try {
                if ((( AppCompatActivity ) mActivity).getSupportActionBar() == null) {
                    return;
                }
                if (visible) {
                    (( AppCompatActivity ) mActivity).getSupportActionBar().show();
                } else {
                    (( AppCompatActivity ) mActivity).getSupportActionBar().hide();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void destroyActivityWeb() {
        if (mWebView != null) {
            // Blanks the page and its history, detaches the view by emptying its parent, then
            // destroys it; isDestroyed then keeps destroy and goBack from repeating this.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();

            if (mWebView.getParent() != null) {
                ((ViewGroup) mWebView.getParent()).removeAllViews();
            }
            mWebView.destroy();
            isDestroyed = true;
        }
    }
}
