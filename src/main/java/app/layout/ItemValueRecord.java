package app.layout;

/** One value of a filter column's custom value list (record 174); the writer fills its body. */
public final class ItemValueRecord extends PacketBuffer {
    public ItemValueRecord() {
        this.opcode = 174;
    }
}
