// Plain stand-in for a Firebase library internal that no served package opens to the first commit's library
// fragments: only the members that they call, so that they compile; it does none of the library's work.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.runtime.TransportContext;

public class JobInfoScheduler {
    /**
     * Empty here, whereas the library queues a JobScheduler job.
     */
    public void schedule(TransportContext transportContext, int attemptNumber, boolean force) {
    }
}
