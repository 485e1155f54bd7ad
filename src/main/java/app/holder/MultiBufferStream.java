package app.holder;

import com.airbnb.lottie.animation.content.Content;

/** A content of a shape group, as the shape contents are handed those before and after them. */
public interface MultiBufferStream extends Content {
}
