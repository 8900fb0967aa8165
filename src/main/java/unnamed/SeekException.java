/*
 * Thrown by CodeReader.seek for a negative position or one past the source's end.
 */
package unnamed;

public class SeekException extends Exception {

    public SeekException(String message) {
        super(message);
    }
}
