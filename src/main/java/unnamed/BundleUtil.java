/*
 * Looks up nested bundles; the fallback is a new Bundle on each call, so writes to it never reach
 * the outer bundle.
 */
package unnamed;

import android.os.Bundle;

public final class BundleUtil {

    private BundleUtil() {
    }

    /** The bundle stored under key, or an empty one when there is none. */
    public static Bundle getBundle(String key, Bundle bundle) {
        Bundle nested = bundle.getBundle(key);
        return nested != null ? nested : new Bundle();
    }
}
