package ads.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The ad info sent with requests: an advertising id made once per install and kept in private
 * preferences.
 */
public final class AdInfoUtil {
    private static final String KEY_AD_ID = "ad_id";

    private AdInfoUtil() {
    }

    public static synchronized String getAdInfo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("hiad_ad_info", Context.MODE_PRIVATE);
        String adId = prefs.getString(KEY_AD_ID, null);
        if (adId == null) {
            adId = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_AD_ID, adId).apply();
        }
        return adId;
    }
}
