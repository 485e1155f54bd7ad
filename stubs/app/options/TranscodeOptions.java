package app.options;

import com.bumptech.glide.load.Options;

/** The options a transcode runs with: the image loader's (Glide's) options. */
public class TranscodeOptions {
    public final Options options;

    public TranscodeOptions(Options options) {
        this.options = options;
    }
}
