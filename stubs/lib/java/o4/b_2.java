package o4;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

/**
 * Stand-in for datatransport's com.google.android.datatransport.runtime.synchronization
 * .SynchronizationGuard under the shrunk build's name.
 */
public interface b_2 extends SynchronizationGuard {
}
