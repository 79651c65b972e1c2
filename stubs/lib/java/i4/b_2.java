package i4;

import com.google.android.datatransport.runtime.dagger.internal.Factory;

/**
 * Stand-in for datatransport's com.google.android.datatransport.runtime.dagger.internal.Factory
 * under the shrunk build's name.
 */
public interface b_2<T> extends Factory<T> {
}
