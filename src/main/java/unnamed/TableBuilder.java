/*
 * Collects opcode-to-value entries in a map and turns them into OpcodeBindings. A later put
 * replaces the earlier value for the same opcode. The KeyStream constructor sets keys and uses the
 * boolean PassThroughDecoder constructor, while the other constructors leave keys null.
 */
package unnamed;

import java.util.HashMap;

/**
 * Builds the VM's opcode table. Made with a KeyStream it is the keyed program decoder instead, whose
 * decoding stays hidden: it passes the bytes through unchanged.
 */
public final class TableBuilder extends PassThroughDecoder {
    private final HashMap<Opcode, VmValue> entries;
    public final KeyStream keys;

    public TableBuilder(int capacity) {
        super(capacity);
        // capacity only sizes the map's initial table, and entries beyond it still fit.
        this.entries = new HashMap<>(capacity);
        this.keys = null;
    }

    public TableBuilder(int capacity, byte mode) {
        this(capacity);
    }

    public TableBuilder(KeyStream keys) {
        super(true);
        this.entries = new HashMap<>();
        this.keys = keys;
    }

    public void put(Opcode opcode, VmValue value) {
        this.entries.put(opcode, value);
    }

    /**
     * With copy false, the bindings share this builder's map, so later puts show up in them;
     * toTable always copies.
     */
    public OpcodeBindings build(boolean copy) {
        return new OpcodeBindings(copy ? new HashMap<>(this.entries) : this.entries);
    }

    public OpcodeBindings toTable() {
        return build(true);
    }
}
