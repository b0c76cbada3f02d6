// Plain stand-in for a Firebase library internal that no served package opens to the first commit's library
// fragments: only the members that they call, so that they compile; it does none of the library's work.
package com.google.android.datatransport.runtime.scheduling.persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

public class SQLiteEventStore implements EventStore, ClientHealthMetricsStore {
    private final SQLiteDatabase database;

    public SQLiteEventStore(SQLiteDatabase database) {
        this.database = database;
    }

    public interface Function<T, U> {
        U apply(T input);
    }

    public SQLiteDatabase getDb() {
        return database;
    }

    // Applies the function to the cursor, then closes it.
    public static Object tryWithCursor(Cursor cursor, Function function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    // Runs the function on the database inside one transaction.
    public Object inTransaction(Function function) {
        database.beginTransaction();
        try {
            Object result = function.apply(database);
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Does no work and returns null, whereas the library's cleanUp deletes expired events and
     * returns how many it removed.
     */
    public Object cleanUp() {
        return null;
    }

    // The ids as an SQL list: (1,2,3).
    public static String toIdList(Iterable ids) {
        StringBuilder list = new StringBuilder("(");
        for (Object id : ids) {
            list.append(list.length() > 1 ? "," : "").append(id);
        }
        return list.append(")").toString();
    }

    /**
     * Empty here, whereas the library records the drop count in its database.
     */
    public void recordLogEventDropped(long count, LogEventDropped.Reason reason, String logSource) {
    }
}
