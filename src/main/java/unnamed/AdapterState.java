/*
 * Mutable holder of an adapter's major and minor numbers and whether it is available.
 */
package unnamed;

public final class AdapterState {
    public int major;
    public int minor;
    public boolean available;
}
