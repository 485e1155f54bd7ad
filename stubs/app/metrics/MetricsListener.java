// Stand-in for a Google Play services ads listener of step durations.
package app.metrics;

public interface MetricsListener {
    void recordDuration(int code, long startMillis);

    void recordLabeledDuration(int code, long startMillis, String label);
}
