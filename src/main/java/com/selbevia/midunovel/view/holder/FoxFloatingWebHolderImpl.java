/*
 * Runs one floating web ad per instance, tied together by a random key. The constructor creates
 * the FloatingWebAd with that key, reads the entrance url from shared preferences and registers
 * this object as an observer under the key. Callers must set the host activity and the app key and
 * secret before calling loadFloatingWebAd. That method checks its inputs, builds a signed entrance
 * url, initialises and shows the ad, then reports success. update passes ad messages on to the
 * stored listener, and destroy releases the ad and unregisters the observer.
 */
package com.selbevia.midunovel.view.holder;

import android.app.Activity;
import android.text.TextUtils;

import com.selbevia.midunovel.base.util.FoxBaseCommonUtils;
import com.selbevia.midunovel.base.util.FoxBaseDensityUtils;
import com.selbevia.midunovel.base.util.FoxBaseLogger;
import com.selbevia.midunovel.base.util.FoxBaseSPUtils;
import com.selbevia.midunovel.view.FloatingWebAd;
import com.selbevia.midunovel.view.video.FoxListenerObserver;
import com.selbevia.midunovel.view.video.utils.FoxListenerManager;

import java.util.UUID;

public class FoxFloatingWebHolderImpl implements FoxFloatingWebHolder, FoxListenerObserver {

    public String key;
    public Activity mActivity;

    /**
     * 悬浮升级广告
     */
    public FloatingWebAd floatingWebAd;

    /**
     * 悬浮广告的入口
     */
    public String mEntranceUrl;

    /**
     * 项目的appKey
     */
    public String mAppKey;

    /**
     * 项目的appSecret
     */
    public String mAppSecret;

    public FloatingWebAdLoadListener listener;

    public FoxFloatingWebHolderImpl() {
        // The same random key names the ad and the observer registration, so destroy must
        // unregister with this exact value.
        key = UUID.randomUUID().toString();
        floatingWebAd = new FloatingWebAd(key);
        // Read only once here, so later changes to the stored value do not reach this instance; an
        // empty value makes every load fail with 400.
        mEntranceUrl = FoxBaseSPUtils.getInstance().getString("floating_web_ad_url", "");
        FoxListenerManager.getInstance().registrationObserver(key, this);
    }

    @Override
    public void destroy() {
        if (floatingWebAd != null) {
            floatingWebAd.destroy();
        }
        // Uses the same key as the constructor's registration, so update is no longer called after
        // destroy.
        FoxListenerManager.getInstance().unregistrationObserver(key, this);
    }

    /**
     * Returns false when there is no ad; otherwise returns whatever the ad's own goBack reports.
     */
    public boolean goBack(){
        if (floatingWebAd!=null){
            return floatingWebAd.goBack();
        }
        return false;
    }

    /**
     * 设置宿主
     *
     * @param activity 打开悬浮广告的宿主Activity
     */
    @Override
    public void setFloatingHost(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 配置参数
     *
     * @param appKey    项目的appkey
     * @param appSecret 项目的appSecret
     */
    @Override
    public void setConfigInfo(String appKey, String appSecret) {
        mAppKey = appKey;
        mAppSecret = appSecret;
    }

    @Override
    public void loadFloatingWebAd(int adSlotId, String extra, String left, String top, String right, String bottom, FloatingWebAdLoadListener l) {
        // A null listener is only logged; the load still goes ahead, with no results reported.
        if (l == null) {
            FoxBaseLogger.jLog().e("悬浮升级广告的回调监听为空!");
        }
        // Kept so that update can forward later ad messages to the caller.
        this.listener = l;

        // The url is checked before the host, so if both are missing the caller gets 400 rather
        // than 401.
        if (TextUtils.isEmpty(mEntranceUrl)) {
            if (l != null) {
                l.onLoadFailed(400, "悬浮升级广告入口url为空");
            }
            return;
        }
        if (mActivity == null) {
            if (l != null) {
                l.onLoadFailed(401, "悬浮升级广告宿主为空");
            }
            return;
        }

        String md = FoxBaseCommonUtils.getMD();
        // Math.random is in [0,1), so the factor is in [1,10) and the nonce is a six-digit number
        // from 100000 to 999999; for example 0.5 gives 5.5 × 100000 = 550000.
        int nonce = (int) ((Math.random() * 9 + 1) * 100000);
        long timestamp = System.currentTimeMillis();

        StringBuilder builder = new StringBuilder();
        // A url that already has a query string gets the new parameters joined with "&"; otherwise
        // "?" starts the query.
        if (mEntranceUrl.contains("?")) {
            builder.append(mEntranceUrl).append("&");
        } else {
            builder.append(mEntranceUrl).append("?");
        }
        builder.append("adslotId=").append(adSlotId);
        builder.append("&").append("appKey=").append(mAppKey);
        builder.append("&").append("md=").append(md);
        builder.append("&").append("timestamp=").append(timestamp);
        builder.append("&").append("nonce=").append(nonce);
        // The signature covers appSecret, md, nonce and timestamp in this fixed order and is
        // hashed with sha1. It must use the same md, nonce and timestamp values that were put into
        // the url, and the secret itself appears only inside the hash.
        String tempSign = "appSecret=" + mAppSecret +
                "&md=" + md +
                "&nonce=" + nonce +
                "&timestamp=" + timestamp;
        String sign = FoxBaseCommonUtils.sha1(tempSign);
        builder.append("&").append("signature=").append(sign);
        builder.append("&").append("sourceType=").append("1");
        builder.append("&").append("isimageUrl=").append("1");
        // The device id comes from FoxBaseCommonUtils.getIMEI and is added as a plain query value.
        builder.append("&").append("device_id=").append(FoxBaseCommonUtils.getIMEI());

        // Each non-empty margin is read as dp and sent in pixels for this host; a non-numeric
        // value makes Float.parseFloat throw, and since nothing here catches it, the exception
        // reaches the caller before the ad is shown.
        if (!TextUtils.isEmpty(left)) {
            builder.append("&").append("left=").append(FoxBaseDensityUtils.dp2px(mActivity, Float.parseFloat(left)));
        }
        if (!TextUtils.isEmpty(top)) {
            builder.append("&").append("top=").append(FoxBaseDensityUtils.dp2px(mActivity, Float.parseFloat(top)));
        }
        if (!TextUtils.isEmpty(right)) {
            builder.append("&").append("right=").append(FoxBaseDensityUtils.dp2px(mActivity, Float.parseFloat(right)));
        }
        if (!TextUtils.isEmpty(bottom)) {
            builder.append("&").append("bottom=").append(FoxBaseDensityUtils.dp2px(mActivity, Float.parseFloat(bottom)));
        }

        FoxBaseLogger.jLog().d("悬浮升级完整的入口url:" + builder.toString());
        // init must come before show so the ad has its host, slot and url when it is displayed.
        floatingWebAd.init(mActivity, adSlotId, builder.toString());
        floatingWebAd.show();
        if (l!=null){
            l.onLoadSuccess();
        }
    }

    @Override
    public void update(String key, Object value) {
        // This key is the update parameter, not the field; any key containing the marker matches,
        // and the value is cast to String, so it must be one.
        if (key.contains("key_ad_message")) {
            if (listener != null) {
                listener.onAdMessage((String) value);
            }
        }
    }
}
