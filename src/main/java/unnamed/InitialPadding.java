/*
 * Immutable holder of start, end and bottom padding, passed to InsetsListener alongside each new
 * set of insets.
 */
package unnamed;

/** A view's padding before any insets were applied, start and end relative to its layout direction. */
public final class InitialPadding {
    public final int start;
    public final int end;
    public final int bottom;

    public InitialPadding(int start, int end, int bottom) {
        this.start = start;
        this.end = end;
        this.bottom = bottom;
    }
}
