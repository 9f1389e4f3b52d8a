/*
 * NetworkUtils only ever returns NONE, WIFI or MOBILE, never AUTO.
 */
package ads.network;

public enum NetworkType {
    AUTO, NONE, WIFI, MOBILE
}
