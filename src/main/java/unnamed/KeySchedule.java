/*
 * Holds one static int table with no entries; the class cannot be instantiated.
 */
package unnamed;

public final class KeySchedule {
    /** The hidden key table; it stays hidden, so it is empty. */
    public static final int[] TABLE = {};

    private KeySchedule() {
    }
}
