package adlistener;

import java.util.List;

/**
 * Told the content ids that the ad service found invalid.
 */
public interface InvalidIdListener {
    void onInvalidContentIds(List<String> invalidContentIds);
}
