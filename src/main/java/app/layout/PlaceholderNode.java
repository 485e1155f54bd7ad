/*
 * Record that sets only an opcode and carries no data of its own.
 */
package app.layout;

public final class PlaceholderNode extends PacketBuffer {
    public PlaceholderNode() {
        this.opcode = 418;
    }
}
