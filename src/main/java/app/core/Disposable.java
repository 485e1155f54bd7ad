package app.core;

/** An object that holds on to drawing state until it is disposed. */
public interface Disposable {
    void dispose();
}
