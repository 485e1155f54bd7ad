// Stand-in for Firebase Crashlytics: the event logger that hands events to Analytics.
package k2;

import android.os.Bundle;

public final class r_2 implements ib.a_2 {
    private final bb.a_2 connector;

    public r_2(bb.a_2 connector) {
        this.connector = connector;
    }

    @Override
    public void c(Bundle params) {
        connector.b("clx", "_ae", params);
    }
}
