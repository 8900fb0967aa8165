/*
 * Bundles an Android context, the ad event logger and adapter state so they can be passed around
 * together; all three are fixed at construction.
 */
package unnamed;

import android.content.Context;

public final class OfflineSignalContext {
    public final Context context;
    public final AdEventLogger logger;
    public final AdapterState status;

    public OfflineSignalContext(Context context, AdEventLogger logger, AdapterState status) {
        this.context = context;
        this.logger = logger;
        this.status = status;
    }
}
