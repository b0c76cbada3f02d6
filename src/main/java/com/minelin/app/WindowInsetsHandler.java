/*
 * Serves two roles depending on how it is used. As a window insets listener it passes the stored
 * view, the MpinActivity in extra and the incoming insets to MpinActivity.applyKeypadInsets. As a
 * SynchronizationGuard critical section it works on an Uploader's stores: kind 1 deletes events by
 * id, and every other kind records dropped-event counts.
 */
package com.minelin.app;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class WindowInsetsHandler implements OnApplyWindowInsetsListener, SynchronizationGuard.CriticalSection {
    public final Object extra;
    public final int kind;
    public final Object target;

    public WindowInsetsHandler(Object target, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public Object execute() {
        switch (this.kind) {
            case 1: {
                Uploader uploader = (Uploader) this.target;
                Iterable ids = (Iterable) this.extra;
                SQLiteEventStore store = (SQLiteEventStore) uploader.eventStore;
                // An empty id collection skips building, compiling and executing the delete
                // statement altogether.
                if (ids.iterator().hasNext()) {
                    String sql = "DELETE FROM events WHERE _id in " + SQLiteEventStore.toIdList(ids);
                    store.getDb().compileStatement(sql).execute();
                }
                return null;
            }
            default: {
                Uploader uploader = (Uploader) this.target;
                // extra must be a HashMap from String key to Integer count. Each entry is recorded
                // as dropped with reason INVALID_PAYLOD, and its count is widened to long.
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) this.extra).entrySet()) {
                    long count = ((Integer) entry.getValue()).intValue();
                    String key = (String) entry.getKey();
                    ((SQLiteEventStore) uploader.clientHealthMetricsStore).recordLogEventDropped(count, LogEventDropped.Reason.INVALID_PAYLOD, key);
                }
                return null;
            }
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // The listener returns whatever applyKeypadInsets returns, so that method decides which
        // insets are passed on.
        return MpinActivity.applyKeypadInsets((View) this.target, (MpinActivity) this.extra, v, insets);
    }
}
