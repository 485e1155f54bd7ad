/*
 * Serializes the entries into the inherited buffer when prepare runs, framing them between packets
 * 341 and 342 and writing for each entry its index, flags and handler records among fixed packets.
 */
package app.layout;

import java.util.Iterator;

public final class CodeEmitter extends PayloadWriter {
    public final ElementList2 entries;

    @Override
    public final void prepare() {
        PacketBuffer.writeSmallPacket(341, buffer);
        Iterator<BindingState> it = ((Iterable<BindingState>) entries).iterator();
        while (it.hasNext()) {
            BindingState entry = it.next();
            BindingIndexRecord index = new BindingIndexRecord(entry);
            index.write(buffer);
            // Tagged packet 345, with arguments 1 and 4, sits between the index and flags records.
            PacketBuffer.writeTaggedBytes(345, 1, 4, buffer);
            BindingFlagsRecord flags = new BindingFlagsRecord(entry);
            flags.write(buffer);
            HandlerRecord settings = new HandlerRecord(entry.handler.body);
            settings.write(buffer);
            // Each entry ends with small packets 350, 348, 346 and 344 in this order.
            PacketBuffer.writeSmallPacket(350, buffer);
            PacketBuffer.writeSmallPacket(348, buffer);
            PacketBuffer.writeSmallPacket(346, buffer);
            PacketBuffer.writeSmallPacket(344, buffer);
        }
        PacketBuffer.writeSmallPacket(342, buffer);
    }

    public CodeEmitter(ElementList2 entries) {
        this.entries = entries;
    }
}
