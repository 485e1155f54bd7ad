package app.layout;

public interface PacketListener {
    /**
     * Called per packet with its id, payload size and slot.
     */
    default void onPacket(int packetId, int payloadSize, SharedSlot slot) {
        applyStyle(packetId, payloadSize, slot);
    }

    /** The same call under the name the table-style merge knows it by; each listener writes one of the two. */
    default void applyStyle(int styleIndex, int formatIndex, SharedSlot slot) {
        onPacket(styleIndex, formatIndex, slot);
    }
}
