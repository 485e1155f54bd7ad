package a6;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

/** The image loader's (Glide) byte-array pool under its other name. */
public interface b_2 extends ArrayPool {
}
