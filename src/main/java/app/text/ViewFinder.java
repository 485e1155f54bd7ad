package app.text;

import app.bytes.LittleEndian;
import app.io.SeekableStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The engine's text-to-bytes helper for binary records (the app's view lookups are another class).
 * A record string is stored one byte per character when every character fits in one byte, else
 * two bytes per character, low byte first; a flag byte before the characters says which (0 or 1).
 * Read with its length it is: character count (2 bytes), flag, characters.
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    // ---- writing ----

    /** A builder's required part: one never set fails the build. */
    public static void checkRequirement(Object value, Class<?> type) {
        if (value == null) {
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
    }

    public static boolean isSingleByte(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) > 0xFF) {
                return false;
            }
        }
        return true;
    }

    /** The characters as stored: one byte each when they all fit, else two. */
    public static byte[] encode(String text) {
        return text.getBytes(isSingleByte(text) ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_16LE);
    }

    public static byte[] encodeString(String text) {
        return encode(text);
    }

    public static byte[] encodeName(String text) {
        return encode(text);
    }

    public static byte[] toStringBytes(String text) {
        return text == null ? null : encode(text);
    }

    public static byte[] encodeChars(char[] text, int offset, int count) {
        return encode(new String(text, offset, count));
    }

    public static byte[] encodeUtf16(String text) {
        return text.getBytes(StandardCharsets.UTF_16LE);
    }

    /** The flag byte and the characters. */
    public static int byteLength(String text) {
        return 1 + encode(text).length;
    }

    public static int encodedLength(String text) {
        return byteLength(text);
    }

    /** Writes the flag byte and the characters at offset; gives the bytes written. */
    public static int writeString(int offset, String text, byte[] buffer) {
        byte[] chars = encode(text);
        buffer[offset] = (byte) (chars.length == text.length() ? 0 : 1);
        System.arraycopy(chars, 0, buffer, offset + 1, chars.length);
        return 1 + chars.length;
    }

    public static int putString(int offset, String text, byte[] buffer) {
        return writeString(offset, text, buffer);
    }

    /** Writes a one-byte character count, then the flag and the characters; gives the bytes written. */
    public static int writeEncoded(int offset, String text, byte[] buffer) {
        buffer[offset] = (byte) text.length();
        return 1 + writeString(offset + 1, text, buffer);
    }

    /** Writes a two-byte character count, then the flag and the characters; gives the bytes written. */
    public static int writeChars(int offset, String text, byte[] buffer) {
        buffer[offset] = (byte) text.length();
        buffer[offset + 1] = (byte) (text.length() >> 8);
        return 2 + writeString(offset + 2, text, buffer);
    }

    // ---- reading ----

    /** count bytes read as one-byte characters. */
    public static String readChars(int offset, byte[] data, int count) {
        return new String(data, offset, count, StandardCharsets.ISO_8859_1);
    }

    public static String readTextRange(int offset, byte[] data, int count) {
        return readChars(offset, data, count);
    }

    /** Reads count, flag and characters at position[0] and moves position[0] past them. */
    public static String readTextAt(byte[] data, int[] position) {
        int at = position[0];
        int count = LittleEndian.readUnsignedShort(at, data);
        boolean wide = (data[at + 2] & 1) != 0;
        int length = wide ? count * 2 : count;
        String text = wide
                ? new String(data, at + 3, length, StandardCharsets.UTF_16LE)
                : readChars(at + 3, data, length);
        position[0] = at + 3 + length;
        return text;
    }

    public static String readName(byte[] data, int[] position) {
        return readTextAt(data, position);
    }

    public static String decodeString(byte[] data, int[] position) {
        return readTextAt(data, position);
    }

    public static String readAt(byte[] data, int[] position) {
        return readTextAt(data, position);
    }

    public static String readString(int offset, byte[] data) {
        return readTextAt(data, new int[] {offset});
    }

    public static String readText(int offset, byte[] data) {
        return readString(offset, data);
    }

    // ---- numbers and copies ----

    /**
     * An RK number: bit 1 marks a 30-bit integer, else the bits are the top 30 of a double; bit 0
     * means the value was multiplied by 100.
     */
    public static double decodeNumber(int rk) {
        double value = (rk & 2) != 0 ? (double) (rk >> 2) : Double.longBitsToDouble(((long) (rk & 0xFFFFFFFC)) << 32);
        return (rk & 1) != 0 ? value / 100 : value;
    }

    /** A cell value that storeLong and storeDouble set: its type and value. */
    public interface Slot {
        void store(int type, Object value);
    }

    /**
     * Puts a whole number into the cell: a 30-bit one as an RK integer (type 6), a larger one as a
     * double (type 1).
     */
    public static void storeLong(long value, Slot cell) {
        if (value >= -(1L << 29) && value < (1L << 29)) {
            cell.store(6, (int) (value << 2) | 2);
        } else {
            cell.store(1, (double) value);
        }
    }

    /**
     * Puts a number into the cell, as an RK number (type 6) when one holds it exactly: a 30-bit
     * integer, a 30-bit integer divided by 100, or a double whose low 34 bits are zero; else as a
     * double (type 1).
     */
    public static void storeDouble(double value, Slot cell) {
        if (value == Math.rint(value) && Math.abs(value) < (1L << 29)) {
            storeLong((long) value, cell);
            return;
        }
        double hundred = value * 100;
        if (hundred == Math.rint(hundred) && Math.abs(hundred) < (1L << 29) && decodeNumber(((int) hundred << 2) | 3) == value) {
            cell.store(6, ((int) hundred << 2) | 3);
            return;
        }
        long bits = Double.doubleToLongBits(value);
        if ((bits & 0x3FFFFFFFFL) == 0) {
            cell.store(6, (int) (bits >>> 32));
            return;
        }
        cell.store(1, value);
    }

    /** Puts a decimal number, given as text, into the cell as storeDouble does. */
    public static void storeDecimal(String text, Slot cell) {
        storeDouble(new java.math.BigDecimal(text).doubleValue(), cell);
    }

    public static String formatEncoded(Integer value) {
        return String.valueOf(value);
    }

    public static double toDouble(Integer value) {
        return value.doubleValue();
    }

    /** The indices as one comparable key. */
    public static String toKey(int[] indices) {
        return Arrays.toString(indices);
    }

    public static float scaleFor(int size, float scale) {
        return size * scale;
    }

    public static float scaleFor(double size, float scale) {
        return (float) (size * scale);
    }

    public static float scaleSize(double size, float scale) {
        return (float) (size * scale);
    }

    public static byte[] copyBytes(byte[] values) {
        return values.clone();
    }

    public static byte[] copyOf(byte[] values) {
        return values.clone();
    }

    public static int[] copyInts(int[] values) {
        return values.clone();
    }

    /** The rest of the stream's bytes; the stream is closed after when asked. */
    public static byte[] readAll(SeekableStream stream, boolean close) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        try {
            int n;
            while ((n = stream.read(chunk, 0, chunk.length)) > 0) {
                out.write(chunk, 0, n);
            }
        } finally {
            if (close) {
                stream.close();
            }
        }
        return out.toByteArray();
    }

    /** A part name under a folder of a package: the two joined by one '/'. */
    public static String resolve(String folder, String name) {
        if (folder == null || folder.length() == 0) {
            return name;
        }
        if (folder.endsWith("/") && name.startsWith("/")) {
            return folder + name.substring(1);
        }
        return folder.endsWith("/") || name.startsWith("/") ? folder + name : folder + "/" + name;
    }

    /** Moves the reader to the next child element of the element it reads; false at its end. */
    public static boolean nextChild(app.layout.StringCursor reader) {
        return reader.nextChild();
    }

    public static boolean nextElement(app.layout.StringCursor reader) {
        return reader.nextChild();
    }

    public static boolean hasNextEntry(app.layout.StringCursor reader) {
        return reader.nextChild();
    }

    /** A builder's required part: an IllegalStateException naming the type when it is not set. */
    public static <T> void requireType(T value, Class<T> type) {
        if (value == null) {
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
    }

    /** The view with an id among a root view's descendants (the view binding's lookup). */
    public static android.view.View findViewById(android.view.View root, int id) {
        return views.ViewFinder.findChildViewById(root, id);
    }

    /**
     * Writes a print ticket: the page size in microns when known; a job-level ticket (pageLevel
     * false) also asks for one copy of all documents.
     */
    public static void writePrintTicket(app.layout.XmlWriter xml, app.graphics.SizeF2 size, boolean pageLevel) {
        xml.startRoot("psf:PrintTicket");
        xml.writeAttribute("xmlns:psf", "http://schemas.microsoft.com/windows/2003/08/printing/printschemaframework");
        xml.writeAttribute("xmlns:psk", "http://schemas.microsoft.com/windows/2003/08/printing/printschemakeywords");
        xml.writeAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
        xml.writeAttribute("xmlns:xsd", "http://www.w3.org/2001/XMLSchema");
        xml.writeAttribute("version", "1");
        if (!pageLevel) {
            xml.writeStart("psf:ParameterInit");
            xml.writeAttribute("name", "psk:JobCopiesAllDocuments");
            xml.writeStart("psf:Value");
            xml.writeAttribute("xsi:type", "xsd:integer");
            xml.writeText("1");
            xml.writeEnd();
            xml.writeEnd();
        }
        if (size != null) {
            xml.writeStart("psf:Feature");
            xml.writeAttribute("name", "psk:PageMediaSize");
            xml.writeStart("psf:Option");
            writeMicrons(xml, "psk:MediaSizeWidth", size.width);
            writeMicrons(xml, "psk:MediaSizeHeight", size.height);
            xml.writeEnd();
            xml.writeEnd();
        }
        xml.close();
    }

    private static void writeMicrons(app.layout.XmlWriter xml, String name, float points) {
        xml.writeStart("psf:ScoredProperty");
        xml.writeAttribute("name", name);
        xml.writeStart("psf:Value");
        xml.writeAttribute("xsi:type", "xsd:integer");
        xml.writeText(Integer.toString(Math.round(points * 25400f / 72f)));
        xml.writeEnd();
        xml.writeEnd();
    }

    /** Writes a dcterms date property (W3CDTF) of the core properties, when the date is set. */
    public static void writeDateProperty(app.layout.XmlWriter xml, String name, app.layout.CalendarSystem date) {
        if (date == null || date.countOf(0) <= 1) {
            return;
        }
        xml.writeStart("dcterms:" + name);
        xml.writeAttribute("xsi:type", "dcterms:W3CDTF");
        xml.writeText(app.formula.FunctionNameTable.formatDate(date));
        xml.writeEnd();
    }

    /** The bytes written into the buffer, from its start. */
    public static byte[] finishBytes(app.io.ByteArrayBuffer buffer, boolean keepOpen) {
        byte[] bytes = buffer.toByteArray();
        if (!keepOpen) {
            buffer.close();
        }
        return bytes;
    }

    /** count characters at offset: one byte each when singleByte, else UTF-16LE. */
    public static String readPtg(int offset, int count, boolean singleByte, byte[] data) {
        return singleByte ? readChars(offset, data, count)
                : new String(data, offset, count * 2, StandardCharsets.UTF_16LE);
    }

    /** Paper sizes in inches by the sheet's paper code (1 Letter, 5 Legal, 8 A3, 9 A4, 11 A5, ...). */
    private static final double[][] PAPER_SIZES = {
            null, {8.5, 11}, {8.5, 11}, {11, 17}, {17, 11}, {8.5, 14}, {5.5, 8.5}, {7.25, 10.5},
            {297 / 25.4, 420 / 25.4}, {210 / 25.4, 297 / 25.4}, {210 / 25.4, 297 / 25.4},
            {148 / 25.4, 210 / 25.4}, {257 / 25.4, 364 / 25.4}, {182 / 25.4, 257 / 25.4}, {8.5, 13},
            {215 / 25.4, 275 / 25.4}, {10, 14}, {11, 17}, {8.5, 11}, {3.875, 8.875}, {4.125, 9.5}};

    /**
     * The page size of a page setup in inches: its paper, turned for landscape (a sheet's
     * orientation 0). An unknown paper keeps the width and height given.
     */
    public static void getPageSize(app.layout.TextFormat setup, double[] width, double[] height) {
        paperSize(setup.paperSize, setup.orientation == 0, width, height);
    }

    public static void getPageSize(app.layout.PageSetup setup, double[] width, double[] height) {
        paperSize(setup.paperSize, setup.landscape, width, height);
    }

    private static void paperSize(int paper, boolean landscape, double[] width, double[] height) {
        if (paper > 0 && paper < PAPER_SIZES.length) {
            width[0] = PAPER_SIZES[paper][0];
            height[0] = PAPER_SIZES[paper][1];
        }
        if (landscape) {
            double w = width[0];
            width[0] = height[0];
            height[0] = w;
        }
    }

    /**
     * Writes an ImageBrush of an image the package holds once (JPEG, PNG and TIFF as they are,
     * other images as PNG), shown whole or by its crop in the viewport (the image's own size when
     * the viewport is empty); tile modes 0 tile, 1 to 3 flipped tiles, 4 none. The page names the
     * image as a required resource. An image the platform cannot decode writes nothing, leaving
     * the fill empty.
     */
    public static void writeImageBrush(app.layout.XmlWriter xml, app.pdf.render.PdfDocumentState state, byte[] image,
                                       app.graphics.Rect3 viewport, int tileMode, app.graphics.Rect3 crop) {
        int format = app.layout.ImageFormats.detectFormat(image);
        if (format != 5 && format != 6 && format != 67) {
            android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeByteArray(image, 0, image.length);
            if (bitmap == null) {
                return;
            }
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
            image = png.toByteArray();
            format = 6;
        }
        String name = "/Resources/Images/image" + (state.resourceNames.size() + 1) + (format == 5 ? ".jpg" : format == 6 ? ".png" : ".tif");
        state.resourceNames.put(name, new app.pdf.render.ImageResource(name, image));
        state.resources.relationships.addRelationship("http://schemas.microsoft.com/xps/2005/06/required-resource", name);
        app.pdf.render.PageSize size = app.layout.ImageFormats.getDimensions(image);
        app.graphics.Rect3 box = crop != null ? crop : new app.graphics.Rect3(0, 0, size.width, size.height);
        app.graphics.Rect3 port = viewport.width > 0 && viewport.height > 0 ? viewport : new app.graphics.Rect3(0, 0, size.width, size.height);
        xml.writeStart("ImageBrush");
        xml.writeAttribute("ImageSource", name);
        xml.writeAttribute("Viewbox", box.x + "," + box.y + "," + box.width + "," + box.height);
        xml.writeAttribute("ViewboxUnits", "Absolute");
        xml.writeAttribute("Viewport", port.x + "," + port.y + "," + port.width + "," + port.height);
        xml.writeAttribute("ViewportUnits", "Absolute");
        xml.writeAttribute("TileMode", tileMode == 1 ? "FlipX" : tileMode == 2 ? "FlipY" : tileMode == 3 ? "FlipXY" : tileMode == 4 ? "None" : "Tile");
        xml.writeEnd();
    }

    /** The characters of a BIFF string (encode), null for none. */
    public static byte[] encodeText(String text) {
        return text == null ? null : encode(text);
    }

    /** scaleSize, by the name the label renderer calls. */
    public static float scaledSize(double size, float scale) {
        return scaleSize(size, scale);
    }

    /** A markup part read whole into a document node; whitespace-only text is kept when asked. */
    public static app.layout.ContainerNode parseTree(app.io.EntryStream stream, boolean keepWhitespace) {
        app.layout.ContainerNode document = new app.layout.ContainerNode(0);
        document.load(new app.io.ByteArrayBuffer(stream.readAll()), keepWhitespace);
        return document;
    }
}
