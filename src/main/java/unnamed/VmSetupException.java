/*
 * Checked exception that carries only a message, with no cause.
 */
package unnamed;

/** A failure while the VM sets itself up. */
public class VmSetupException extends Exception {

    public VmSetupException(String message) {
        super(message);
    }
}
