package s;

import androidx.core.util.Pools;

/**
 * Stand-in for androidx.core.util.Pools.SimplePool under the shrunk build's name. The build merged
 * classes into it: the second constructor argument picks among them, and 1 is the SimplePool.
 */
public class e_2<T> extends Pools.SimplePool<T> {

    public e_2(int maxPoolSize, int kind) {
        super(maxPoolSize);
    }
}
