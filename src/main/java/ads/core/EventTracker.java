/*
 * Sink for analytics calls, covering named events, key-value properties and numeric revenue, price
 * or level values tied to a name or slot.
 */
package ads.core;

public interface EventTracker {

    void logRevenue(String res, double value);

    void logEvent(String eventName);

    void logProperty(String k, String v);

    void logPrice(String largePrice, double value);

    void logLevel(String slot, double purchaseValue);

    void logEventWithValue(String eventName, String slotName, double value);
}
