package app.layout;

/** The extension data a chart part carries as read (kind tells which part), kept to be written back as it was. */
public final class ExtensionBlock {
    public final Chart chart;
    public final Object owner;
    public final int kind;
    public byte[] data;

    public ExtensionBlock(Chart chart, Object owner, int kind) {
        this.chart = chart;
        this.owner = owner;
        this.kind = kind;
    }

    public void copyFrom(ExtensionBlock source, SheetCopier copier) {
        data = source.data == null ? null : source.data.clone();
    }
}
