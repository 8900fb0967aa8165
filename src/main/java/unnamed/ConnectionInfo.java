/*
 * Holds connectivity and network generation numbers as a message. Its default instance is
 * registered at class load so that newBuilder can find it. The builder starts from that shared
 * default and copies it before the first write.
 */
package unnamed;

public final class ConnectionInfo extends ProtoMessageBase {
    static final ConnectionInfo DEFAULT_INSTANCE = new ConnectionInfo();
    public int connectivity;
    public int networkGeneration;

    static {
        registerDefaultInstance(ConnectionInfo.class, DEFAULT_INSTANCE);
    }

    public static MessageBuilder newBuilder() {
        return (MessageBuilder) DEFAULT_INSTANCE.dispatchMethod(5);
    }

    public void setConnectivity(int connectivity) {
        this.connectivity = connectivity;
    }

    public void setNetworkGeneration(int networkGeneration) {
        this.networkGeneration = networkGeneration;
    }
}
