package androidx.activity;

/**
 * The executor that runs a fully-drawn report once the next frame is drawn (the newer activity
 * library's ComponentActivity.d_2; ComponentActivity 1.2.4, the one on the class path, has none):
 * w is the task waiting for that frame, run and cleared by androidx.activity.j_2 kind 0.
 */
public final class ReportFullyDrawnExecutor {
    public Runnable w;
}
