package app.layout;

public interface PacketListener {
    /**
     * Called per packet with its id, payload size and slot.
     */
    void onPacket(int packetId, int payloadSize, SharedSlot slot);
}
