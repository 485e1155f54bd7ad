package app.layout;

import app.bytes.LittleEndian;

/** Writes the binary workbook's structures that several record writers share. */
public final class BufferUtil {
    private BufferUtil() {
    }

    /**
     * Writes a 16-byte CFColor at offset: the colour kind (4 bytes: 0 automatic, 1 palette index,
     * 2 RGB, 3 theme colour), its value (the index, or red, green, blue and 255) and the tint as
     * an 8-byte double (the colour's tint entry, in units of 100000).
     */
    public static void writeColour(Colour colour, byte[] data, int offset) {
        int kind;
        switch (colour.getType()) {
            case 2:
                kind = 2;
                int rgb = colour.getRgbValue();
                data[offset + 4] = (byte) (rgb >> 16);
                data[offset + 5] = (byte) (rgb >> 8);
                data[offset + 6] = (byte) rgb;
                data[offset + 7] = (byte) 255;
                break;
            case 3:
                kind = 1;
                System.arraycopy(LittleEndian.intToBytes(colour.getRgbValue()), 0, data, offset + 4, 4);
                break;
            case 4:
                kind = 3;
                System.arraycopy(LittleEndian.intToBytes(colour.getRgbValue()), 0, data, offset + 4, 4);
                break;
            default:
                kind = 0;
                break;
        }
        System.arraycopy(LittleEndian.intToBytes(kind), 0, data, offset, 4);
        double tint = 0.0d;
        if (colour.effects != null && (colour.flags & 16) == 0) {
            tint = colour.effects.getLocationOr(0, 0) / 100000.0d;
        }
        System.arraycopy(LittleEndian.doubleToBytes(tint), 0, data, offset + 8, 8);
    }
}
