package z8;

/**
 * Stand-in for javax.inject.Provider under the shrunk build's name.
 */
public interface a_2<T> extends javax.inject.Provider<T> {
}
