/*
 * Writes errors to the device log under the tag Ads, either statically or through an instance.
 */
package unnamed;

import android.util.Log;

public final class AdLog {
    private static final String TAG = "Ads";

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public void report(String where, Throwable error) {
        Log.e(TAG, where, error);
    }
}
