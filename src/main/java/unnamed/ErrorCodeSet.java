/*
 * Fixed set of error codes backed by an EnumSet; contains accepts any object and is false for
 * non-members and for null.
 */
package unnamed;

import java.util.EnumSet;
import java.util.Set;

public final class ErrorCodeSet {
    private final Set<ErrorCode> codes;

    public ErrorCodeSet(ErrorCode first, ErrorCode... rest) {
        this.codes = EnumSet.of(first, rest);
    }

    public boolean contains(Object code) {
        return this.codes.contains(code);
    }
}
