/*
 * Writes a document stream in three parts: a header record built from the options, then one binary
 * record for each entry the options yield, then a small packet with code 403.
 */
package app.layout;

import java.util.Iterator;

public final class DocumentWalker extends PayloadWriter {
    public final DocumentOptions options;

    public DocumentWalker(DocumentOptions options) {
        this.options = options;
    }

    @Override
    public final void prepare() {
        // The header goes out first so it precedes all entry records in the buffer.
        ByteRecord2 header = new ByteRecord2(this.options);
        header.writeTo(this.buffer);
        DocumentOptions exportOptions = this.options;
        // The revision log is iterated as its sessions.
        Iterator entries = ((Iterable<CacheHolder>) exportOptions).iterator();

        while (entries.hasNext()) {
            CacheHolder entry = (CacheHolder) entries.next();
            (new BinaryRecord(entry)).writeTo(this.buffer);
        }

        PacketBuffer.writeSmallPacket(403, this.buffer);
    }
}
