/*
 * Immutable holder of a default instance, a field-info string and an object array; the array is
 * kept as given, not copied.
 */
package unnamed;

/** A message's field layout: its default instance, the encoded field info and the objects it names. */
public final class ProtoRawInfo {
    public final Object defaultInstance;
    public final String info;
    public final Object[] objects;

    public ProtoRawInfo(Object defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
