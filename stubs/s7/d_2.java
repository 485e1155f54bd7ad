// Stand-in for the Google Mobile Ads SDK (AdMob): AdLoader. No ad is ever served: a load ends, on
// the main thread, in the ad listener's failure.
package s7;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class d_2 {
    private final z7.j0_2 builder;

    d_2(z7.j0_2 builder) {
        this.builder = builder;
    }

    /** loadAd */
    public void a(e_2 request) {
        z7.x3 listener = builder.listener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.a.b(new i_2(3, "No ad config.")));
        }
    }

    /** AdLoader.Builder; b is the builder the options go to */
    public static final class a_2 {
        public final z7.j0_2 b = new z7.j0_2();

        public a_2(Context context, String adUnitId) {
        }

        public d_2 a() {
            return new d_2(b);
        }
    }
}
