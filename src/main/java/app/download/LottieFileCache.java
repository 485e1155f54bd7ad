package app.download;

import android.text.TextUtils;
import android.util.Log;

import com.airbnb.lottie.network.LottieNetworkCacheProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import app.layout.Color2;
import app.layout.DrawingShape2;
import app.layout.UnitTable;

import o9.Environment;
import o9.LogChannel;

import app.billing.AttributeStore;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;

/**
 * Stores one untyped cache object whose meaning depends on the constructor used, and each method
 * casts it to the type it needs: a Glide ArrayPool for encode, a LottieNetworkCacheProvider for
 * getCacheDir and saveToFile, an Environment for hasValidData, a Vector for add, getEntry and
 * getSize, an ArrayList for getList, and a shape record for the property getters. Calling a method
 * that does not match the stored object throws ClassCastException. cacheFileName is static and
 * needs no cache at all.
 */
public final class LottieFileCache implements Encoder<Object> {
    public Object cache;

    public LottieFileCache(int i) {
        // 4 gives a HashMap and 9 gives a Vector; any other value leaves cache null.
        if (i != 4) {
            if (i != 9) {
                return;
            } else {
                this.cache = new Vector();
            }
        } else {
            this.cache = new HashMap();
        }
    }

    @Override
    public final boolean encode(Object data, File output, Options options) {
        InputStream inputStream = (InputStream) data;
        // A 64 KiB buffer is borrowed from the pool and, in the finally block, returned to it even
        // when writing fails.
        byte[] bs = ((com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool) this.cache).get(65536, byte[].class);
        boolean success = false;
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(output);
            while (true) {
                int count = inputStream.read(bs);
                if (count == -1) {
                    break;
                }
                outputStream.write(bs, 0, count);
            }
            // Closing inside the try means a failed close also counts as failure; the finally
            // close covers the path where an exception skipped this line.
            outputStream.close();
            success = true;
        } catch (IOException e) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e2) {
                }
            }
            ((com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool) this.cache).put(bs);
        }
        return success;
    }

    public static String cacheFileName(String cacheKey, CacheFormat extension, boolean isTempCache) {
        StringBuilder sb = new StringBuilder();
        sb.append("lottie_cache_");
        sb.append(cacheKey.replaceAll("\\W+", ""));
        String str = isTempCache ? ".temp" + extension.toString() : extension.toString();
        sb.append(str);
        return sb.toString();
    }

    public LottieFileCache() {
        throw null;
    }

    public final AttributeStore getConfig() {
        return ((DrawingShape2) this.cache).shapeData.getAttributeStore();
    }

    public final Color2 getDefaultPaint() {
        Color2 color = Color2.fromInt(8421504);
        return getConfig().getColor(513, color);
    }

    public final double getScale() {
        return getConfig().getFloat(516, 1.0f);
    }

    public final double getBoundsWidth() {
        double emu = getConfig().getInt(517, 25400);
        char[] unusedTable = UnitTable.CHAR_TABLE;
        // Dividing by 12700 scales the stored integer, so the default 25400 yields 2.0.
        return emu / 12700.0;
    }

    public final double getBoundsHeight() {
        double emu = getConfig().getInt(518, 25400);
        char[] unusedTable = UnitTable.CHAR_TABLE;
        return emu / 12700.0;
    }

    public final double getMarginTop() {
        // An unset margin stays 0, which yields 0.0.
        double emu = getConfig().getInt(528, 0);
        char[] unusedTable = UnitTable.CHAR_TABLE;
        return emu / 12700.0;
    }

    public final double getMarginBottom() {
        double emu = getConfig().getInt(529, 0);
        char[] unusedTable = UnitTable.CHAR_TABLE;
        return emu / 12700.0;
    }

    public final File getCacheDir() {
        LottieNetworkCacheProvider provider = (LottieNetworkCacheProvider) this.cache;
        File cDirectory = provider.getCacheDir();
        // A plain file sitting at the cache path is deleted so a directory can be made there;
        // results of delete and mkdirs are not checked.
        if (cDirectory.isFile()) {
            cDirectory.delete();
        }
        if (!cDirectory.exists()) {
            cDirectory.mkdirs();
        }
        return cDirectory;
    }

    public final File saveToFile(String cacheKey, InputStream inputStream, CacheFormat extension) throws IOException {
        // Data goes to the temp-named file, and that temp file is what gets returned;
        // FileOutputStream overwrites any earlier temp file with the same key.
        String tempFileName = cacheFileName(cacheKey, extension, true);
        File tempFile = new File(getCacheDir(), tempFileName);
        try {
            OutputStream outputStream = new FileOutputStream(tempFile);
            try {
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
                outputStream.flush();
            } finally {
                outputStream.close();
            }
        } finally {
            inputStream.close();
        }
        return tempFile;
    }

    public final ArrayList getList() {
        return (ArrayList) this.cache;
    }

    public LottieFileCache(Environment environment) {
        this.cache = environment;
    }

    public LottieFileCache(Object obj) {
        this.cache = obj;
    }

    public final boolean hasValidData() {
        // True only when the identifier is null or empty and the log channel is loggable at level
        // 3; checkInitialized runs on the channel first.
        if (TextUtils.isEmpty(((Environment) this.cache).identifier)) {
            LogChannel logChannel = ((Environment) this.cache).logChannel;
            Environment.checkInitialized(logChannel);
            if (logChannel.isLoggable(3)) {
                return true;
            }
        }
        return false;
    }

    public final void add(com.lowagie.text.Element outline) {
        ((Vector) this.cache).addElement(outline);
    }

    public final com.lowagie.text.Element getEntry(int index) {
        // An index outside 0 to size-1 throws ArrayIndexOutOfBoundsException.
        return (com.lowagie.text.Element) ((Vector) this.cache).elementAt(index);
    }

    public final int getSize() {
        return ((Vector) this.cache).size();
    }

    /** With a shape as cache: the shape's property table (its shadow, 512 to 575). */
    public final app.billing.AttributeStore getProperties() {
        return ((app.layout.BaseRecord) this.cache).shapeData.getProperties();
    }

    /** The shadow's offset to the right, in points (2 unless set). */
    public final double getOffsetX() {
        return getProperties().getInt(517, 25400) / 12700.0;
    }

    /** The shadow's offset down, in points (2 unless set). */
    public final double getOffsetY() {
        return getProperties().getInt(518, 25400) / 12700.0;
    }

    /** Where the shadow is scaled from, across the shape (-0.5 left to 0.5 right). */
    public final double getOriginX() {
        return getProperties().getFloat(528, 0F);
    }

    /**
     * The vertical counterpart of getOriginX, read from property 529 and 0 unless set.
     */
    public final double getOriginY() {
        return getProperties().getFloat(529, 0F);
    }

    /** The shadow's colour (grey unless set). */
    public final app.layout.Color2 getColor() {
        return getProperties().getColor(513, app.layout.Color2.fromRgb(128, 128, 128));
    }

    /** The shadow's opacity, 0 to 1. */
    public final double getOpacity() {
        return getProperties().getFloat(516, 1F);
    }
}
