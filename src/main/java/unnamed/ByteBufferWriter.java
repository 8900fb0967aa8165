/*
 * Collects byte ranges into one growable array, but only while active is set. Each append copies
 * the range after the bytes already held and advances size.
 */
package unnamed;

import java.util.Arrays;

public final class ByteBufferWriter {
    public boolean active;
    public byte[] buffer;
    public int lastOffset;
    public int size;
    public static final byte[] START_CODE = {0, 0, 1};

    public final void append(byte[] data, int start, int end) {
        if (this.active) {
            int count = end - start;
            byte[] current = this.buffer;
            int length = current.length;
            int required = this.size + count;
            // Grows to twice the required length. For example, size 10, capacity 12 and 5 new
            // bytes need 15, so the array becomes 30.
            if (length < required) {
                this.buffer = Arrays.copyOf(current, required + required);
            }
            System.arraycopy(data, start, this.buffer, this.size, count);
            this.size += count;
        }
    }
}
