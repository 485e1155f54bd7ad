package app.vector;

/** How a metafile is written: the description its header carries (none when empty). */
public final class VectorOptions {
    public String description = "";
}
