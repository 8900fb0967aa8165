/*
 * Decodes a stored offline signal from protobuf bytes into an immutable type and timestamp. parse
 * reads tags until the end of the data and keeps the last value seen for each field. It skips all
 * other fields and reports any decoding problem as ProtoParseException.
 */
package unnamed;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;

/** A signal stored while offline: field 1 its type, field 2 its timestamp, in the protobuf wire format. */
public final class OfflineSignal {
    private final int type;
    private final long timestamp;

    private OfflineSignal(int type, long timestamp) {
        this.type = type;
        this.timestamp = timestamp;
    }

    public static OfflineSignal parse(byte[] data) throws ProtoParseException {
        CodedInputStream input = CodedInputStream.newInstance(data);
        // Fields missing from the data stay 0, so input with neither field gives type 0 and
        // timestamp 0.
        int type = 0;
        long timestamp = 0L;
        try {
            for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
                // A tag is the field number shifted left by 3 plus the wire type, so 8 is field 1
                // and 16 is field 2, both as varints; the same fields sent in another wire type
                // fall through and are skipped.
                if (tag == 8) {
                    type = input.readInt32();
                } else if (tag == 16) {
                    timestamp = input.readInt64();
                } else {
                    // Skipping unknown fields lets data with extra fields still parse.
                    input.skipField(tag);
                }
            }
        } catch (IOException e) {
            // The cause is kept, so the underlying protobuf error stays available to callers.
            throw new ProtoParseException(e.getMessage(), e);
        }
        return new OfflineSignal(type, timestamp);
    }

    public int type() {
        return this.type;
    }

    public long timestamp() {
        return this.timestamp;
    }

    @Override
    public String toString() {
        return "OfflineSignal{type=" + this.type + ", timestamp=" + this.timestamp + "}";
    }
}
