/*
 * Exception that carries the stage of a failure and, when one instruction failed, its error code
 * and position. The cause-based form has no code.
 */
package unnamed;

/** A VM failure: the stage it happened in and, for a failed instruction, its error code and position. */
public final class VmException extends Exception {
    public final FailureStage stage;
    public final ErrorCode code;
    public final long position;

    public VmException(FailureStage stage, Throwable cause) {
        super(stage.name(), cause);
        this.stage = stage;
        this.code = null;
        // -1 marks that no instruction position applies.
        this.position = -1L;
    }

    public VmException(FailureStage stage, ErrorCode code, long position) {
        // The message joins stage, code and position, so stage X with code Y at 12 reads "X: Y at
        // 12".
        super(stage + ": " + code + " at " + position);
        this.stage = stage;
        this.code = code;
        this.position = position;
    }
}
