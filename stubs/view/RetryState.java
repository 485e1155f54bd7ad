// Stand-in for the retry policy of the Play services ads network code: the current time-out in
// milliseconds and how many retries were made.
package view;

public final class RetryState {
    public int timeout;
    public int retryCount;

    public RetryState(int timeoutMs) {
        this.timeout = timeoutMs;
    }
}
