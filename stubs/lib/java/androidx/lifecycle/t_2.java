package androidx.lifecycle;

/**
 * Stand-in for androidx.lifecycle.Observer under the shrunk build's name: a = onChanged, which
 * LiveData's real call hands on to.
 */
public interface t_2 extends Observer<Object> {

    void a(Object value);

    @Override
    default void onChanged(Object value) {
        a(value);
    }
}
