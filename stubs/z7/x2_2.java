// Stand-in for the Google Mobile Ads SDK (AdMob): MobileAds' internal singleton; f is initialize,
// which has nothing to set up here and reports completion on the main thread.
package z7;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class x2_2 {
    private static x2_2 instance;
    public static synchronized x2_2 e() {
        if (instance == null) {
            instance = new x2_2();
        }
        return instance;
    }

    public void f(Context context, consent.ConsentCallback listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::onComplete);
        }
    }
}
