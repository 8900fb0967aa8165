/*
 * MessageBuilder begun from a given default instance, shared until its first copy.
 */
package unnamed;

public final class ProtoBuilderWrapper extends MessageBuilder {

    public ProtoBuilderWrapper(ProtoMessage defaultInstance) {
        super(defaultInstance);
    }
}
