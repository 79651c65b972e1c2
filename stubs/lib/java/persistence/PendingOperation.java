package persistence;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

/**
 * Stand-in under the shrunk build's name for the datatransport operation a critical section runs
 * (a SynchronizationGuard.CriticalSection: execute()).
 */
public interface PendingOperation extends SynchronizationGuard.CriticalSection<Object> {
}
