package synchronization;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

/**
 * Stand-in for datatransport's SynchronizationGuard under the shrunk build's name: its
 * CriticalSection's getIdentifier is execute(), which the real guard calls.
 */
public interface Guard {

    interface CriticalSection extends SynchronizationGuard.CriticalSection<Object> {

        Object getIdentifier();

        @Override
        default Object execute() {
            return getIdentifier();
        }
    }
}
