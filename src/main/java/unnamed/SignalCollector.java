/*
 * Holds a feature flag, the sink for gathered signals and a connection state. At class load it
 * builds a map from network state ordinals to NetworkType by matching enum names.
 */
package unnamed;

import android.net.NetworkInfo;
import android.util.SparseArray;

public final class SignalCollector {
    /** active_network_state, the ordinal of an android.net.NetworkInfo.State, to its NetworkType. */
    public static final SparseArray<NetworkType> NETWORK_STATES = new SparseArray<>();

    static {
        for (NetworkInfo.State state : NetworkInfo.State.values()) {
            // UNKNOWN has no NetworkType of the same name, so valueOf would throw
            // IllegalArgumentException; it is left out, and a lookup of its ordinal returns null.
            if (state != NetworkInfo.State.UNKNOWN) {
                NETWORK_STATES.put(state.ordinal(), NetworkType.valueOf(state.name()));
            }
        }
    }

    public final FeatureFlag settings;
    public final ResultSink callback;
    public int connectionState;

    public SignalCollector(FeatureFlag settings, ResultSink callback) {
        this.settings = settings;
        this.callback = callback;
    }
}
