package com.minelin.app;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.graphics.Typeface;
import android.view.View;

import androidx.constraintlayout.motion.widget.ViewTransition;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

/**
 * Dispatches on kind: 0 evaluates a script string in MainActivity, 1 updates view tags, 2 delivers
 * a typeface, and any other value finishes a job.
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
        int i = 0;
        switch (this.kind) {
            case 0:
                Object obj = this.target;
                String str = (String) this.value;
                MainActivity.WebAppInterface.evaluateScript((MainActivity) obj, str);
                break;
            case 1:
                ViewTransition viewTransition = (ViewTransition) this.target;
                View[] viewArr = (View[]) this.value;
                // A tag key of -1 means unset, and then no timestamp is stored. Each view gets its
                // own System.nanoTime() reading.
                if (viewTransition.p != -1) {
                    for (View view : viewArr) {
                        view.setTag(viewTransition.p, Long.valueOf(System.nanoTime()));
                    }
                }
                // With a set key, this tag is cleared to null on every view.
                if (viewTransition.q != -1) {
                    int length = viewArr.length;
                    while (i < length) {
                        viewArr[i].setTag(viewTransition.q, null);
                        i++;
                    }
                }
                break;
            case 2:
                ((ResourcesCompat.FontCallback) this.target).c((Typeface) this.value);
                break;
            default:
                JobService service = (JobInfoSchedulerService) this.target;
                JobParameters parameters = (JobParameters) this.value;
                // Read only to make sure JobInfoSchedulerService is initialized.
                int i2 = JobInfoSchedulerService.i;
                // Passing false tells the job scheduler the job does not need rescheduling.
                service.jobFinished(parameters, false);
                break;
        }
    }
}
