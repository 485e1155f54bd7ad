package app.layout;

/**
 * An embedded or linked object as its binary object record (639) names it: shown as an icon (flag 8)
 * or as its content, updated automatically (builtIn), its class name (name, resolved by ensureLoaded)
 * and, for a linked object, the external link (firstIndex) and the name in it (lastIndex) its source
 * stands under.
 */
public final class LinkTarget {
    public final EmbeddedObject object;
    public final int flags;
    public final boolean builtIn;
    /** The object is loaded when the file opens. */
    public boolean shared;
    public final int firstIndex;
    public String name;

    public LinkTarget(EmbeddedObject object) {
        this.object = object;
        this.flags = object.iconic ? 8 : 0;
        this.builtIn = object.autoUpdate;
        this.firstIndex = object.getSheetIndex();
        this.name = object.progId;
    }

    public boolean isRangeReference() {
        return this.object.isReference();
    }

    public int lastIndex() {
        return this.object.getNameIndex();
    }

    /** Works out the object's format and with it its class name, which the record writes. */
    public void ensureLoaded() {
        this.object.resolveFormat();
        this.name = this.object.progId;
    }
}
