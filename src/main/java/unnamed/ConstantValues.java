/*
 * Wraps a long as a VmValue by forwarding to VmValue.of; it cannot be instantiated.
 */
package unnamed;

public final class ConstantValues {

    private ConstantValues() {
    }

    public static VmValue of(long value) {
        return VmValue.of(value);
    }
}
