package x5;

import com.bumptech.glide.load.Options;

import app.options.TranscodeOptions;

/** The options data is written to the cache with: the image loader's (Glide's) options. */
public final class EncodeOptions extends TranscodeOptions {
    public EncodeOptions(Options options) {
        super(options);
    }
}
