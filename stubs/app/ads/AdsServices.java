// Stand-in for the Play services ads services: the analytics link scion and the reporter of
// failures (kept in memory, as nothing is sent).
package app.ads;

import com.google.android.gms.internal.ads.m60;
import java.util.ArrayList;
import java.util.List;

public final class AdsServices {
    public static final AdsServices instance = new AdsServices();
    public final m60 scion = new m60();
    public final Reporter reporter = new Reporter();

    /** Keeps the failures reported. */
    public static final class Reporter {
        public final List<String> reports = new ArrayList<>();

        public synchronized void report(String where, Throwable error) {
            reports.add(where + ": " + error);
        }
    }
}
