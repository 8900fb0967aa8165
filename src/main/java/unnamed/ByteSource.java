/*
 * Wraps a byte array for length checks and indexed reads. byteAt narrows its long index to int, so
 * callers such as CodeReader check bounds first.
 */
package unnamed;

/** The bytes a VM program is read from. */
public final class ByteSource {
    public static final ByteSource EMPTY = new ByteSource(new byte[0]);

    private final byte[] bytes;

    public ByteSource(byte[] bytes) {
        this.bytes = bytes;
    }

    public int length() {
        return this.bytes.length;
    }

    public byte byteAt(long index) {
        return this.bytes[(int) index];
    }
}
