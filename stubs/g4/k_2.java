package g4;

/**
 * The object whose three posted tasks androidx.activity's merged runnables run (j_2 kind 5, n_2 and
 * p_2 by default): e, s and w are those tasks' bodies.
 */
public interface k_2 {
    void e();

    void s();

    void w();
}
