/*
 * Immutable holder of a seed, a round count and an int table; the table array is stored as given,
 * not copied.
 */
package unnamed;

/** The key stream of the hidden program decoder: its seed, rounds and table. */
public final class KeyStream {
    public final int seed;
    public final int rounds;
    public final int[] table;

    public KeyStream(int seed, int rounds, int[] table) {
        this.seed = seed;
        this.rounds = rounds;
        this.table = table;
    }
}
