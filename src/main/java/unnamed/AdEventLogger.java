/*
 * Keeps one envelope builder per logger and writes each event code, with the envelope built so
 * far, to the device log only while enabled is true; calls on one logger are serialized.
 */
package unnamed;

import android.util.Log;

/**
 * Collects the log envelope of the ad events. The upload to the logging server is not rebuilt:
 * logEvent writes the event and its envelope to the device log instead.
 */
public final class AdEventLogger {
    public boolean enabled;
    public final MessageBuilder builder = LogEnvelope.newBuilder();

    public synchronized void logEvent(int eventCode) {
        if (this.enabled) {
            Log.i("AdEventLogger", "event " + eventCode + ": " + this.builder.build());
        }
    }
}
