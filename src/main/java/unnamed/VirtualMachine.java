/*
 * Bundles a VM's value stack, code reader and frame stack with an error slot that handlers may set
 * for later reporting.
 */
package unnamed;

import java.util.Optional;

public final class VirtualMachine {
    public final ValueStack stack;
    public final CodeReader reader;
    public final FrameStack frames = new FrameStack();
    /** An error that a handler leaves for the unwinding of frames to report, or null. */
    public ErrorCode error;

    public VirtualMachine(ValueStack stack, CodeReader reader) {
        this.stack = stack;
        this.reader = reader;
    }

    /**
     * Wraps the nullable error so that callers test for presence instead of null.
     */
    public Optional pendingError() {
        return Optional.ofNullable(this.error);
    }
}
