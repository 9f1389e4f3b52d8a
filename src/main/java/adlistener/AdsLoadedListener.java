package adlistener;

import adapi.AdLoadListener;

import java.util.List;
import java.util.Map;

/**
 * Result of a native ad load: the ads by slot id, or an error code.
 */
public interface AdsLoadedListener {
    void onAdsLoaded(Map<String, List<AdLoadListener>> ads);

    void onAdFailed(int errorCode);
}
