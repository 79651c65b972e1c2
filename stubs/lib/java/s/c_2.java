package s;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

/**
 * Stand-in, under the shrunk build's name, for datatransport's provider of the WorkScheduler
 * (com.google.android.datatransport.runtime.scheduling.SchedulingModule_WorkSchedulerFactory,
 * final there): a javax.inject.Provider of it.
 */
public interface c_2 extends javax.inject.Provider<WorkScheduler> {
}
