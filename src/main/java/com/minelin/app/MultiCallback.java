/*
 * Implements four unrelated callback interfaces over one untyped target, and each method casts
 * target to the type it needs. onActivityResult forwards to ChangeMpinActivity, onComplete
 * forwards a Task to MainActivity, and the touch exploration listener toggles a SearchBar's
 * focusability. Only execute reads kind, running as a SynchronizationGuard critical section that
 * reads dropped-event metrics, cleans up the event store, resets client metrics or schedules the
 * active transport contexts.
 */
package com.minelin.app;

import android.database.sqlite.SQLiteDatabase;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.accessibility.AccessibilityManagerCompat;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.LoadActiveContextsFunction;
import com.google.android.datatransport.runtime.scheduling.persistence.LoadClientMetricsFunction;
import com.google.android.datatransport.runtime.scheduling.persistence.ResetClientMetricsFunction;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.search.SearchBar;

import java.util.HashMap;

public final class MultiCallback implements ActivityResultCallback, OnCompleteListener, AccessibilityManagerCompat.TouchExplorationStateChangeListener, SynchronizationGuard.CriticalSection {
    public final Object target;
    public final int kind;

    public MultiCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onActivityResult(Object result) {
        ChangeMpinActivity.onAuthenticationResult((ChangeMpinActivity) this.target, (ActivityResult) result);
    }

    @Override
    public Object execute() {
        // Kinds 3, 4 and 5 have their own cases. Every other kind, 0 to 2 included, takes the
        // default branch and expects a WorkInitializer.
        switch (this.kind) {
            case 3: {
                SQLiteEventStore store = (SQLiteEventStore) this.target;
                ClientMetrics.Builder builder = new ClientMetrics.Builder();
                HashMap counts = new HashMap<>();
                SQLiteDatabase database = store.getDb();
                // endTransaction in the finally block commits only if setTransactionSuccessful was
                // reached. If the cursor function throws, the work is rolled back and the
                // exception propagates instead of a result.
                database.beginTransaction();
                ClientMetrics metrics;
                try {
                    // The rows are handed to LoadClientMetricsFunction together with counts and
                    // builder, and whatever tryWithCursor returns is cast to ClientMetrics.
                    metrics = (ClientMetrics) SQLiteEventStore.tryWithCursor(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]),
                            new LoadClientMetricsFunction(store, counts, builder, 0));
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return metrics;
            }
            case 4:
                return ((SQLiteEventStore) this.target).cleanUp();
            case 5: {
                // The metrics store is reached through the Uploader and cast to SQLiteEventStore.
                // The reset runs inside inTransaction, and this branch returns null.
                SQLiteEventStore store = (SQLiteEventStore) ((Uploader) this.target).clientHealthMetricsStore;
                store.inTransaction(new ResetClientMetricsFunction(0, store));
                return null;
            }
            default: {
                WorkInitializer workInitializer = (WorkInitializer) this.target;
                // Loads the active contexts in one transaction, then schedules each returned
                // context after that call, passing 1 and false to schedule every time.
                for (TransportContext context : (Iterable<TransportContext>) ((SQLiteEventStore) workInitializer.store)
                        .inTransaction(new LoadActiveContextsFunction(0))) {
                    workInitializer.scheduler.schedule(context, 1, false);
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
    public void onTouchExplorationStateChanged(boolean enabled) {
        ((SearchBar) this.target).setFocusableInTouchMode(enabled);
    }
}
