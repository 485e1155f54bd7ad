// Stand-in for Firebase Performance Monitoring: a gauge collector; a keeps the metrics, b takes one.
package tc;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class b_2 {
    public final ConcurrentLinkedQueue<wc.e_2> a = new ConcurrentLinkedQueue<>();

    public wc.e_2 b(vc.i_2 time) {
        return new wc.e_2(time.v);
    }
}
