package androidx.lifecycle;

/**
 * Stand-in for androidx.lifecycle.MutableLiveData under the shrunk build's name: i and k post the
 * value (callers run on network and paging threads too), d = getValue.
 */
public class s_2<T> extends MutableLiveData<T> {

    public void i(T value) {
        postValue(value);
    }

    public void k(T value) {
        postValue(value);
    }

    public T d() {
        return getValue();
    }
}
