// Stand-in for the image loader's (Glide) BitmapResource: a bitmap and the pool it belongs to; get hands the bitmap back.
package g6;

import android.graphics.Bitmap;

public final class d_2 implements z5.w_2 {
    public final Bitmap bitmap;
    public final a6.c_2 pool;

    public d_2(Bitmap bitmap, a6.c_2 pool) {
        this.bitmap = bitmap;
        this.pool = pool;
    }

    @Override
    public Object get() {
        return bitmap;
    }
}
