package q;

import androidx.collection.LongSparseArray;

/**
 * Stand-in for androidx.collection.LongSparseArray under the shrunk build's name.
 */
public class f_2<E> extends LongSparseArray<E> {
}
