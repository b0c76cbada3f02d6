/*
 * Holds a target and one argument so a single deferred call can be handed to anything that runs a
 * Runnable. run casts both to the types its kind requires.
 */
package com.minelin.app;

import android.app.job.JobParameters;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

/**
 * Dispatches on kind: 0 evaluates a script string in MainActivity, 2 delivers a typeface, and any
 * other value finishes a job.
 */
public final class MiscTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public MiscTaskRunnable(Object target, int kind, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        // Kind 1 has no case of its own and takes the default branch.
        switch (this.kind) {
            case 0:
                MainActivity.evaluateScript((MainActivity) this.target, (String) this.value);
                break;
            case 2:
                ((ResourcesCompat.FontCallback) this.target).onFontRetrieved((Typeface) this.value);
                break;
            // Passes false as the reschedule flag of jobFinished, so the finished job is not asked
            // to run again.
            default:
                ((JobInfoSchedulerService) this.target).jobFinished((JobParameters) this.value, false);
                break;
        }
    }
}
