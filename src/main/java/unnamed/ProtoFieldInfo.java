/*
 * Holds a predicate that accepts every int value and rejects nothing.
 */
package unnamed;

import java.util.function.IntPredicate;

public final class ProtoFieldInfo {
    /** Accepts the values that a field of this kind may hold: any value that fits in an int. */
    public static final IntPredicate VERIFIER = value -> true;

    private ProtoFieldInfo() {
    }
}
