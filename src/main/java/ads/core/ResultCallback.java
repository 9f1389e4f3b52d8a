/*
 * Single-method callback that reports a boolean outcome.
 */
package ads.core;

public interface ResultCallback {
    void onResult(boolean result);
}
