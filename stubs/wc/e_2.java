// Stand-in for Firebase Performance Monitoring: one gauge metric, taken at a time in microseconds.
package wc;

public final class e_2 {
    public final long a;

    public e_2(long timeMicros) {
        this.a = timeMicros;
    }
}
