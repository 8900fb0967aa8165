/*
 * Base decoder whose decode returns its input unchanged; CodeReader masks each result to one byte.
 */
package unnamed;

/** Decodes the program's bytes as they are read. The hidden decoders pass them through unchanged. */
public class PassThroughDecoder {

    public PassThroughDecoder(boolean keyed) {
    }

    public PassThroughDecoder(int mode) {
    }

    public int decode(int value) {
        return value;
    }
}
