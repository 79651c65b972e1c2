/*
 * Wraps a bounded object pool so acquire and release both run under one shared lock, letting
 * several threads take and return instances.
 */
package app.pool;

import androidx.core.util.Pools;

public final class SyncPool<T> extends Pools.SimplePool<T> {
    public final Object lock = new Object();

    public SyncPool(int maxPoolSize) {
        super(maxPoolSize);
    }

    @Override
    public final boolean release(T instance) {
        synchronized (lock) {
            return super.release(instance);
        }
    }

    @Override
    public final T acquire() {
        synchronized (lock) {
            return (T) super.acquire();
        }
    }
}
