package pool;

import androidx.core.util.Pools;

/**
 * Stand-in for androidx.core.util.Pools.Pool under the shrunk build's name.
 */
public interface Pool<T> extends Pools.Pool<T> {
}
