// Stand-in for the Google Mobile Ads SDK (AdMob): AdSize; i is BANNER, a the anchored adaptive
// banner size for a width.
package s7;

import android.content.Context;

public final class f_2 {
    public static final f_2 i = new f_2(320, 50);

    public final int b;
    public final int c;

    public f_2(int width, int height) {
        this.b = width;
        this.c = height;
    }

    public static f_2 a(Context context, int width) {
        return new f_2(width, Math.max(50, Math.min(90, Math.round(width * 0.15f))));
    }
}
