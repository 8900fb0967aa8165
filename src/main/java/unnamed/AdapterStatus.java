/*
 * Holds an adapter's major, minor and availability numbers as a message. Its default instance is
 * registered at class load so that newBuilder can find it. The builder starts from that shared
 * default and copies it before the first write.
 */
package unnamed;

public final class AdapterStatus extends ProtoMessageBase {
    static final AdapterStatus DEFAULT_INSTANCE = new AdapterStatus();
    public int major;
    public int minor;
    public int availability;

    static {
        registerDefaultInstance(AdapterStatus.class, DEFAULT_INSTANCE);
    }

    public static MessageBuilder newBuilder() {
        return (MessageBuilder) DEFAULT_INSTANCE.dispatchMethod(5);
    }

    public void setMajor(int major) {
        this.major = major;
    }

    public void setMinor(int minor) {
        this.minor = minor;
    }

    public void setAvailability(int availability) {
        this.availability = availability;
    }
}
