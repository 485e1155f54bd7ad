// Stand-in for the Play services wrapper that hands an object across to the ads process.
package app.ads.dynamic;

public final class RemoteWrapper<T> {
    public final T value;

    public RemoteWrapper(T value) {
        this.value = value;
    }
}
