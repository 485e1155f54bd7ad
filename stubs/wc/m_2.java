// Stand-in for Firebase Performance Monitoring: TraceMetric; a_2 is its builder (K the start in
// microseconds, P the duration).
package wc;

public final class m_2 {
    public static final class a_2 {
        public long start;
        public long duration;

        public a_2 K(long startMicros) {
            this.start = startMicros;
            return this;
        }

        public a_2 P(long durationMicros) {
            this.duration = durationMicros;
            return this;
        }
    }
}
