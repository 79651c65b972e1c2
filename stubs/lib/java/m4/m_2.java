package m4;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer_Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.concurrent.Executor;

/**
 * Stand-in for datatransport's com.google.android.datatransport.runtime.scheduling.jobscheduling
 * .WorkInitializer under the shrunk build's name (its constructor is package-private there),
 * holding the real one that WorkInitializer_Factory.newInstance makes.
 */
public final class m_2 {

    public final WorkInitializer initializer;

    public m_2(Executor executor, EventStore store, WorkScheduler scheduler, SynchronizationGuard guard) {
        this.initializer = WorkInitializer_Factory.newInstance(executor, store, scheduler, guard);
    }

    public void ensureContextsScheduled() {
        initializer.ensureContextsScheduled();
    }
}
