package app.layout;

import app.bytes.LittleEndian;

/** Reads the parts of the binary workbook records that describe colours. */
public final class ShapeReader {
    private ShapeReader() {
    }

    /**
     * Reads the 8-byte colour at pos: a type (bits 1-7 of the first byte: 0 automatic, 1 palette
     * index, 2 RGB, 3 theme colour), the index, a tint (-32767..32767) and red, green, blue. An
     * automatic or unknown colour sets missing[0] and gives an empty colour.
     */
    public static Colour readSource(byte[] data, int pos, boolean[] missing) {
        int kind = (data[pos] & 255) >> 1;
        int index = data[pos + 1] & 255;
        short tint = LittleEndian.readShort(pos + 2, data);
        Colour colour = new Colour(false);
        switch (kind) {
            case 1:
                colour.setType(3, index);
                break;
            case 2:
                colour.setType(2, ((data[pos + 4] & 255) << 16) | ((data[pos + 5] & 255) << 8) | (data[pos + 6] & 255));
                break;
            case 3:
                colour.setType(4, index);
                break;
            default:
                missing[0] = true;
                return colour;
        }
        if (tint != 0) {
            colour.setTransparency(tint / 32767.0d);
        }
        return colour;
    }

    /**
     * Reads the wide string at pos: a 4-byte character count, then the UTF-16LE characters. The
     * count 0xFFFFFFFF (no string) sets missing[0] and gives null.
     */
    public static String readStringAt(byte[] data, int pos, boolean[] missing) {
        int count = LittleEndian.readInt(pos, data);
        if (count == -1) {
            missing[0] = true;
            return null;
        }
        return app.text.ViewFinder.readPtg(pos + 4, count, false, data);
    }
}
