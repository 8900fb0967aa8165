/*
 * Checked exception that carries only a message.
 */
package unnamed;

public class StackException extends Exception {

    public StackException(String message) {
        super(message);
    }
}
