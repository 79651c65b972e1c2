package m4;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

/**
 * Stand-in for datatransport's com.google.android.datatransport.runtime.scheduling.jobscheduling
 * .WorkScheduler under the shrunk build's name.
 */
public interface n_2 extends WorkScheduler {
}
