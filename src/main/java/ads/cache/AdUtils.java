package ads.cache;

import android.content.Context;

import com.huawei.hms.ads.RequestOptions;
import com.huawei.openalliance.ad.inter.HiAd;

/**
 * Helpers around the ad SDK's shared settings.
 */
public final class AdUtils {
    private AdUtils() {
    }

    /** Hands the app's request options to the SDK's shared instance; null leaves it unchanged. */
    public static void applyRequestOptions(Context context, RequestOptions requestOptions) {
        if (requestOptions == null) {
            return;
        }
        HiAd.getInstance(context).setRequestOptions(requestOptions);
    }
}
