package app.plane;

/** The planes of an ads YUV video frame, by their index in the frame's dimensions. */
public enum PlaneType {
    Y(0), U(1), V(2);

    public final int id;

    PlaneType(int id) {
        this.id = id;
    }
}
