// Stand-in for Google's User Messaging Platform (UMP consent): the main-thread helper.
package k9;

import android.os.Handler;
import android.os.Looper;

public final class k0_2 {
    public static final Handler a = new Handler(Looper.getMainLooper());

    private k0_2() {
    }

    /** Throws unless called on the main thread. */
    public static void a() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Method must be call on the main thread.");
        }
    }
}
