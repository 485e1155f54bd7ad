package app.transcode;

import app.engine.ResourceHandle;
import app.options.TranscodeOptions;

/**
 * The image loader's (Glide) transcoder: turns a loaded resource into a resource of another kind
 * (an animated image into its bytes).
 */
public interface Transcoder {
    ResourceHandle transform(ResourceHandle resource, TranscodeOptions options);
}
