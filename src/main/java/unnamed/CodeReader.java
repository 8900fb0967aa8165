/*
 * Gives a cursor over a ByteSource whose positions count from start. seek moves the cursor after a
 * bounds check. readInt and readLong put bytes together through the decoder and advance the cursor
 * by the count read. A read that fails its bounds check leaves the position where it was.
 */
package unnamed;

/** Reads a program little-endian from a byte source, through a decoder, from a start offset on. */
public final class CodeReader {
    private final ByteSource source;
    private final int start;
    private long position;
    public ReaderOptions options;
    public PassThroughDecoder decoder;

    public CodeReader(ByteSource source, int start, PassThroughDecoder decoder) {
        this.source = source;
        this.start = start;
        this.decoder = decoder;
    }

    public void seek(long position) throws SeekException {
        // A position equal to the remaining length passes, so seeking to the very end is allowed,
        // and any read from there then fails.
        if (position < 0L || this.start + position > this.source.length()) {
            throw new SeekException("Cannot seek to " + position);
        }
        this.position = position;
    }

    public long position() {
        return this.position;
    }

    public int readInt() throws ReadException {
        // Only the low four bytes are read, and they fit an int exactly: bytes 0xFF 0xFF 0xFF 0xFF
        // read as -1.
        return (int) read(4);
    }

    public long readLong() throws ReadException {
        return read(8);
    }

    private long read(int count) throws ReadException {
        long offset = this.start + this.position;
        if (offset + count > this.source.length()) {
            throw new ReadException("Cannot read " + count + " bytes at " + this.position);
        }
        long value = 0L;
        for (int i = 0; i < count; i++) {
            // Each decoded byte is masked to 0..255 before shifting, so sign extension cannot
            // spill into higher bytes. For example, bytes 0x01 0x02 0x00 0x00 give 0x0201, which
            // is 513.
            value |= (long) (this.decoder.decode(this.source.byteAt(offset + i)) & 0xff) << (8 * i);
        }
        this.position += count;
        return value;
    }
}
