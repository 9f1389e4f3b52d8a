package callback;

/**
 * The game's ad callback; each call names the ad by its tag or type.
 */
public interface AdCallback {

    void onAdClick(String tag);

    void onAdClose(String tag);

    void onAdResult(boolean success, String tag);

    void onAdShow(String tag);
}
