/*
 * Declares a float rate getter, a sink setter, and format and frame-buffer getters.
 */
package app.layout;

public interface FrameSource {
    float getPlaybackRate();

    void setSink(Colour sink);

    Color2 getFormat();

    Colour getFrameBuffer();
}
