package app.pdf.render;

import app.font.FontInput;
import app.io.DataReader;
import app.layout.ImageFormats;

/** Recognises picture formats by their leading bytes and reads their size and resolution. */
public final class ImageParsers {
    private ImageParsers() {
    }

    private static int intAt(byte[] b, int i) {
        return (b[i] & 0xFF) | (b[i + 1] & 0xFF) << 8 | (b[i + 2] & 0xFF) << 16 | (b[i + 3] & 0xFF) << 24;
    }

    private static short shortAt(byte[] b, int i) {
        return (short) ((b[i] & 0xFF) | (b[i + 1] & 0xFF) << 8);
    }

    static int bigEndianIntAt(byte[] b, int i) {
        return (b[i] & 0xFF) << 24 | (b[i + 1] & 0xFF) << 16 | (b[i + 2] & 0xFF) << 8 | (b[i + 3] & 0xFF);
    }

    /** A placeable metafile starts with the key 0x9AC6CDD7. */
    public static boolean isPlaceableMetafile(byte[] bytes) {
        return bytes != null && bytes.length >= 22 && intAt(bytes, 0) == 0x9AC6CDD7;
    }

    /** A bare metafile header: type 1 (memory) or 2 (disk), then a header size of 9 words. */
    public static boolean isStandardMetafile(byte[] bytes) {
        if (bytes == null || bytes.length < 18) {
            return false;
        }
        int type = shortAt(bytes, 0);
        return (type == 1 || type == 2) && shortAt(bytes, 2) == 9;
    }

    public static boolean isMetafile(byte[] bytes) {
        return isPlaceableMetafile(bytes) || isStandardMetafile(bytes);
    }

    /** An enhanced metafile starts with an EMR_HEADER record (type 1) signed " EMF" at offset 40. */
    public static boolean isEmfHeader(byte[] bytes) {
        return bytes != null && bytes.length >= 44 && intAt(bytes, 0) == 1 && intAt(bytes, 40) == 0x464D4520;
    }

    public static boolean isEnhancedMetafile(byte[] bytes) {
        return isEmfHeader(bytes);
    }

    /** The placeable header's bounding box, in units of which the header gives the count per inch. */
    public static PageSize parsePlaceableSize(byte[] bytes) {
        int left = shortAt(bytes, 6);
        int top = shortAt(bytes, 8);
        int right = shortAt(bytes, 10);
        int bottom = shortAt(bytes, 12);
        int unitsPerInch = shortAt(bytes, 14) & 0xFFFF;
        return new PageSize(right - left, bottom - top, unitsPerInch, unitsPerInch);
    }

    /**
     * Width and height from the IHDR chunk; the resolution from a pHYs chunk in pixels per metre,
     * 96 dpi when there is none.
     */
    public static PageSize parsePngSize(byte[] bytes) {
        PageSize size = new PageSize(bigEndianIntAt(bytes, 16), bigEndianIntAt(bytes, 20), 96.0, 96.0);
        int offset = 8;
        while (offset + 8 <= bytes.length) {
            int length = bigEndianIntAt(bytes, offset);
            String type = new String(bytes, offset + 4, 4, java.nio.charset.StandardCharsets.ISO_8859_1);
            if (type.equals("IDAT") || type.equals("IEND")) {
                break;
            }
            if (type.equals("pHYs") && length >= 9 && offset + 17 <= bytes.length && bytes[offset + 16] == 1) {
                size.scaleX = (bigEndianIntAt(bytes, offset + 8) & 0xFFFFFFFFL) * 0.0254;
                size.scaleY = (bigEndianIntAt(bytes, offset + 12) & 0xFFFFFFFFL) * 0.0254;
                break;
            }
            offset += 12 + length;
        }
        return size;
    }

    public static PageSize fromBytes(byte[] bytes) {
        return ImageFormats.getDimensions(bytes);
    }

    /**
     * Reads a JFIF APP0 segment (its marker already read) and takes its density as the resolution
     * (units 1: dots per inch, 2: dots per centimetre). Any other segment is left unread: false.
     */
    public static boolean readJpegSegment(int marker, FontInput input, PageSize size) {
        if ((marker & 0xFFFF) != 0xFFE0) {
            return false;
        }
        byte[] segment = input.readBytes(input.readUnsignedShort() - 2);
        if (segment.length >= 12 && segment[0] == 'J' && segment[1] == 'F' && segment[2] == 'I' && segment[3] == 'F') {
            int units = segment[7];
            int densityX = (segment[8] & 0xFF) << 8 | (segment[9] & 0xFF);
            int densityY = (segment[10] & 0xFF) << 8 | (segment[11] & 0xFF);
            if (densityX > 0 && densityY > 0 && (units == 1 || units == 2)) {
                double factor = units == 2 ? 2.54 : 1.0;
                size.scaleX = densityX * factor;
                size.scaleY = densityY * factor;
            }
        }
        return true;
    }

    /**
     * A metafile's device-independent bitmap (info header, colour table, pixels) as a BMP file: the
     * 14-byte file header is put in front, pointing at the pixels.
     */
    public static byte[] decompress(DataReader reader, int length) {
        byte[] dib = reader.readBytes(length);
        int headerSize = dib.length >= 4 ? intAt(dib, 0) : 0;
        int paletteBytes = 0;
        if (headerSize == 12 && dib.length >= 12) {
            int bitCount = shortAt(dib, 10);
            paletteBytes = bitCount <= 8 ? (1 << bitCount) * 3 : 0;
        } else if (headerSize >= 40 && dib.length >= 40) {
            int bitCount = shortAt(dib, 14);
            int compression = intAt(dib, 16);
            int colorsUsed = intAt(dib, 32);
            int colors = colorsUsed != 0 ? colorsUsed : bitCount <= 8 ? 1 << bitCount : 0;
            paletteBytes = colors * 4;
            if (headerSize == 40 && (compression == 3 || compression == 6)) {
                paletteBytes += compression == 3 ? 12 : 16;
            }
        }
        int fileSize = 14 + dib.length;
        int pixelOffset = 14 + headerSize + paletteBytes;
        byte[] bmp = new byte[fileSize];
        bmp[0] = 'B';
        bmp[1] = 'M';
        for (int i = 0; i < 4; i++) {
            bmp[2 + i] = (byte) (fileSize >>> (8 * i));
            bmp[10 + i] = (byte) (pixelOffset >>> (8 * i));
        }
        System.arraycopy(dib, 0, bmp, 14, dib.length);
        return bmp;
    }

    /** A blank bitmap of the given size, which an image reader starts from before it is given one. */
    public static app.graphics.Bitmap2 createBlank(int width, int height) {
        return new app.graphics.Bitmap2(width, height);
    }

    /** Writes the bitmap into the buffer as a JPEG image (a picture's format 5). */
    public static void writeTo(app.graphics.Bitmap2 bitmap, app.io.ByteArrayBuffer buffer) {
        bitmap.save(buffer, app.layout.ImageFormat.JPEG);
    }

    /** Writes the bitmap into the buffer as a PNG image. */
    public static void encodeTo(app.graphics.Bitmap2 bitmap, app.io.ByteArrayBuffer buffer) {
        bitmap.save(buffer, app.layout.ImageFormat.PNG);
    }

    /** A decoded image as a 32-bit ARGB bitmap, the form the PDF image writers take. */
    public static app.graphics.ImageWriter parse(app.graphics.ImageWriter image) {
        return image instanceof app.graphics.Bitmap2 ? image : new app.graphics.Bitmap2(image);
    }
}
