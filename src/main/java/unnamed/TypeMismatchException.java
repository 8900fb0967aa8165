/*
 * Checked exception that VmValue throws when a slot is asked for the wrong kind of value.
 */
package unnamed;

public class TypeMismatchException extends Exception {

    public TypeMismatchException(String message) {
        super(message);
    }
}
