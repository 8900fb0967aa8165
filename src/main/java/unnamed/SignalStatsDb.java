/*
 * Opens OfflineUpload.db at schema version 1 through SQLiteOpenHelper, which calls onCreate once,
 * when the file is first made. Creation sets up a table of serialized signals and a table of named
 * statistics, each seeded at zero. The static helpers read or reset one statistic row: readCount
 * and queryStatistic take an index into the statistic names, while resetStatistic takes the name
 * itself.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The offline upload database, OfflineUpload.db: the stored signals and the request statistics. */
public final class SignalStatsDb extends SQLiteOpenHelper {
    /**
     * Order matters: readCount and queryStatistic take an index into this array, so 0 is
     * failed_requests and 3 is completed_requests.
     */
    private static final String[] STATISTICS = {
            "failed_requests", "total_requests", "last_successful_request_time", "completed_requests"};

    public SignalStatsDb(Context context) {
        super(context, "OfflineUpload.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The signal table has a single BLOB column, so each row holds one encoded signal such as
        // OfflineSignal.parse reads.
        db.execSQL("CREATE TABLE offline_signal_contents (serialized_proto_data BLOB)");
        db.execSQL("CREATE TABLE offline_signal_statistics (statistic_name TEXT, value INTEGER)");
        // Every statistic gets a row at creation, so later reads and updates by name find one;
        // update only changes existing rows and inserts none.
        for (String name : STATISTICS) {
            ContentValues values = new ContentValues();
            values.put("statistic_name", name);
            values.put("value", 0);
            db.insert("offline_signal_statistics", null, values);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only schema so far.
    }

    public static int readCount(SQLiteDatabase db, int statistic) {
        try (Cursor cursor = queryStatistic(db, statistic)) {
            // A missing row yields 0, and try-with-resources closes the cursor even when getInt
            // throws.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    public static Cursor queryStatistic(SQLiteDatabase db, int statistic) {
        // The name is bound as a selection argument rather than pasted into the SQL. An index
        // outside 0..3 throws ArrayIndexOutOfBoundsException before any query runs. The caller
        // must close the returned cursor.
        return db.query("offline_signal_statistics", new String[] {"value"}, "statistic_name = ?",
                new String[] {STATISTICS[statistic]}, null, null, null);
    }

    public static void resetStatistic(SQLiteDatabase db, String name) {
        ContentValues values = new ContentValues();
        values.put("value", 0);
        // A name with no row matches nothing and changes nothing, without an error.
        db.update("offline_signal_statistics", values, "statistic_name = ?", new String[] {name});
    }
}
