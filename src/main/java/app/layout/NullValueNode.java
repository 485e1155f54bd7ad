package app.layout;

/**
 * A missing pivot cache item: record 20 with no body, or, when the item is enabled or visible,
 * record 27 whose six bytes start with those flags (2 enabled, 1 visible).
 */
public final class NullValueNode extends PacketBuffer {
    public NullValueNode(Binding binding) {
        boolean extended = binding.enabled || binding.visible;
        this.opcode = extended ? 27 : 20;
        this.data = new byte[extended ? 6 : 0];
        if (binding.enabled) {
            this.data[0] = 2;
        }
        if (binding.visible) {
            this.data[0] |= 1;
        }
    }
}
