/*
 * Checked exception wrapping the I/O error that stopped a message from parsing.
 */
package unnamed;

public final class ProtoParseException extends Exception {

    public ProtoParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
