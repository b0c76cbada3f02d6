package com.minelin.app;

import android.app.job.JobParameters;
import android.app.job.JobService;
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

    public MiscTaskRunnable(Object obj, int i, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.value = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Object obj = this.target;
                String str = (String) this.value;
                MainActivity.evaluateScript((MainActivity) obj, str);
                break;
            case 2:
                ((ResourcesCompat.FontCallback) this.target).onFontRetrieved((Typeface) this.value);
                break;
            default:
                JobService service = (JobInfoSchedulerService) this.target;
                JobParameters parameters = (JobParameters) this.value;
                // Passing false tells the job scheduler the job does not need rescheduling.
                service.jobFinished(parameters, false);
                break;
        }
    }
}
