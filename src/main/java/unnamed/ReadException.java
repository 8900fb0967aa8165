/*
 * Thrown by CodeReader when a read would run past the end of its source.
 */
package unnamed;

public class ReadException extends Exception {

    public ReadException(String message) {
        super(message);
    }
}
