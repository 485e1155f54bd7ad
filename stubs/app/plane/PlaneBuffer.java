package app.plane;

/** One plane of an ads video frame over the frame's shared data: its size and bytes per sample. */
public class PlaneBuffer {
    public final int width;
    public final int height;
    public final int bytesPerSample;
    public final byte[] data;

    public PlaneBuffer(int width, int height, int bytesPerSample, byte[] data) {
        this.width = width;
        this.height = height;
        this.bytesPerSample = bytesPerSample;
        this.data = data;
    }
}
