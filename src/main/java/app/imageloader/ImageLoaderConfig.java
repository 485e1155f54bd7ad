/*
 * Groups the image header parsers, the y5.b_2 stream factory, a byte array pool and a
 * ContentResolver into one immutable holder whose public final fields are set once by the
 * constructor. Loading the class constructs a k_2 and keeps no reference to it.
 */
package app.imageloader;

import android.content.ContentResolver;

import app.chart3.k_2;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.util.List;

public final class ImageLoaderConfig {
    static {
        new k_2();
    }

    public ImageLoaderConfig(List<ImageHeaderParser> list, y5.b_2 streamFactory, ArrayPool byteArrayPool, ContentResolver contentResolver) {
        this.streamFactory = streamFactory;
        this.arrayPool = byteArrayPool;
        this.contentResolver = contentResolver;
        this.headerParsers = list;
    }

    public final ArrayPool arrayPool;
    public final ContentResolver contentResolver;
    public final List<ImageHeaderParser> headerParsers;
    public final y5.b_2 streamFactory;
}
