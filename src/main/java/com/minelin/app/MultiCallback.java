package com.minelin.app;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.accessibility.AccessibilityManagerCompat;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.search.SearchBar;

import java.util.HashMap;

/**
 * One object serves several callback interfaces. Only execute looks at kind; the other callbacks
 * cast target to their own type, so target must match the interface the instance is registered
 * for.
 */
public final class MultiCallback implements ActivityResultCallback, OnCompleteListener, AccessibilityManagerCompat.TouchExplorationStateChangeListener, SynchronizationGuard.CriticalSection {
    public final Object target;
    public final int kind;

    public MultiCallback(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void onActivityResult(Object obj) {
        ChangeMpinActivity.wireRecorder((ChangeMpinActivity) this.target, (ActivityResult) obj);
    }

    @Override
    public Object execute() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            // The dropped-event counts are read inside one transaction. Success is marked only
            // after the query and its callback return, so if either throws, endTransaction in
            // finally ends the transaction without committing.
            case 3: {
                SQLiteEventStore sQLiteEventStore = (SQLiteEventStore) ((ClientHealthMetricsStore) obj);
                // Read only to make sure ClientMetrics is initialized.
                int classInit = ClientMetrics.e;
                ClientMetrics.Builder newBuilder = new ClientMetrics.Builder();
                HashMap hashMap = new HashMap<>();
                SQLiteDatabase database = sQLiteEventStore.b();
                database.beginTransaction();
                ClientMetrics metrics;
                try {
                    metrics = (ClientMetrics) SQLiteEventStore.j(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]),
                            new com.google.android.datatransport.runtime.scheduling.persistence.b(sQLiteEventStore, hashMap, newBuilder, 0));
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return metrics;
            }
            case 4:
                return ((SQLiteEventStore) ((EventStore) obj)).a();
            // Kind 5 reads the store from the uploader and runs the callback through the store's
            // own helper.
            case 5: {
                SQLiteEventStore sQLiteEventStore2 = (SQLiteEventStore) ((Uploader) obj).i;
                sQLiteEventStore2.d(new com.google.android.datatransport.runtime.scheduling.persistence.f(0, sQLiteEventStore2));
                return null;
            }
            // Any kind other than 3, 4 or 5 lands here. Target is treated as a WorkInitializer,
            // and each context the store returns is passed to the scheduler with 1 and false.
            default: {
                WorkInitializer workInitializer = (WorkInitializer) obj;
                for (TransportContext context : (Iterable<TransportContext>) ((SQLiteEventStore) workInitializer.b)
                        .d(new com.google.android.datatransport.runtime.scheduling.persistence.a_2(0))) {
                    ((JobInfoScheduler) workInitializer.c).a(context, 1, false);
                }
                return null;
            }
        }
    }

    @Override
    public void onComplete(Task task) {
        MainActivity.onTaskComplete((MainActivity) this.target, task);
    }

    @Override
    public void onTouchExplorationStateChanged(boolean z) {
        // Focusable-in-touch-mode always follows the touch exploration state passed in.
        View searchBar = (SearchBar) this.target;
        searchBar.setFocusableInTouchMode(z);
    }
}
