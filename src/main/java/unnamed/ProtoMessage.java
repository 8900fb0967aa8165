/*
 * Message type with three int fields. The static block creates and registers one default instance
 * before any dispatch can return it.
 */
package unnamed;

public final class ProtoMessage extends ProtoMessageBase {
    private static final ProtoMessage DEFAULT_INSTANCE;
    private int flags_;
    private int sequenceNumber_;
    private int status_;

    static {
        ProtoMessage protoMessage = new ProtoMessage();
        DEFAULT_INSTANCE = protoMessage;
        ProtoMessageBase.registerDefaultInstance(ProtoMessage.class, protoMessage);
    }

    /**
     * The code is shifted down by one before matching. Code 1 gives the byte 1, 3 the field layout
     * info, 4 a new empty message, 5 a builder and 6 the shared default. Any other code reaches
     * the throw.
     */
    @Override
    public final Object dispatchMethod(int i) {
        int index = i - 1;
        if (index == 0) {
            return (byte) 1;
        }
        if (index == 2) {
            return new ProtoRawInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ProtoFieldInfo.VERIFIER, "", ProtoDefaultFields.VERIFIER});
        }
        if (index == 3) {
            return new ProtoMessage();
        }
        if (index == 4) {
            return new ProtoBuilderWrapper(DEFAULT_INSTANCE);
        }
        if (index != 5) {
            throw null;
        }
        return DEFAULT_INSTANCE;
    }
}
