/*
 * Growable array of VmValue slots that checks indexes against the live size rather than the
 * capacity, and throws StackException on underflow or on a bad index.
 */
package unnamed;

import java.util.Arrays;

/** The VM's slots: handlers and constants first, then the values that programs push. */
public final class ValueStack {
    private VmValue[] slots = new VmValue[64];
    public int size;

    public void push(VmValue value) {
        if (this.size == this.slots.length) {
            // Doubles the capacity when the array is full, so the 65th push grows 64 slots to 128.
            this.slots = Arrays.copyOf(this.slots, this.size * 2);
        }
        this.slots[this.size++] = value;
    }

    public VmValue pop() throws StackException {
        if (this.size == 0) {
            throw new StackException("The stack is empty");
        }
        VmValue value = this.slots[--this.size];
        // Clears the vacated slot so the popped value is not kept reachable by the array.
        this.slots[this.size] = null;
        return value;
    }

    public VmValue get(long index) throws StackException {
        return this.slots[checkIndex(index)];
    }

    public void set(long index, VmValue value) throws StackException {
        this.slots[checkIndex(index)] = value;
    }

    private int checkIndex(long index) throws StackException {
        // Indexes arrive as longs and are checked before narrowing, so a value beyond int range
        // fails here instead of wrapping. An index equal to size, such as 3 with three values, is
        // rejected.
        if (index < 0L || index >= this.size) {
            throw new StackException("No slot " + index);
        }
        return (int) index;
    }
}
