/*
 * Message that holds an adapter status; toBuilder starts a builder on this instance, which copies
 * it before the first change.
 */
package unnamed;

public final class LogDetails extends ProtoMessageBase {
    static final LogDetails DEFAULT_INSTANCE = new LogDetails();
    public AdapterStatus adapterStatus;

    public MessageBuilder toBuilder() {
        return new MessageBuilder(this);
    }

    public void setAdapterStatus(AdapterStatus adapterStatus) {
        this.adapterStatus = adapterStatus;
    }
}
