package n4;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

/**
 * Stand-in for datatransport's com.google.android.datatransport.runtime.scheduling.persistence
 * .EventStore under the shrunk build's name.
 */
public interface d_2 extends EventStore {
}
