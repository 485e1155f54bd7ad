// Stand-in for Firebase Analytics: AnalyticsConnector; a registers a listener for an origin, b
// logs an event.
package bb;

import android.os.Bundle;

public interface a_2 {
    b_2 a(String origin, gb.b_2 listener);

    void b(String origin, String name, Bundle params);
}
