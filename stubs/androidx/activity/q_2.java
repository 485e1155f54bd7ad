package androidx.activity;

/**
 * Reports the activity fully drawn once no reporter holds the report back (the newer activity
 * library's fully-drawn reporter): a is the report task it posts, run by p_2 kind 0.
 */
public final class q_2 {
    private final Object lock = new Object();
    private final Runnable reportFullyDrawn;
    public int reporterCount;
    public boolean reportPosted;
    public boolean reportedFullyDrawn;

    public q_2(Runnable reportFullyDrawn) {
        this.reportFullyDrawn = reportFullyDrawn;
    }

    public static void a(q_2 reporter) {
        synchronized (reporter.lock) {
            reporter.reportPosted = false;
            if (reporter.reporterCount == 0 && !reporter.reportedFullyDrawn) {
                reporter.reportFullyDrawn.run();
                reporter.reportedFullyDrawn = true;
            }
        }
    }
}
