/*
 * Holds a message instance and a shared flag. Construction and build set the flag, and copyOnWrite
 * clones the instance once before a change. Writers that call copyOnWrite first therefore leave
 * built messages and default instances unaltered.
 */
package unnamed;

/** Builds a message; once built, or while it holds a shared instance, the next write works on a copy. */
public class MessageBuilder {
    public ProtoMessageBase instance;
    private boolean shared;

    public MessageBuilder(ProtoMessageBase instance) {
        this.instance = instance;
        this.shared = true;
    }

    public final void copyOnWrite() {
        if (this.shared) {
            // copy clones shallowly, so fields that point to objects, such as a signal list, stay
            // shared with the source.
            this.instance = this.instance.copy();
            this.shared = false;
        }
    }

    public final ProtoMessageBase build() {
        this.shared = true;
        return this.instance;
    }
}
