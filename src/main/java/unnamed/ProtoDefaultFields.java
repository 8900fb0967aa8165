/*
 * Holds a predicate that accepts zero and rejects every other int.
 */
package unnamed;

import java.util.function.IntPredicate;

public final class ProtoDefaultFields {
    /** Accepts only the default, unset value of a field. */
    public static final IntPredicate VERIFIER = value -> value == 0;

    private ProtoDefaultFields() {
    }
}
