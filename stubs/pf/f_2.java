package pf;

/** Kotlin's FunctionAdapter: an interface that wraps a Kotlin function gives it back from a(). */
public interface f_2 {
    of.l_2 a();
}
