package yf;

/** Kotlin coroutines' Job a launch returns, as the code calls it: n is invokeOnCompletion. */
public final class LaunchedJob {
    public final kotlinx.coroutines.Job job;

    public LaunchedJob(kotlinx.coroutines.Job job) {
        this.job = job;
    }

    public kotlinx.coroutines.DisposableHandle n(kotlin.jvm.functions.Function1<? super Throwable, kotlin.Unit> handler) {
        return job.invokeOnCompletion(handler);
    }
}
