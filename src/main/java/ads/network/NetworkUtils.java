/*
 * Classifies the active connection through Android's ConnectivityManager. Both boolean helpers
 * derive their answer from that classification and query the system again on each call.
 */
package ads.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both map to NONE, which
        // isNetworkAvailable reads as offline.
        if (cm == null) return NetworkType.NONE;

        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null) return NetworkType.NONE;

        int type = info.getType();
        if (type == ConnectivityManager.TYPE_WIFI) return NetworkType.WIFI;
        if (type == ConnectivityManager.TYPE_MOBILE) return NetworkType.MOBILE;
        // Other connection types, such as Ethernet, also give NONE, so isNetworkAvailable reports
        // them as unavailable.
        return NetworkType.NONE;
    }

    public static boolean isNetworkAvailable(Context context) {
        return getNetworkType(context) != NetworkType.NONE;
    }

    public static boolean isWifi(Context context) {
        return getNetworkType(context) == NetworkType.WIFI;
    }
}
