/*
 * Gives read access to opcode bindings; the map is used as given, so TableBuilder.build(false)
 * leaves it shared with the builder.
 */
package unnamed;

import java.util.Map;

public final class OpcodeBindings {
    private final Map<Opcode, VmValue> bindings;

    public OpcodeBindings(Map<Opcode, VmValue> bindings) {
        this.bindings = bindings;
    }

    /** The value bound to the opcode, or an empty value where the table binds none. */
    public VmValue get(Opcode opcode) {
        VmValue value = this.bindings.get(opcode);
        return value != null ? value : VmValue.of(null);
    }
}
