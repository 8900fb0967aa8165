/*
 * Checked exception thrown when a frame stack operation fails, such as popping an empty stack.
 */
package unnamed;

public class FrameException extends Exception {

    public FrameException(String message) {
        super(message);
    }
}
