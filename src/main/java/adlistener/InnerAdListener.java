package adlistener;

import adapi.AdLoadListener;

import java.util.List;
import java.util.Map;

/**
 * Result of a native ad load for the SDK's own use; isFlushReq tells whether the request is over.
 */
public interface InnerAdListener {
    void onAdsLoaded(Map<String, List<AdLoadListener>> ads, boolean isFlushReq);

    void onAdFailed(int errorCode, boolean isFlushReq);
}
