package providers;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

/**
 * Stand-in for firebase-components' (package-private) OptionalProvider: a Provider whose delegate is set once (TaskRunnable kind 13, where the build merged its
 * set), EMPTY until then, with the handler waiting for it (none waiting: a handler that does
 * nothing).
 */
public final class OptionalProvider<T> implements Provider<T> {

    public static final Provider<Object> EMPTY = () -> null;

    public Deferred.DeferredHandler<T> handler = provider -> { };
    public volatile Provider delegate = EMPTY;

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        return (T) delegate.get();
    }
}
