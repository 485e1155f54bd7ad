package app.layout;

import java.util.Iterator;

public final class DocumentWalker extends PayloadWriter {
    public final ExportOptions options;

    public DocumentWalker(ExportOptions options) {
        this.options = options;
    }

    /**
     * Writes the header, then one BinaryRecord per sheet entry in iteration order, then packet 403
     * last.
     */
    @Override
    public final void prepare() {
        ByteRecord2 header = new ByteRecord2(this.options);
        header.writeTo(this.buffer);
        ExportOptions exportOptions = this.options;
        // The options object itself is iterated as the sheet entry collection.
        Iterator entries = ((Iterable<SheetEntry>) exportOptions).iterator();

        while (entries.hasNext()) {
            SheetEntry entry = (SheetEntry) entries.next();
            (new BinaryRecord(entry)).writeTo(this.buffer);
        }

        PacketBuffer.writeSmallPacket(403, this.buffer);
    }
}
