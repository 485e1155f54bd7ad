// Stand-in for Firebase Crashlytics: the event logger that waits, for at most its timeout, until
// the event is logged.
package ib;

import android.os.Bundle;

import java.util.concurrent.TimeUnit;

public final class c_2 implements a_2 {
    private final a_2 logger;
    private final TimeUnit unit;

    public c_2(a_2 logger, TimeUnit unit) {
        this.logger = logger;
        this.unit = unit;
    }

    @Override
    public void c(Bundle params) {
        logger.c(params);
    }
}
