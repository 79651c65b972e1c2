/*
 * Creates startup initializer objects named in a metadata bundle, each at most once and after the
 * dependencies it lists. discoverInitializers collects the Initializer classes and passes each to
 * initializeComponent with one shared set of classes still being built. initializeComponent
 * recurses into dependencies, caches each result in initializedComponents, and treats a class met
 * again while it is still in that set as a cycle.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.core.os.TraceCompat;

import com.obvezo.cuneotrekking.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class StartupRegistry {
    /**
     * Volatile so that the unlocked first check in getInstance sees a fully built registry
     * published by another thread.
     */
    public static volatile StartupRegistry sInstance;
    public static final Object sLock;
    public final Context appContext;
    public final HashSet discoveredInitializers;
    public final HashMap initializedComponents;

    static {
        sLock = new Object();
    }

    public StartupRegistry(Context context) {
        super();
        // Only the application context is kept, so the singleton does not hold a shorter-lived
        // context passed in by the caller.
        final Context applicationContext = context.getApplicationContext();
        this.appContext = (Context)applicationContext;
        this.discoveredInitializers = new HashSet();
        this.initializedComponents = new HashMap();
    }

    /**
     * Only the first call builds the registry; the context passed on later calls is ignored.
     */
    public static StartupRegistry getInstance(Context context) {
        if (StartupRegistry.sInstance == null) {
            synchronized (StartupRegistry.sLock) {
                if (StartupRegistry.sInstance == null) {
                    StartupRegistry.sInstance = new StartupRegistry(context);
                }
            }
        }
        return StartupRegistry.sInstance;
    }

    public final void discoverInitializers(Bundle bundle) {
        // A bundle entry counts only when its value equals this string; its key is then the class
        // name. A null bundle does nothing.
        String s = this.appContext.getString(R.string.androidx_startup);
        if (bundle != null) {
            try {
                final HashSet set = new HashSet();
                for (final String str : bundle.keySet()) {
                    if (s.equals(bundle.getString(str, (String)null))) {
                        final Class<?> clazz = Class.forName(str);
                        // A class that loads but is not an Initializer is skipped; a name that
                        // fails to load stops discovery with StartupException.
                        if (Initializer.class.isAssignableFrom(clazz)) {
                            this.discoveredInitializers.add(clazz);
                        }
                    }
                }
                final Iterator iterator = this.discoveredInitializers.iterator();
                while (iterator.hasNext()) {
                    this.initializeComponent((Class<?>) iterator.next(), set);
                }
            }
            catch (ClassNotFoundException ex) {
                throw new StartupException(ex);
            }
        }
    }

    public final Object initializeComponent(Class<?> clazz, HashSet set) {
        final boolean enabled = TraceCompat.isEnabled();
        try {
            if (enabled) {
                Trace.beginSection((String)clazz.getSimpleName());
            }
            // The set holds classes whose create() has not finished. Meeting one of them again
            // means a loop, for example A needs B and B needs A.
            if (!set.contains(clazz)) {
                if (!this.initializedComponents.containsKey(clazz)) {
                    set.add(clazz);
                    try {
                        // Requires a public no-argument constructor. This catch also wraps errors
                        // from nested calls, so a cycle found deeper in the walk surfaces as
                        // StartupException.
                        final Initializer initializer = (Initializer)clazz.getDeclaredConstructor((Class[])new Class[0]).newInstance(new Object[0]);
                        final List dependencies = initializer.dependencies();
                        if (!dependencies.isEmpty()) {
                            final Iterator iterator = dependencies.iterator();
                            Class<?> dependency;
                            while (iterator.hasNext()) {
                                dependency = (Class<?>)iterator.next();
                                if (!this.initializedComponents.containsKey(dependency)) {
                                    this.initializeComponent(dependency, set);
                                }
                            }
                        }
                        final Object create = initializer.create(this.appContext);
                        // The class is removed only after create() succeeds, so it stays marked
                        // while its dependencies are built.
                        set.remove(clazz);
                        this.initializedComponents.put(clazz, create);
                        return create;
                    }
                    catch (Throwable t) {
                        throw new StartupException(t);
                    }
                }
                // An already created component is returned from the cache and not built again.
                final Object o = this.initializedComponents.get(clazz);
                return o;
            }
            throw new IllegalStateException(String.format("Cannot initialize %s. Cycle detected.", clazz.getName()));
        }
        finally {
            Trace.endSection();
        }
    }
}
