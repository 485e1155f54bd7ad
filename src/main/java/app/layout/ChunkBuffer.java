package app.layout;

import app.billing.AttributeStore;

/**
 * A shape's property records (Environment2) under the name the shapes' readers and writers use:
 * the shape header (record), the property table (properties, the attributes) and the anchor.
 */
public class ChunkBuffer extends Environment2 {
    public final ChunkSettings record = header;
    /** The header again, under the name the ink part sets its shape type through. */
    public final ChunkSettings profile = header;

    public ChunkBuffer(BaseRecord context, HeaderWriter2 owner) {
        super(context, owner);
    }

    public final AttributeStore properties() {
        return getExifIfd();
    }

    public final AttributeStore getAttributes() {
        return getExifIfd();
    }

    public final AttributeStore getAttributeStore() {
        return getExifIfd();
    }

    public final LayoutRect getAnchor() {
        return getIccProfile();
    }

    /** The bytes the shape was read with (readCachedBytes), null for a shape made here. */
    public final byte[] getData() {
        return readCachedBytes();
    }

    /** The store the shape's cached drawing bytes go to (the xmp store readCachedBytes falls back on). */
    public final AttributeStore getStorage() {
        return getXmpIfd();
    }

    /** The shape's property table (properties), by the name the object record writer reads it. */
    public final AttributeStore getProperties() {
        return properties();
    }

    /** The body of the shape's container (getSize), as the .xls drawing writer writes its header. */
    public final int getContainerLength() {
        return getSize();
    }

    /** The shape's property tables are complete (the .xls drawing writer's first pass filled them). */
    public boolean prepared;

    public final void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }
}
