package androidx.lifecycle;

/**
 * MutableLiveData as the app calls it: j is setValue.
 */
public class u_2<T> extends MutableLiveData<T> {
    public final void j(T value) {
        setValue(value);
    }
}
