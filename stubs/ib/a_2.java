// Stand-in for Firebase Crashlytics: AnalyticsEventLogger.
package ib;

import android.os.Bundle;

public interface a_2 {
    void c(Bundle params);
}
