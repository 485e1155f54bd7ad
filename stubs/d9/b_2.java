// Stand-in for Google Play services' ObjectWrapper: wraps an object to hand across to the ads
// process.
package d9;

public final class b_2<T> {
    public final T value;

    public b_2(T value) {
        this.value = value;
    }
}
