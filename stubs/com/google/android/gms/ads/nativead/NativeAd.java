// Stand-in for the Google Mobile Ads SDK (AdMob): NativeAd. None is ever served here. a is the
// body, b the headline, c the icon, e destroy, f the advertiser, g the call to action, h the media.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public b_2 c;

    public abstract String a();

    public abstract String b();

    public abstract void e();

    public abstract String f();

    public abstract String g();

    public abstract com.google.android.gms.ads.MediaContent h();

    /** NativeAd.Image; b is its drawable */
    public static final class b_2 {
        public Drawable b;
    }

    /** OnNativeAdLoadedListener */
    public interface c_2 {
        void a(com.google.android.gms.internal.ads.t10 ad);
    }
}
