// Stand-in for the Google Mobile Ads SDK (AdMob): its utilities; l is the main thread's handler.
package c8;

import android.os.Handler;
import android.os.Looper;

public final class m1 {
    public static final Handler l = new Handler(Looper.getMainLooper());

    private m1() {
    }
}
