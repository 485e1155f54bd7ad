/*
 * Serializes the export entries into the inherited buffer as a tagged count, an opening packet,
 * one header per entry and then a closing packet.
 */
package app.layout;

public final class ListWriter extends PayloadWriter {
    public final ExportOptions source;

    public ListWriter(ExportOptions source) {
        this.source = source;
    }

    @Override
    public final void prepare() {
        ExportOptions options = this.source;
        // With no entry list, prepare writes nothing, not even an empty count.
        if (options.entries != null) {
            PacketBuffer.writeTaggedBytes(399, options.entries.size(), 2, this.buffer);
            PacketBuffer.writeSmallPacket(401, this.buffer);

            for (EntryDescriptor entry : (Iterable<EntryDescriptor>) options.entries) {
                (new PacketHeader2(entry)).writeTo(this.buffer);
            }

            PacketBuffer.writeSmallPacket(403, this.buffer);
        }
    }
}
