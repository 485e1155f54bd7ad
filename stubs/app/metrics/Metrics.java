// Stand-in for the Google Play services ads metrics: recorder keeps the durations recorded.
package app.metrics;

import java.util.ArrayList;
import java.util.List;

public class Metrics {
    public final Recorder recorder = new Recorder();

    /** Keeps durations by code, with a label for some. */
    public static class Recorder {
        public final List<String> records = new ArrayList<>();

        public synchronized void record(int code, long millis) {
            records.add(code + ":" + millis);
        }

        public synchronized void recordLabeled(int code, long millis, Object request, Object response, String label) {
            records.add(code + ":" + millis + ":" + label);
        }
    }
}
