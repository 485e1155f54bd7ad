package pf;

/** Kotlin's function reference bound to a receiver, kept in w. */
public abstract class i_2 {
    public final Object w;

    public i_2(Object receiver) {
        this.w = receiver;
    }
}
