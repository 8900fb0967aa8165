/*
 * Robolectric tests for uploading stored offline signals, and for turning a signals bundle into ad
 * formats, connection info and a network type. The upload tests fill the SignalStatsDb tables
 * directly with encoded signals and counter values, flush through a DispatchAdapter, then read the
 * report the logger built and check the tables again. The bundle tests run a SignalCollector whose
 * callback collects each delivered ValueBag, and inspect its target, payload and extra.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;

import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SignalsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Encodes a minimal protobuf message with the type as field 1 and the timestamp as field 2,
     * the form the flush is expected to parse.
     */
    static byte[] signal(int type, long timestamp) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream output = CodedOutputStream.newInstance(bytes);
        output.writeInt32(1, type);
        output.writeInt64(2, timestamp);
        output.flush();
        return bytes.toByteArray();
    }

    private static void store(SQLiteDatabase db, byte[] data) {
        ContentValues values = new ContentValues();
        values.put("serialized_proto_data", data);
        db.insert("offline_signal_contents", null, values);
    }

    private static void setStatistic(SQLiteDatabase db, String name, long value) {
        ContentValues values = new ContentValues();
        values.put("value", value);
        // Counters are rows keyed by statistic_name, so they are updated, not inserted. The update
        // changes nothing unless SignalStatsDb already created the row.
        db.update("offline_signal_statistics", values, "statistic_name = ?", new String[] {name});
    }

    private static long statistic(SQLiteDatabase db, int index) {
        return SignalStatsDb.readCount(db, index);
    }

    private static boolean logged(String text) {
        // Searches everything logged through android.util.Log, as captured by Robolectric, for a
        // fragment of text.
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains(text));
    }

    @Test
    public void offlineUploadReportsStoredSignalsAndResetsTheCounters() throws IOException {
        SQLiteDatabase db = new SignalStatsDb(this.context).getWritableDatabase();
        store(db, signal(2, 1000L));
        store(db, signal(2, 3000L));
        store(db, signal(1, 5000L));
        // This row is not a whole signal, so the report is expected to hold 3 of the 4 stored
        // rows.
        store(db, new byte[] {8});
        setStatistic(db, "failed_requests", 1);
        setStatistic(db, "total_requests", 5);
        setStatistic(db, "completed_requests", 4);
        // The report must copy these counters: failed 1, total 5, completed 4 and last request
        // time 777.
        setStatistic(db, "last_successful_request_time", 777);
        AdEventLogger logger = new AdEventLogger();
        logger.enabled = true;
        AdapterState state = new AdapterState();
        state.major = 3;
        state.minor = 1;

        new DispatchAdapter(new OfflineSignalContext(this.context, logger, state), false, 7).flushSignals(db);
        LogEnvelope envelope = (LogEnvelope) logger.builder.instance;
        OfflineUploadReport report = envelope.offlineReport;
        assertEquals(this.context.getPackageName(), report.packageName);
        assertEquals(Build.MODEL, report.deviceModel);
        assertEquals(List.of(1, 5, 4), List.of(report.failedRequests, report.totalRequests, report.completedRequests));
        assertEquals(3, report.signals.size());
        assertEquals(777L, report.lastRequestTime);
        assertTrue(report.uploadTime > 0L);
        AdapterStatus status = envelope.getDetails().adapterStatus;
        assertEquals(List.of(3, 1, 2), List.of(status.major, status.minor, status.availability));
        assertTrue(logged("event 10004"));
        assertTrue("the bad signal is logged and skipped", logged("Unable to deserialize proto"));

        // After the flush, the contents table is empty and the counters are reset, except index 2.
        // It holds 3000, the later of the two type-2 timestamps, so the type-1 signal at 5000 is
        // not reflected there.
        assertEquals(0L, db.compileStatement("SELECT COUNT(*) FROM offline_signal_contents").simpleQueryForLong());
        assertEquals(List.of(0L, 0L, 3000L, 0L), List.of(statistic(db, 0), statistic(db, 1), statistic(db, 2), statistic(db, 3)));
    }

    @Test
    public void offlineUploadWhenReadyDeletesTheDatabase() {
        // Opening and closing the database creates OfflineUpload.db on disk, so its deletion can
        // be observed.
        new SignalStatsDb(this.context).getWritableDatabase().close();
        assertTrue(this.context.getDatabasePath("OfflineUpload.db").exists());
        OfflineSignalContext owner = new OfflineSignalContext(this.context, new AdEventLogger(), new AdapterState());
        // With ready set, the flush deletes the database file even though it is given no database
        // at all.
        new DispatchAdapter(owner, true, 7).flushSignals(null);
        assertFalse(this.context.getDatabasePath("OfflineUpload.db").exists());
    }

    /**
     * Kept from the last collect call so a test can read the collector's connectionState.
     */
    private SignalCollector collector;

    /**
     * Runs a collector through an adapter with ready set. A set FeatureFlag must deliver nothing;
     * otherwise the single result must carry the adapter as base and flag true.
     */
    private ValueBag collect(Bundle bundle, boolean flagSet) {
        List<ValueBag> results = new ArrayList<>();
        FeatureFlag flag = new FeatureFlag();
        flag.value = flagSet;
        this.collector = new SignalCollector(flag, results::add);
        DispatchAdapter adapter = new DispatchAdapter(this.collector, true, 10);
        adapter.handleAdTypes(bundle);
        if (flagSet) {
            assertTrue(results.isEmpty());
            return null;
        }
        ValueBag result = results.get(0);
        assertSame(adapter, result.base);
        assertTrue(result.flag);
        return result;
    }

    @Test
    public void signalsBundleDeliversFormatsConnectionAndNetworkState() {
        Bundle network = new Bundle();
        network.putInt("active_network_state", NetworkInfo.State.CONNECTED.ordinal());
        Bundle device = new Bundle();
        device.putBundle("network", network);
        Bundle bundle = new Bundle();
        bundle.putBundle("device", device);
        // Four entries, one of them the integer 5, are expected to yield three formats.
        bundle.putSerializable("ad_types", new ArrayList<>(Arrays.asList("banner", "native", 5, "video")));
        bundle.putInt("cnt", 0);
        bundle.putInt("", 13);

        ValueBag result = collect(bundle, false);
        assertEquals(List.of(AdFormat.BANNER, AdFormat.NATIVE_APP_INSTALL, AdFormat.AD_FORMAT_TYPE_UNSPECIFIED),
                result.target);
        ConnectionInfo info = (ConnectionInfo) result.payload;
        // With cnt 0 and the extra int 13, the test expects connectivity 2, generation 4 and a
        // connected network type.
        assertEquals(List.of(2, 4), List.of(info.connectivity, info.networkGeneration));
        assertEquals(NetworkType.CONNECTED, result.extra);

        assertEquals("a set flag delivers nothing", null, collect(bundle, true));
    }

    @Test
    public void signalsBundleReadsStringArraysAndMissingValues() {
        Bundle bundle = new Bundle();
        bundle.putStringArray("ad_types", new String[] {"rewarded", "interstitial"});
        // Plain string arrays are read too, and keep their order.
        assertEquals(List.of(AdFormat.REWARD_BASED_VIDEO_AD, AdFormat.INTERSTITIAL), collect(bundle, false).target);

        // An empty bundle gives no formats and an unspecified network type rather than failing.
        ValueBag empty = collect(new Bundle(), false);
        assertEquals(List.of(), empty.target);
        assertEquals(NetworkType.UNSPECIFIED, empty.extra);
    }

    @Test
    public void signalsBundleConnectivityBranches() {
        // Each row holds cnt, a second int put in the bundle, the expected connectivity and the
        // expected generation; for example, cnt 7 with 99 is expected to give 1 and 1.
        int[][] cases = {{-1, 3, 0, 0}, {0, 1, 2, 2}, {1, 3, 3, 3}, {7, 99, 1, 1}};
        for (int[] expected : cases) {
            Bundle bundle = new Bundle();
            bundle.putInt("cnt", expected[0]);
            bundle.putInt("", expected[1]);
            ValueBag result = collect(bundle, false);
            ConnectionInfo info = (ConnectionInfo) result.payload;
            // connectionState is expected to be 2 only for cnt -1, and 1 for every other value.
            assertEquals("cnt " + expected[0], List.of(expected[0] == -1 ? 2 : 1, expected[2], expected[3]),
                    List.of(this.collector.connectionState, info.connectivity, info.networkGeneration));
        }
    }

    @Test
    public void signalsBundleFailureIsLogged() {
        // onFailure is checked only by the line it logs.
        new DispatchAdapter(new SignalCollector(new FeatureFlag(), result -> { }), false, 10)
                .onFailure(new IllegalStateException());
        assertTrue(logged("Failed to get signals bundle"));
    }
}
