/*
 * Keeps one shared instance, created lazily under the lock, that holds an access token string and
 * a provider of type s. The stored token and the provider are independent: getAccessToken returns
 * whatever was last set, while fetchAccessToken asks the provider on each call.
 */
package adloader;

import com.huawei.hms.ads.fe;
import com.huawei.hms.ads.s;

public class AccessTokenManager {
    public static final byte[] lock = new byte[0];

    public static AccessTokenManager instance;

    public String accessToken;

    public s accessTokenProvider;

    public static AccessTokenManager getInstance() {
        synchronized (lock) {
            if (null == instance) {
                instance = new AccessTokenManager();
            }
            return instance;
        }
    }

    public void setAccessTokenProvider (s accessTokenProvider) {
        this.accessTokenProvider = accessTokenProvider;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return this.accessToken;
    }

    /**
     * Returns null when no provider has been set; otherwise returns the provider's Code() result
     * without storing it in accessToken.
     */
    public String fetchAccessToken() {
        if (accessTokenProvider == null) {
            fe.V("AdATManager", "accessTokenProvider is null, return");
            return null;
        }
        return accessTokenProvider.Code();
    }


}
