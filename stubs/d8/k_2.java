// Stand-in for the Google Mobile Ads SDK (AdMob): its logger; h logs an error.
package d8;

import android.util.Log;

public final class k_2 {
    private k_2() {
    }

    public static void h(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
