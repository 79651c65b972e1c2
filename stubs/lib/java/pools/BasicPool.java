package pools;

import androidx.core.util.Pools;

/**
 * Stand-in for androidx.core.util.Pools.SimplePool under the shrunk build's name. The build merged
 * classes into it: the second constructor argument picks among them, and 1 is the SimplePool.
 */
public class BasicPool<T> extends Pools.SimplePool<T> {

    public BasicPool(int maxPoolSize, int kind) {
        super(maxPoolSize);
    }
}
