// Stand-in for the Google Mobile Ads SDK (AdMob): its client singletons; c reads a configuration
// flag, which has its default value as no configuration is ever loaded.
package z7;

import com.google.android.gms.internal.ads.ko;

public final class u_2 {
    public static final u_2 d = new u_2();
    public final Flags c = new Flags();

    private u_2() {
    }

    /** The flag reader: a gives the flag's value. */
    public static final class Flags {
        public Object a(ko flag) {
            return flag.defaultValue;
        }
    }
}
