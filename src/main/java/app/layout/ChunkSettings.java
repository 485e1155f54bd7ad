package app.layout;

/**
 * A shape's header record (OfficeArtFSP): the shape type, its id and flags (the binary writers'
 * first and second words are the id and the flags). A copy takes over the name ids (primary,
 * secondary) when names are copied, the mode with the formats, and the count always.
 */
public final class ChunkSettings {
    public int shapeType;
    public int shapeId;
    public int flags;
    public int first;
    public int second;
    public int primary;
    public int secondary;
    public int mode;
    public int count;

    /** Gives the header its shape type (an ink part's is 201, the host-control type). */
    public void requireFeature(short type) {
        this.shapeType = type;
    }
}
