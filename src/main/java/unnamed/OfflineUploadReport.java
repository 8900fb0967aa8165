/*
 * Summarizes offline uploads as a message: package name, device model, request counts, stored
 * signals and two times. Its default instance is registered at class load so that newBuilder can
 * find it. A builder copies that instance before changing it.
 */
package unnamed;

import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class OfflineUploadReport extends ProtoMessageBase {
    static final OfflineUploadReport DEFAULT_INSTANCE = new OfflineUploadReport();
    public String packageName;
    public String deviceModel;
    public int failedRequests;
    public int totalRequests;
    public int completedRequests;
    /**
     * Starts as the immutable empty list, so adding in place would throw
     * UnsupportedOperationException; addAllSignals always builds a new list instead.
     */
    public List<OfflineSignal> signals = Collections.emptyList();
    public long uploadTime;
    public long lastRequestTime;

    static {
        registerDefaultInstance(OfflineUploadReport.class, DEFAULT_INSTANCE);
    }

    public static MessageBuilder newBuilder() {
        return (MessageBuilder) DEFAULT_INSTANCE.dispatchMethod(5);
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void applyDeviceModel() {
        // Build.MODEL is the device's model string, read when this is called.
        this.deviceModel = Build.MODEL;
    }

    public void setFailedRequests(int failedRequests) {
        this.failedRequests = failedRequests;
    }

    public void addAllSignals(List<OfflineSignal> values) {
        // A copy shares its list with the original, so the list is replaced rather than changed.
        List<OfflineSignal> merged = new ArrayList<>(this.signals);
        // For example, two stored signals plus three new ones give a fresh list of five, and the
        // old list keeps its two.
        merged.addAll(values);
        this.signals = merged;
    }

    public void setTotalRequests(int totalRequests) {
        this.totalRequests = totalRequests;
    }

    public void setCompletedRequests(int completedRequests) {
        this.completedRequests = completedRequests;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public void setLastRequestTime(long lastRequestTime) {
        this.lastRequestTime = lastRequestTime;
    }
}
