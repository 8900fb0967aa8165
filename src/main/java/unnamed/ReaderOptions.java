/*
 * Holds an int of option flags for a CodeReader, fixed at construction.
 */
package unnamed;

public final class ReaderOptions {
    public final int flags;

    public ReaderOptions(int flags) {
        this.flags = flags;
    }
}
