package com.google.android.gms.internal.ads;

import app.graphics.Rect2;
import app.graphics.Rect3;
import app.graphics.IntPair;
import app.graphics.SizeF2;
import app.graphics.TextOptions;
import app.layout.AbstractCanvas;
import app.layout.CipherState;
import app.layout.Color2;
import app.layout.LineFormat;
import app.layout.LineMetric;
import app.pdf.render.Brush;
import util.ViewFinder;
import graphics.compat.Font;
import com.google.android.gms.internal.measurement.oa_2;
import java.io.File;
import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

/**
 * Engine helpers the build tool moved here: comparisons, alignment padding of control data, flag
 * bits, number text, colour shades and the glyphs drawn turned in vertical text.
 */
public final class zi {
    private zi() {
    }

    /*
     * Class ids of the Forms 2.0 ActiveX controls as stored (GUID in its little-endian binary
     * form), in the order of the control kinds 0 to 10.
     */
    /** The command button {D7053240-CE69-11CD-A777-00DD01143C57}. */
    public static final byte[] Y = {(byte) 0x40, (byte) 0x32, (byte) 0x05, (byte) 0xD7, (byte) 0x69, (byte) 0xCE, (byte) 0xCD, (byte) 0x11, (byte) 0xA7, (byte) 0x77, (byte) 0x00, (byte) 0xDD, (byte) 0x01, (byte) 0x14, (byte) 0x3C, (byte) 0x57};
    /** The combo box {8BD21D30-EC42-11CE-9E0D-00AA006002F3}. */
    public static final byte[] Z = {(byte) 0x30, (byte) 0x1D, (byte) 0xD2, (byte) 0x8B, (byte) 0x42, (byte) 0xEC, (byte) 0xCE, (byte) 0x11, (byte) 0x9E, (byte) 0x0D, (byte) 0x00, (byte) 0xAA, (byte) 0x00, (byte) 0x60, (byte) 0x02, (byte) 0xF3};
    /** The check box {8BD21D40-EC42-11CE-9E0D-00AA006002F3}. */
    public static final byte[] a0_3 = {(byte) 0x40, (byte) 0x1D, (byte) 0xD2, (byte) 0x8B, (byte) 0x42, (byte) 0xEC, (byte) 0xCE, (byte) 0x11, (byte) 0x9E, (byte) 0x0D, (byte) 0x00, (byte) 0xAA, (byte) 0x00, (byte) 0x60, (byte) 0x02, (byte) 0xF3};
    /** The list box {8BD21D20-EC42-11CE-9E0D-00AA006002F3}. */
    public static final byte[] b0 = {(byte) 0x20, (byte) 0x1D, (byte) 0xD2, (byte) 0x8B, (byte) 0x42, (byte) 0xEC, (byte) 0xCE, (byte) 0x11, (byte) 0x9E, (byte) 0x0D, (byte) 0x00, (byte) 0xAA, (byte) 0x00, (byte) 0x60, (byte) 0x02, (byte) 0xF3};
    /** The text box {8BD21D10-EC42-11CE-9E0D-00AA006002F3}. */
    public static final byte[] c0 = {(byte) 0x10, (byte) 0x1D, (byte) 0xD2, (byte) 0x8B, (byte) 0x42, (byte) 0xEC, (byte) 0xCE, (byte) 0x11, (byte) 0x9E, (byte) 0x0D, (byte) 0x00, (byte) 0xAA, (byte) 0x00, (byte) 0x60, (byte) 0x02, (byte) 0xF3};
    /** The spin button {79176FB0-B7F2-11CE-97EF-00AA006D2776}. */
    public static final byte[] d0 = {(byte) 0xB0, (byte) 0x6F, (byte) 0x17, (byte) 0x79, (byte) 0xF2, (byte) 0xB7, (byte) 0xCE, (byte) 0x11, (byte) 0x97, (byte) 0xEF, (byte) 0x00, (byte) 0xAA, (byte) 0x00, (byte) 0x6D, (byte) 0x27, (byte) 0x76};
    /** The option button {8BD21D50-EC42-11CE-9E0D-00AA006002F3}. */
    public static final byte[] e0_2 = {(byte) 0x50, (byte) 0x1D, (byte) 0xD2, (byte) 0x8B, (byte) 0x42, (byte) 0xEC, (byte) 0xCE, (byte) 0x11, (byte) 0x9E, (byte) 0x0D, (byte) 0x00, (byte) 0xAA, (byte) 0x00, (byte) 0x60, (byte) 0x02, (byte) 0xF3};
    /** The label {978C9E23-D4B0-11CE-BF2D-00AA003F40D0}. */
    public static final byte[] f0 = {(byte) 0x23, (byte) 0x9E, (byte) 0x8C, (byte) 0x97, (byte) 0xB0, (byte) 0xD4, (byte) 0xCE, (byte) 0x11, (byte) 0xBF, (byte) 0x2D, (byte) 0x00, (byte) 0xAA, (byte) 0x00, (byte) 0x3F, (byte) 0x40, (byte) 0xD0};
    /** The image {4C599241-6926-101B-9992-00000B65C6F9}. */
    public static final byte[] g0 = {(byte) 0x41, (byte) 0x92, (byte) 0x59, (byte) 0x4C, (byte) 0x26, (byte) 0x69, (byte) 0x1B, (byte) 0x10, (byte) 0x99, (byte) 0x92, (byte) 0x00, (byte) 0x00, (byte) 0x0B, (byte) 0x65, (byte) 0xC6, (byte) 0xF9};
    /** The toggle button {8BD21D60-EC42-11CE-9E0D-00AA006002F3}. */
    public static final byte[] h0 = {(byte) 0x60, (byte) 0x1D, (byte) 0xD2, (byte) 0x8B, (byte) 0x42, (byte) 0xEC, (byte) 0xCE, (byte) 0x11, (byte) 0x9E, (byte) 0x0D, (byte) 0x00, (byte) 0xAA, (byte) 0x00, (byte) 0x60, (byte) 0x02, (byte) 0xF3};
    /** The scroll bar {DFD181E0-5E2F-11CE-A449-00AA004A803D}. */
    public static final byte[] i0 = {(byte) 0xE0, (byte) 0x81, (byte) 0xD1, (byte) 0xDF, (byte) 0x2F, (byte) 0x5E, (byte) 0xCE, (byte) 0x11, (byte) 0xA4, (byte) 0x49, (byte) 0x00, (byte) 0xAA, (byte) 0x00, (byte) 0x4A, (byte) 0x80, (byte) 0x3D};

    /** Compares two numbers. */
    public static int compareNumbers(Double first, Double second) {
        return Double.compare(first, second);
    }

    /** The padding that brings {@code offset} to a multiple of {@code size}. */
    public static int paddingTo(int offset, int size) {
        int rest = offset % size;
        return rest == 0 ? 0 : size - rest;
    }

    /** Whether {@code c} is drawn turned by 90 degrees in vertical text (long vowel mark, dashes, brackets, arrows). */
    public static boolean isTurnedInVerticalText(char c) {
        return "ー－―‐–—～〜…‥（）()「」『』【】〔〕［］[]｛｝{}〈〉《》＜＞<>＝=→←~".indexOf(c) >= 0;
    }

    /** The flag bit {@code bit}. */
    public static int flagBit(int bit) {
        return 1 << bit;
    }

    /** The colour lighter ({@code factor} above 0) or darker (below 0) by that fraction. */
    public static Color2 adjustLightness(Color2 color, float factor) {
        return oa_2.adjustLightness(color, factor);
    }

    /** The shortest plain text of {@code value}: 0.5, 50, 2.25. */
    public static String toPlainText(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return Double.toString(value);
        }
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    /** The number in {@code text}. */
    public static double parseNumber(String text) {
        return Double.parseDouble(text.trim());
    }

    /** Throws when a changed state is not allowed (e.g. the set is locked). */
    public static void checkChangeAllowed(boolean allowed) {
        if (!allowed) {
            throw new IllegalStateException();
        }
    }

    /** Fraction of an ellipse's half-size left outside its inscribed rectangle: 1 - cos 45. */
    private static final float INSCRIBED_INSET = (float) (1.0 - Math.sqrt(0.5));

    /** The rectangle inscribed in the ellipse that fills {@code bounds} (where an ellipse's text goes). */
    public static Rect3 inscribedBox(Rect3 bounds) {
        float dx = bounds.width / 2.0f * INSCRIBED_INSET;
        float dy = bounds.height / 2.0f * INSCRIBED_INSET;
        return new Rect3(bounds.x + dx, bounds.y + dy, bounds.width - dx * 2.0f, bounds.height - dy * 2.0f);
    }

    /** {@link #inscribedBox(Rect3)} for a drawing rectangle. */
    public static Rect2 inscribedBox(Rect2 bounds) {
        return Rect2.fromRect3(inscribedBox((Rect3) bounds));
    }

    /** The size of {@code text} drawn in {@code font}. */
    public static SizeF2 textSize(Font font, AbstractCanvas canvas, String text) {
        return canvas.measureString(text, font);
    }

    /** Appends {@code value} as decimal digits, zero-padded to {@code width} (a PDF cross-reference offset). */
    public static void appendZeroPadded(int value, int width, StringBuilder out) {
        String digits = Integer.toString(value);
        for (int i = digits.length(); i < width; i++) {
            out.append('0');
        }
        out.append(digits);
    }

    /**
     * Adds the font files (.ttf, .ttc, .otf) of the directories in {@code dirs} (separated by ';'
     * or the path separator) to {@code paths}; subdirectories too when {@code recursive}.
     */
    public static void addFontFiles(String dirs, Boolean recursive, List paths) {
        for (String dir : dirs.split(";|" + java.util.regex.Pattern.quote(File.pathSeparator))) {
            if (!dir.trim().isEmpty()) {
                addFonts(new File(dir.trim()), recursive, paths);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void addFonts(File dir, boolean recursive, List paths) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (file.isDirectory()) {
                if (recursive) {
                    addFonts(file, true, paths);
                }
            } else if (name.endsWith(".ttf") || name.endsWith(".ttc") || name.endsWith(".otf")) {
                paths.add(file.getAbsolutePath());
            }
        }
    }

    /** A new RC4 cipher, to be keyed with {@link #keyRc4Cipher}. */
    public static CipherState newRc4Cipher() {
        return new CipherState();
    }

    /** Keys {@code cipher} with the first {@code length} bytes of {@code key}; 1 once it is keyed. */
    public static int keyRc4Cipher(CipherState cipher, byte[] key, int length) {
        cipher.init(key, length);
        return 1;
    }

    /** Runs {@code cipher} over the first {@code length} bytes of {@code input} into {@code output}. */
    public static void runRc4Cipher(CipherState cipher, byte[] input, int length, byte[] output, int outputSize) {
        cipher.process(input, length, output);
    }

    /** Whether the format pattern holds the word "General" (any case) at {@code at}. */
    public static boolean isGeneralAt(char[] chars, int at) {
        return at + 7 <= chars.length && new String(chars, at, 7).equalsIgnoreCase("General");
    }

    /** The text an unexpected failure of a calculation is reported with: its type and message. */
    public static String failureText(Exception error) {
        return error.toString();
    }

    /** The text-box alignment (0 near, 1 centre, 2 far) of a chart text alignment. */
    public static int textBoxAlignment(int alignment) {
        return ViewFinder.toAlignment(alignment);
    }

    /** The pen of a chart line format: its colour and width; null when the format draws no line. */
    public static Brush linePen(LineFormat line) {
        if (line.isNone()) {
            return null;
        }
        return new Brush(line.data, (float) ((LineMetric) line.metric).value);
    }

    /** Outlines the box at ({@code x}, {@code y}) of the given size with the line format (nothing for none). */
    public static void outlineBox(AbstractCanvas canvas, float x, float y, float width, float height, LineFormat line) {
        canvas.drawRectPath(linePen(line), null, x, y, width, height);
    }

    /** Draws the line from ({@code x1}, {@code y1}) to ({@code x2}, {@code y2}) with the line format (nothing for none). */
    public static void drawLine(AbstractCanvas canvas, float x1, float y1, float x2, float y2, LineFormat line) {
        Brush brush = linePen(line);
        if (brush != null) {
            canvas.drawLine(brush, x1, y1, x2, y2);
        }
    }

    /**
     * The size, in whole units, that chart text takes when drawn at {@code angle} (as
     * AxisRenderer.drawRotatedText draws it) within {@code available}: unrotated it wraps at the
     * available width; at 90 degrees at the available height, with width and height swapped; at
     * 255 its characters stand one under another; at any other angle it wraps at the box's
     * diagonal and takes the box that holds it turned.
     */
    public static IntPair rotatedTextSize(AbstractCanvas canvas, String text, int angle, Font font, SizeF2 available,
                            int horzAlign, int vertAlign) {
        TextOptions options = new TextOptions();
        options.alignment = textBoxAlignment(horzAlign);
        options.lineAlignment = textBoxAlignment(vertAlign);
        int abs = Math.abs(angle);
        if (abs == 0) {
            SizeF2 size = canvas.measureString(text, font, (int) available.width, options);
            return new IntPair((int) Math.ceil(size.width), (int) Math.ceil(size.height));
        }
        if (abs == 90) {
            SizeF2 size = canvas.measureString(text, font, (int) available.height, options);
            return new IntPair((int) Math.ceil(size.height), (int) Math.ceil(size.width));
        }
        if (abs == 255) {
            float width = 0.0f;
            float height = 0.0f;
            for (int i = 0; i < text.length(); i++) {
                SizeF2 size = canvas.measureString(text.substring(i, i + 1), font);
                width = Math.max(width, size.width);
                height += size.height;
            }
            return new IntPair((int) Math.ceil(width), (int) Math.ceil(height));
        }
        double diagonal = Math.sqrt(available.width * (double) available.width + available.height * (double) available.height);
        SizeF2 size = canvas.measureString(text, font, (int) diagonal, options);
        double radians = Math.toRadians(abs);
        double cos = Math.abs(Math.cos(radians));
        double sin = Math.abs(Math.sin(radians));
        return new IntPair((int) Math.ceil(size.width * cos + size.height * sin),
                (int) Math.ceil(size.width * sin + size.height * cos));
    }

    /**
     * Starts the named part in the package and gives an XML writer on it, with the XML
     * declaration written (standalone="yes" when asked).
     */
    public static app.layout.XmlWriter openXmlPart(String name, archive.ArchiveWriter zip, boolean standalone) {
        app.layout.XmlWriter writer = app.layout.OdsExporter.openXmlEntry(name, zip);
        writer.startDocument(standalone);
        return writer;
    }

    /** Checks that a value the ads video code is about to use is there. */
    public static <T> T u4(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    /**
     * Draws the text stacked (one letter a line, as the 255 angle measures it in rotatedTextSize), each letter
     * centred across the box; dockStyle 1 centres the stack down the box, 2 puts it at the bottom,
     * anything else at the top.
     */
    public static void drawStackedText(AbstractCanvas canvas, String text, Font font, Color2 color, float x, float y,
                          float width, float height, int dockStyle) {
        float total = 0.0f;
        float[] heights = new float[text.length()];
        for (int i = 0; i < text.length(); i++) {
            heights[i] = canvas.measureString(text.substring(i, i + 1), font).height;
            total += heights[i];
        }
        float top = dockStyle == 1 ? y + (height - total) / 2.0f : dockStyle == 2 ? y + height - total : y;
        TextOptions options = new TextOptions();
        options.alignment = textBoxAlignment(1);
        app.graphics.ChartPainter paint = new app.graphics.ChartPainter(color);
        for (int i = 0; i < text.length(); i++) {
            canvas.drawString(text.substring(i, i + 1), font, paint, new Rect3(x, top, width, heights[i]), options);
            top += heights[i];
        }
    }

    /** A text part's size: rotatedTextSize for its text, turn, font and alignments. */
    public static IntPair textPartSize(AbstractCanvas canvas, String text, int angle, Font font, SizeF2 available,
                            int horzAlign, int vertAlign, app.layout.TextWrapper part) {
        return rotatedTextSize(canvas, text, angle, font, available, horzAlign, vertAlign);
    }

    /** Moves the box (frames[0]) inside the chart's area where it stands out over an edge. */
    public static void keepInsideChart(Rect3[] frames, app.layout.ShapeNode chart) {
        Rect3 box = frames[0];
        float width = chart.getSessionId();
        float height = chart.getRendererCount();
        box.x = Math.max(0.0f, Math.min(box.x, width - box.width));
        box.y = Math.max(0.0f, Math.min(box.y, height - box.height));
    }

    /** Outlines the box with the line format (nothing for none). */
    public static void outlineBox(AbstractCanvas canvas, Rect3 box, LineFormat line) {
        outlineBox(canvas, box.x, box.y, box.width, box.height, line);
    }

    /**
     * Draws a label's text in its box, turned by angle and aligned as given; the box is the size rotatedTextSize
     * measured for the text, so the text fills it.
     */
    public static void drawLabelText(AbstractCanvas canvas, app.layout.LabelFormatter label, Rect2 box, String text, int angle,
                          Font font, Color2 color, int horzAlign, int vertAlign) {
        app.chart2.AxisRenderer.drawRotatedText(canvas, box, text, angle, font, color, horzAlign, vertAlign, 0);
    }

    /**
     * A reader over the XML part of that name in a package (ArchiveFile). A missing part gives
     * null when orNull is set, else a reader with nothing to read.
     */
    public static app.layout.StringCursor xmlPartReader(archive.ArchiveFile archive, String name, boolean orNull) {
        byte[] bytes = app.layout.EntryReader.readEntry(archive, name);
        if (bytes == null) {
            return orNull ? null : new app.layout.StringCursor("");
        }
        String text = new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
        // A byte order mark is no part of the XML.
        return new app.layout.StringCursor(text.startsWith("\uFEFF") ? text.substring(1) : text);
    }

    /** A date and time as OpenDocument writes it: 2024-03-05T10:20:30. */
    public static String odfDateTime(app.layout.CalendarSystem date) {
        return date.format(null, "yyyy-MM-dd\\THH:mm:ss");
    }

    /**
     * The references a formula's binary tokens hold, in order: cells and areas on the formula's own
     * sheet (tokens 0x24, 0x25) or on sheets of the book (3-D tokens 0x3A, 0x3B), through unions and
     * parentheses; null when a token of another kind comes first or none is there.
     */
    public static app.layout.FormulaReference[] formulaReferences(int kind, Object owner, byte[] formula, int limit,
                                                   app.layout.Workbook2 book, int sheetIndex) {
        java.util.ArrayList<app.layout.FormulaReference> references = new java.util.ArrayList<>();
        int end = limit < 0 ? formula.length : Math.min(limit, formula.length);
        for (int i = 0; i < end; ) {
            int token = formula[i] & 0x1F;
            if (token == 0x10 || token == 0x15) {
                i++;
                continue;
            }
            boolean area = token == 0x05 || token == 0x1B;
            boolean external = token == 0x1A || token == 0x1B;
            int size = 1 + (external ? 2 : 0) + (area ? 8 : 4);
            if (!area && token != 0x04 && token != 0x1A || i + size > end) {
                return null;
            }
            int at = i + 1 + (external ? 2 : 0);
            int row = app.bytes.LittleEndian.readUnsignedShort(at, formula);
            int lastRow = area ? app.bytes.LittleEndian.readUnsignedShort(at + 2, formula) : row;
            int column = app.bytes.LittleEndian.readUnsignedShort(at + (area ? 4 : 2), formula) & 0x3FFF;
            int lastColumn = area ? app.bytes.LittleEndian.readUnsignedShort(at + 6, formula) & 0x3FFF : column;
            if (external) {
                app.layout.RefRange sheet = book.recordTable.getRecord(app.bytes.LittleEndian.readUnsignedShort(i + 1, formula));
                references.add(area ? app.layout.FormulaReference.createSheetArea(sheet, row, column, lastRow, lastColumn)
                        : new app.layout.FormulaReference.SheetCellReference(sheet, row, column));
            } else {
                references.add(area ? new app.layout.FormulaReference.AreaReference(row, column, lastRow, lastColumn)
                        : new app.layout.FormulaReference(row, column));
            }
            i += size;
        }
        return references.isEmpty() ? null : references.toArray(new app.layout.FormulaReference[0]);
    }

    /** The cells a reference names: on its own sheet when it has one, else on the given sheet. */
    public static app.layout.CellRange referencedCells(app.layout.Workbook2 book, app.layout.FormulaReference reference, int sheetIndex) {
        app.layout.RefRange sheet = reference.getCellRef();
        int index = sheet != null ? sheet.firstSheet : sheetIndex;
        if (index < 0 || index >= book.size()) {
            return null;
        }
        return new app.layout.CellRange(reference.getBounds(), book.getSheet(index).worksheetContext);
    }

    /** The class id of a picture in a form control's stream (StdPicture, 0BE35204-8F91-11CE-9DE3-00AA004BB851). */
    public static final byte[] j0 = {(byte) 0x04, (byte) 0x52, (byte) 0xE3, (byte) 0x0B, (byte) 0x91, (byte) 0x8F, (byte) 0xCE, (byte) 0x11, (byte) 0x9D, (byte) 0xE3, (byte) 0x00, (byte) 0xAA, (byte) 0x00, (byte) 0x4B, (byte) 0xB8, (byte) 0x51};

    /**
     * The value a pivot field's values give a formula: their sum (values that are not numbers count
     * as 0, as in a calculated field); blank when there are none. field, numbers and mixed are
     * what oa_2.pivotFieldValues reported about them.
     */
    public static app.layout.TextCursor pivotFieldValue(int field, int numbers, java.util.ArrayList values, boolean mixed) {
        if (values == null || values.isEmpty()) {
            return app.layout.EmptyNode.INSTANCE;
        }
        double sum = 0;
        for (Object value : values) {
            if (value instanceof Number) {
                sum += ((Number) value).doubleValue();
            }
        }
        return new app.layout.NumberValue(sum);
    }

    /**
     * A stored metafile picture as a file again: its zlib-deflated bytes inflated (bytes that are
     * not deflated are taken as they are); a WMF (wmf set) given a placeable header of the
     * picture's size in pixels at dpi, a PICT (pict set) its 512-byte file header, an EMF as it is.
     */
    public static byte[] restoreMetafile(int width, int height, int dpi, boolean wmf, boolean pict, byte[] data) {
        byte[] picture;
        java.util.zip.Inflater inflater = new java.util.zip.Inflater();
        try {
            inflater.setInput(data);
            java.io.ByteArrayOutputStream inflated = new java.io.ByteArrayOutputStream(data.length * 3);
            byte[] chunk = new byte[8192];
            while (!inflater.finished()) {
                int count = inflater.inflate(chunk);
                if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                inflated.write(chunk, 0, count);
            }
            picture = inflater.finished() ? inflated.toByteArray() : data;
        } catch (java.util.zip.DataFormatException notDeflated) {
            picture = data;
        } finally {
            inflater.end();
        }
        int header = wmf ? 22 : pict ? 512 : 0;
        byte[] file = new byte[header + picture.length];
        System.arraycopy(picture, 0, file, header, picture.length);
        if (wmf) {
            int[] words = {0xCDD7, 0x9AC6, 0, 0, 0, width, height, dpi, 0, 0};
            int checksum = 0;
            for (int i = 0; i < words.length; i++) {
                file[2 * i] = (byte) words[i];
                file[2 * i + 1] = (byte) (words[i] >> 8);
                checksum ^= words[i] & 0xffff;
            }
            file[20] = (byte) checksum;
            file[21] = (byte) (checksum >> 8);
        }
        return file;
    }

    /**
     * The picture of a preset texture (0 to 23) as a PNG picture record (instance 0x6E0: the record
     * header, the picture's MD5, a tag byte, then the PNG), as a picture fill naming a preset
     * texture reads it. The textures' own art is not available: each is a plain light-grey tile.
     */
    public static byte[] presetTexturePicture(int preset) {
        byte[] png = plainTile(8, 0xD9D9D9);
        byte[] blip = new byte[25 + png.length];
        blip[1] = 0x6E;
        blip[2] = 0x1E;
        blip[3] = (byte) 0xF0;
        System.arraycopy(app.bytes.LittleEndian.intToBytes(17 + png.length), 0, blip, 4, 4);
        try {
            System.arraycopy(java.security.MessageDigest.getInstance("MD5").digest(png), 0, blip, 8, 16);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        blip[24] = (byte) 0xFF;
        System.arraycopy(png, 0, blip, 25, png.length);
        return blip;
    }

    // A square PNG of one RGB colour.
    private static byte[] plainTile(int size, int rgb) {
        byte[] rows = new byte[size * (1 + 3 * size)];
        for (int i = 0; i < rows.length; i++) {
            int x = i % (1 + 3 * size);
            rows[i] = x == 0 ? 0 : (byte) (rgb >> (8 * (2 - (x - 1) % 3)));
        }
        java.util.zip.Deflater deflater = new java.util.zip.Deflater();
        deflater.setInput(rows);
        deflater.finish();
        java.io.ByteArrayOutputStream image = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[256];
        while (!deflater.finished()) {
            image.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'}, 0, 8);
        byte[] header = java.nio.ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).array();
        pngChunk(out, "IHDR", header);
        pngChunk(out, "IDAT", image.toByteArray());
        pngChunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void pngChunk(java.io.ByteArrayOutputStream out, String type, byte[] data) {
        byte[] typeBytes = type.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(typeBytes, 0, 4);
        out.write(data, 0, data.length);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }

    /**
     * A resource the engine embeds, by its dotted name; it is bundled under the name's last two
     * parts (a name ending in IconImages.zip is read from IconImages.zip).
     */
    public static app.io.ByteArrayBuffer embeddedResource(String name) {
        int dot = name.lastIndexOf('.', name.lastIndexOf('.') - 1);
        return new app.io.ByteArrayBuffer(app.resources.ResourceLoader.readResource(name.substring(dot + 1)));
    }
}
