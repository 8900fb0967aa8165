/*
 * Is the top-level log message, holding an offline upload report and log details. Its default
 * instance is registered at class load so that newBuilder can look it up.
 */
package unnamed;

public final class LogEnvelope extends ProtoMessageBase {
    static final LogEnvelope DEFAULT_INSTANCE = new LogEnvelope();
    public OfflineUploadReport offlineReport;
    public LogDetails details;

    static {
        registerDefaultInstance(LogEnvelope.class, DEFAULT_INSTANCE);
    }

    public static MessageBuilder newBuilder() {
        return (MessageBuilder) DEFAULT_INSTANCE.dispatchMethod(5);
    }

    public void setOfflineReport(OfflineUploadReport offlineReport) {
        this.offlineReport = offlineReport;
    }

    public LogDetails getDetails() {
        // Returning the shared LogDetails default instead of null lets callers read through it;
        // every envelope without details returns that same object.
        return this.details != null ? this.details : LogDetails.DEFAULT_INSTANCE;
    }

    public void setDetails(LogDetails details) {
        this.details = details;
    }
}
