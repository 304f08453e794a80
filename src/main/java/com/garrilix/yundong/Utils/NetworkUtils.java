/*
 * Classifies the current connection from ConnectivityManager's active network, using the
 * application context held by App.
 */
package com.garrilix.yundong.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garrilix.yundong.App;

public class NetworkUtils {

    public enum NetworkType {
        NETWORK_NO, NETWORK_WIFI, NETWORK_MOBILE
    }

    /**
     * The kind of the active network: none when there is none connected.
     */
    public static NetworkType getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that exists but isn't connected also counts as none.
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        // Any connected type other than Wi-Fi, such as Ethernet, is reported as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.NETWORK_WIFI : NetworkType.NETWORK_MOBILE;
    }
}
