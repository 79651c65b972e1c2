package pools;

import androidx.core.util.Pools;

/**
 * Stand-in for Glide's com.bumptech.glide.util.pool.FactoryPools, for its FactoryPool class, which
 * Glide keeps private.
 */
public final class FactoryPools {

    private FactoryPools() {
    }

    /**
     * Glide's FactoryPool: hands acquire and release on to the pool it wraps, such as the one
     * com.bumptech.glide.util.pool.FactoryPools.threadSafeList() gives.
     */
    public static final class FactoryPool<T> implements Pools.Pool<T> {

        public final Pools.Pool<T> pool;

        public FactoryPool(Pools.Pool<T> pool) {
            this.pool = pool;
        }

        @Override
        public T acquire() {
            // Here an empty pool gives null; Glide's FactoryPool creates one.
            return pool.acquire();
        }

        @Override
        public boolean release(T instance) {
            return pool.release(instance);
        }
    }
}
