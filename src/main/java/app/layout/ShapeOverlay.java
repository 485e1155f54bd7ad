package app.layout;

import java.util.ArrayList;

/**
 * A legacy shape's own geometry: its paths (payload, each a ChunkState: its steps, the size its
 * points are given in, and whether it is filled and stroked).
 */
public final class ShapeOverlay {
    public final ArrayList<ChunkState> payload = new ArrayList<>();
}
