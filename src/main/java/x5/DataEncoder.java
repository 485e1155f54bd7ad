package x5;

import java.io.File;

/** Writes loaded data to a cache file (the image loader's Encoder): true when all of it was written. */
public interface DataEncoder {
    boolean encode(Object data, File file, EncodeOptions options);
}
