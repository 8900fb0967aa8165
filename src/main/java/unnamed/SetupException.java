/*
 * Setup failure with an int reason code, which is 0 when the constructor without one is used.
 */
package unnamed;

public final class SetupException extends VmSetupException {
    public final int reason;

    public SetupException(String message) {
        this(message, 0);
    }

    public SetupException(String message, int reason) {
        super(message);
        this.reason = reason;
    }
}
