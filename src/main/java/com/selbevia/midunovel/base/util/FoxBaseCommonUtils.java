package com.selbevia.midunovel.base.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import okio.ByteString;

public class FoxBaseCommonUtils {

    public static void startActivity(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The device id that an app can read (the IMEI itself is kept from apps).
     */
    public static String getIMEI() {
        return Settings.Secure.getString(FoxBaseUtils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * MD5 hex of the device id (of "null" where there is none, as device_id then says).
     */
    public static String getMD() {
        return ByteString.encodeUtf8(String.valueOf(getIMEI())).md5().hex();
    }

    public static String sha1(String text) {
        return ByteString.encodeUtf8(text).sha1().hex();
    }
}
