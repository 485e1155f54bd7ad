package app.layout;

/**
 * A cursor a block store asks for room: reserve is offered the free byte count of a block (-1 for
 * none) and tells whether it fits; getGap is the size it needs.
 */
public interface Seekable {
    boolean reserve(int free);

    int getGap();
}
