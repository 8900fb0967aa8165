/*
 * Boolean flag that is volatile, so a value set on one thread is seen by readers on others.
 */
package unnamed;

public final class FeatureFlag {
    public volatile boolean value;

    public boolean isSet() {
        return this.value;
    }
}
