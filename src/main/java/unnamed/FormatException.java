/*
 * Carries an offset into the program alongside the message; the constructors without an offset,
 * including the one with a cause, leave it at 0.
 */
package unnamed;

/** A program whose header is malformed or cut short. */
public final class FormatException extends Exception {
    public final int offset;

    public FormatException(String message) {
        this(message, 0);
    }

    public FormatException(String message, int offset) {
        super(message);
        this.offset = offset;
    }

    public FormatException(String message, Throwable cause) {
        super(message, cause);
        this.offset = 0;
    }
}
