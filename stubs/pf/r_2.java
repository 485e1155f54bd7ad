package pf;

/** Kotlin's Ref.IntRef: a number a lambda reads and writes. */
public final class r_2 {
    public int v;
}
