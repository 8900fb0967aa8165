/*
 * Fills a map from negative codes to opcodes at class load: ordinal 0 maps from -1 and ordinal 5
 * from -6. The keys are boxed Long, so lookups must use long values.
 */
package unnamed;

import java.util.HashMap;

public final class OpcodeTable {
    /** Each opcode by its code, -1 to -82. */
    public static final HashMap<Long, Opcode> BY_CODE = new HashMap<>();

    static {
        for (Opcode opcode : Opcode.values()) {
            BY_CODE.put(-(opcode.ordinal() + 1L), opcode);
        }
    }

    private OpcodeTable() {
    }
}
