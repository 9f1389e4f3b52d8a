package ads.cache;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.huawei.hms.ads.fe;

import java.util.Locale;

/**
 * Device and app settings sent with ad requests.
 */
public final class ConfigUtil {
    private ConfigUtil() {
    }

    /** The first locale of the app's configuration as a language tag, such as "zh-CN". */
    public static String getLocale(Context context) {
        return locale(context).toLanguageTag();
    }

    /**
     * The upper-case country of the SIM card, else of the network, else of the locale.
     */
    public static String getCountryCode(Context context) {
        String country = null;
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null) {
            country = telephony.getSimCountryIso();
            if (TextUtils.isEmpty(country)) {
                country = telephony.getNetworkCountryIso();
            }
        }
        if (TextUtils.isEmpty(country)) {
            country = locale(context).getCountry();
        }
        return country.toUpperCase(Locale.ENGLISH);
    }

    /** The app's version name, or null when the package cannot be read. */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            fe.I("ConfigUtil", "no package info for %s", context.getPackageName());
            return null;
        }
    }

    private static Locale locale(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }
}
