package inject;

import com.google.firebase.inject.Provider;

/**
 * Stand-in for com.google.firebase.inject.Provider under the shrunk build's name.
 */
public interface ProviderResult<T> extends Provider<T> {
}
