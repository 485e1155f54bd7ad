package app.layout;

import archive.ArchiveWriter;

/**
 * One part of a package being written: the export context lists its chunks, names each, and
 * writes the immediate ones first and the deferred ones after them.
 */
public abstract class Chunk {
    /** The part's entry name in the package. */
    public String name;
    /** Set for parts that must follow the others in the package. */
    public boolean deferred;

    /** Writes the part as an entry of the package. */
    public abstract void write(ArchiveWriter zip);

    public final void writeTo(ArchiveWriter zip) {
        write(zip);
    }

    public boolean isDeferred() {
        return deferred;
    }

    /** Whether the entry is deflated; parts copied from a buffer say no. */
    public boolean isCompressed() {
        return true;
    }

    /** Whether the part is made of other parts. */
    public boolean isComposite() {
        return false;
    }
}
