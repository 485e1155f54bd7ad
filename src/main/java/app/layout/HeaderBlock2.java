/*
 * Builds a record with opcode 416 from an AuthorInfo by filling a fixed 50-byte header followed by
 * the author text. The buffer is sized as author length × 2 + 54, so an author "Ann" gives 60
 * bytes and a null author gives 54.
 */
package app.layout;

import app.bytes.LittleEndian;

public final class HeaderBlock2 extends PacketBuffer {
    public HeaderBlock2(AuthorInfo info) {
        opcode = 416;
        this.data = new byte[(info.getAuthor() == null ? 0 : info.getAuthor().length() * 2) + 4 + 50];
        int i = info.top;
        // The 2-byte fields take the first two bytes that intToBytes returns. Byte 23 is never
        // written and stays zero.
        System.arraycopy(LittleEndian.intToBytes(78), 0, this.data, 0, 4);
        System.arraycopy(LittleEndian.intToBytes(0), 0, this.data, 4, 4);
        System.arraycopy(LittleEndian.intToBytes(13), 0, this.data, 8, 2);
        System.arraycopy(LittleEndian.intToBytes(0), 0, this.data, 10, 2);
        System.arraycopy(LittleEndian.intToBytes(i), 0, this.data, 12, 2);
        System.arraycopy(LittleEndian.intToBytes(info.length), 0, this.data, 14, 4);
        System.arraycopy(LittleEndian.intToBytes(info.offset), 0, this.data, 18, 4);
        this.data[22] = info.type == 0 ? (byte) 1 : 2;
        // Every flag word has 2048 set, so with an author that is both enabled and visible the
        // word is 2|128|256|2048 = 2434.
        int flags = info.hasAuthor ? 2 : 0;
        if (info.enabled) {
            flags |= 128;
        }
        if (info.visible) {
            flags |= 256;
        }
        System.arraycopy(LittleEndian.intToBytes(flags | 2048), 0, this.data, 24, 2);
        // info.payload must hold at least 16 bytes, or arraycopy throws.
        System.arraycopy(info.payload, 0, this.data, 26, 16);
        System.arraycopy(LittleEndian.intToBytes(info.left), 0, this.data, 42, 4);
        System.arraycopy(LittleEndian.intToBytes(info.count - info.left), 0, this.data, 46, 4);
        byte[] data = this.data;
        com.google.android.gms.internal.measurement.y0_2.writeWideString(50, info.getAuthor(), data);
    }
}
