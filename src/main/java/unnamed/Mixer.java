/*
 * Combines four ints as a + b - c + d, wrapping on int overflow; for example, 1, 2, 3, 4 gives 4.
 */
package unnamed;

public final class Mixer {

    private Mixer() {
    }

    public static int combine(int a, int b, int c, int d) {
        return a + b - c + d;
    }
}
