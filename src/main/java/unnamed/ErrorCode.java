/*
 * Lists the error kinds a run can report; RecoverableErrors chooses among them.
 */
package unnamed;

public enum ErrorCode {
    READ_FAILED,
    MISSING_VALUE,
    NOT_CALLABLE,
    HANDLER_FAILED,
    UNWIND
}
