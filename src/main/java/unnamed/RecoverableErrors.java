/*
 * Holds the set of recoverable codes, which has HANDLER_FAILED as its only member.
 */
package unnamed;

public final class RecoverableErrors {
    /** Errors that a handling frame may catch: the frames are unwound to it instead of the run failing at once. */
    public static final ErrorCodeSet CODES = new ErrorCodeSet(ErrorCode.HANDLER_FAILED);

    private RecoverableErrors() {
    }
}
