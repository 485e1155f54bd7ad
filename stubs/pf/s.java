package pf;

/** Kotlin's Ref.ObjectRef: a value a lambda reads and writes. */
public final class s<T> {
    public T v;
}
