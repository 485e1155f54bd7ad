package lg;

/**
 * An HTTP client's (OkHttp) connection pool as its clean-up task (androidx.activity.j_2's default
 * kind) sees it: a evicts the idle connections due at {@code nowNanos} and answers how many
 * nanoseconds to wait before the next clean-up, or -1 when no connection is left.
 */
public interface f_2 {
    long a(long nowNanos);
}
