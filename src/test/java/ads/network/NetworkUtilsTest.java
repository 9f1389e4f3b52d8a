/*
 * Checks how NetworkUtils classifies the active network by installing a Robolectric NetworkInfo
 * for wifi, mobile, none and ethernet.
 */
package ads.network;

import static android.net.ConnectivityManager.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Installs a connected network of the given type, or none when type is null, and returns the
     * type, availability and wifi flags joined by spaces.
     */
    private String with(Integer type) {
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                type == null ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
                        true, NetworkInfo.State.CONNECTED));
        return NetworkUtils.getNetworkType(ctx) + " " + NetworkUtils.isNetworkAvailable(ctx) + " "
                + NetworkUtils.isWifi(ctx);
    }

    @Test
    public void networkTypeByActiveTransport() {
        assertEquals("WIFI true true", with(TYPE_WIFI));
        assertEquals("MOBILE true false", with(TYPE_MOBILE));
        assertEquals("NONE false false", with(null));
        // Ethernet is connected, yet it is reported the same as no network: NONE, unavailable and
        // not wifi.
        assertEquals("NONE false false", with(TYPE_ETHERNET));
    }
}
