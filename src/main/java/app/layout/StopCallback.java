package app.layout;

/** Asked while long work runs: onStop records a request to stop, isCancelled says whether the work must end. */
public interface StopCallback {
    boolean onStop(int reason);

    boolean isCancelled();
}
