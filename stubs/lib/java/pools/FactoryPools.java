package pools;

import androidx.core.util.Pools;

import pool.Pool;

/**
 * Stand-in for Glide's com.bumptech.glide.util.pool.FactoryPools under the shrunk build's name.
 */
public final class FactoryPools {

    private FactoryPools() {
    }

    /**
     * Glide's FactoryPool (package-private there): hands acquire and release on to the pool it
     * wraps, such as the one com.bumptech.glide.util.pool.FactoryPools.threadSafeList() gives.
     */
    public static final class FactoryPool<T> implements Pool<T> {

        public final Pools.Pool<T> pool;

        public FactoryPool(Pools.Pool<T> pool) {
            this.pool = pool;
        }

        @Override
        public T acquire() {
            return pool.acquire();
        }

        @Override
        public boolean release(T instance) {
            return pool.release(instance);
        }
    }
}
