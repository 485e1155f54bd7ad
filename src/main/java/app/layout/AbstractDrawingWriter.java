package app.layout;

import archive.ArchiveWriter;

/// ## Template base for drawing-xml parts.
/// Opens an XML writer for the part, lets the subclass write the body
/// through [#writeContent] and closes the writer.
public abstract class AbstractDrawingWriter extends Chunk {

    /**
     * Final so every subclass keeps the same order: the writer is opened, the body is written, and
     * the writer is closed only after that.
     */
    @Override
    public final void write(final ArchiveWriter tag) {
        final XmlWriter writer = com.google.android.gms.internal.ads.zi.openXmlPart(name, tag, true);
        this.writeContent(writer);
        writer.close();
    }

    /// Hook: write element contents only.
    public abstract void writeContent(XmlWriter stream);

    @Override
    public final boolean isComposite() {
        return false;
    }

}
