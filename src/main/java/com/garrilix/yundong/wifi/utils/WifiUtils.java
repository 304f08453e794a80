package com.garrilix.yundong.wifi.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.garrilix.yundong.App;

public class WifiUtils {

    /**
     * The connected Wi-Fi's SSID without its quotes, empty when it is unknown.
     */
    public static String getWifiName() {
        WifiManager wifiManager = (WifiManager) App.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String ssid = wifiManager.getConnectionInfo().getSSID();
        if (WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        return ssid.replace("\"", "");
    }
}
