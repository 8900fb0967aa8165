/*
 * Immutable slot value that holds either plain data or a handler Function, never both. Each
 * accessor throws TypeMismatchException when the other kind is asked for.
 */
package unnamed;

import java.util.function.Function;

/** A VM slot's value: plain data, empty (null), or an instruction handler. */
public final class VmValue {
    private final Object value;
    private final Function handler;

    private VmValue(Object value, Function handler) {
        this.value = value;
        this.handler = handler;
    }

    public static VmValue of(Object value) {
        return new VmValue(value, null);
    }

    public static VmValue ofHandler(Function handler) {
        return new VmValue(null, handler);
    }

    /** A caller's value: a Function becomes a handler, anything else plain data. */
    public static VmValue from(Object value) {
        // Any Function is stored as a handler, even one meant as data, so unwrap() on the result
        // throws.
        return value instanceof Function ? ofHandler((Function) value) : of(value);
    }

    public Function asFunction() throws TypeMismatchException {
        if (this.handler == null) {
            // An empty slot (null data) also lands here, with the message "Not callable: null".
            throw new TypeMismatchException("Not callable: " + this.value);
        }
        return this.handler;
    }

    public Object unwrap() throws TypeMismatchException {
        if (this.handler != null) {
            throw new TypeMismatchException("A handler is not data");
        }
        // Returns null for an empty slot. ofHandler(null) also gives an empty slot, because both
        // fields are then null.
        return this.value;
    }
}
