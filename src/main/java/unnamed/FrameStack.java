/*
 * Keeps call frames last in, first out on an ArrayDeque. pushFrame adds a frame on top. popFrame
 * removes the most recent frame and throws FrameException instead of returning null when none
 * remain.
 */
package unnamed;

import java.util.ArrayDeque;

public final class FrameStack {
    public final ArrayDeque<Frame> entries = new ArrayDeque<>();

    public void pushFrame(long returnPosition, long state, int stackBase) {
        this.entries.push(new Frame(returnPosition, state, stackBase));
    }

    public Frame popFrame() throws FrameException {
        // poll returns null on an empty deque where pop would throw NoSuchElementException; this
        // turns that case into the checked FrameException.
        Frame frame = this.entries.poll();
        if (frame == null) {
            throw new FrameException("No frame to pop");
        }
        return frame;
    }

    /** A call frame: where to go on, its state (2 for a frame that handles errors) and the stack size at its start. */
    public static final class Frame {
        public final long returnPosition;
        public final long state;
        public final int stackBase;

        Frame(long returnPosition, long state, int stackBase) {
            this.returnPosition = returnPosition;
            this.state = state;
            this.stackBase = stackBase;
        }
    }
}
