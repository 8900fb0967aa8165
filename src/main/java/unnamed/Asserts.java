/*
 * Forwards a condition to StateChecks, which throws IllegalStateException when it is false.
 */
package unnamed;

public final class Asserts {

    private Asserts() {
    }

    public static void verify(boolean expression) {
        StateChecks.checkState(expression);
    }
}
