// Stand-in for the Google Mobile Ads SDK: its error helper; f gives a failure as the ad error the
// request's listener is told (code 0, internal error, the failure's message).
package c8;

import com.google.android.gms.ads.AdError;

public final class x_2 {
    private x_2() {
    }

    public static AdError f(Throwable failure) {
        return new AdError(0, String.valueOf(failure.getMessage()), "com.google.android.gms.ads");
    }
}
