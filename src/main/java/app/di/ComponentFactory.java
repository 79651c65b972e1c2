package app.di;

import android.util.SparseArray;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.Executor;

import javax.inject.Provider;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer_Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

/**
 * Holds four objects whose types depend on the constructor used. dfs and get each cast these
 * fields, so each works only on an instance built by the matching constructor.
 */
public final class ComponentFactory implements Factory {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * A count of 1 selects one set of containers and any other value selects another. dfs needs
     * the non-1 form, because it casts second to SimpleArrayMap.
     */
    public ComponentFactory(int count) {
        if (count != 1) {
            first = new Pools.SimplePool(10);
            second = new SimpleArrayMap();
            third = new ArrayList<>();
            fourth = new HashSet();
            return;
        }
        first = new ArrayMap();
        second = new SparseArray();
        third = new LongSparseArray();
        fourth = new ArrayMap();
    }

    // Depth-first visit that appends each node after its dependencies and rejects cycles.
    public final void dfs(Object object, ArrayList arrayList, HashSet hashSet) {
        if (arrayList.contains(object)) {
            return;
        }
        // A node still on the current path is being reached again through its own dependencies, so
        // the graph has a cycle.
        if (hashSet.contains(object)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        hashSet.add(object);
        ArrayList edges = (ArrayList) ((SimpleArrayMap) second).getOrDefault(object, null);
        if (edges != null) {
            int index = 0;
            int size = edges.size();
            while (index < size) {
                dfs(edges.get(index), arrayList, hashSet);
                ++index;
            }
        }
        // Leaving the path before appending lets later branches reach this node again; they then
        // stop at the arrayList check instead of reporting a false cycle.
        hashSet.remove(object);
        arrayList.add(object);
    }

    /**
     * Reads each provider on every call and builds a new WorkInitializer each time. This only works for an
     * instance made by the four-argument constructor.
     */
    @Override
    public final Object get() {
        final Executor executor = (Executor) ((Provider) this.first).get();
        final EventStore eventStore = (EventStore) ((Provider) this.second).get();
        final WorkScheduler scheduler = (WorkScheduler) ((Provider) this.third).get();
        final SynchronizationGuard guard = (SynchronizationGuard) ((Provider) this.fourth).get();
        return WorkInitializer_Factory.newInstance(executor, eventStore, scheduler, guard);
    }

    public ComponentFactory(Provider first, Provider second, Provider third, Provider fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
