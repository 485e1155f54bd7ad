// Stand-in for the Google Mobile Ads SDK (AdMob): its utilities; l is the main thread's handler,
// K() the scheduler of offline work for a context.
package c8;

import android.os.Handler;
import android.os.Looper;

public final class m1 {
    public static final Handler l = new Handler(Looper.getMainLooper());

    public m1() {
    }

    public static i0_2 K(android.content.Context context) {
        return new i0_2(context);
    }
}
