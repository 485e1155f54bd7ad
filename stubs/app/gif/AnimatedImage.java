package app.gif;

import com.bumptech.glide.gifdecoder.GifDecoder;

/**
 * An animated GIF as the image loader's (Glide) GIF drawable holds it: its state, whose frame
 * loader holds the decoder reading the GIF's bytes.
 */
public final class AnimatedImage {
    public final State state;

    public AnimatedImage(GifDecoder decoder) {
        this.state = new State(new FrameLoader(decoder));
    }

    public static final class State {
        public final FrameLoader frameLoader;

        State(FrameLoader frameLoader) {
            this.frameLoader = frameLoader;
        }
    }

    public static final class FrameLoader {
        public final GifDecoder decoder;

        FrameLoader(GifDecoder decoder) {
            this.decoder = decoder;
        }
    }
}
