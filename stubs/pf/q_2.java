package pf;

/** Kotlin's Ref.BooleanRef: a flag a lambda reads and writes. */
public final class q_2 {
    public boolean v;
}
