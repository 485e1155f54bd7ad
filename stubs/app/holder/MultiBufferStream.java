package app.holder;

import com.airbnb.lottie.animation.content.Content;

/**
 * The animation library's (Lottie) content of a shape group, as the shape contents are handed
 * those before and after them.
 */
public interface MultiBufferStream extends Content {
}
