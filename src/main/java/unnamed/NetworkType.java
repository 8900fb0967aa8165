/*
 * Mirrors the NetworkInfo.State names other than UNKNOWN, plus UNSPECIFIED, so that valueOf can
 * map them by name.
 */
package unnamed;

/** The state of the active network, as android.net.NetworkInfo.State names it. */
public enum NetworkType {
    UNSPECIFIED,
    CONNECTING,
    CONNECTED,
    SUSPENDED,
    DISCONNECTING,
    DISCONNECTED
}
