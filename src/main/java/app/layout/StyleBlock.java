/*
 * Builds fixed-layout binary records. Each constructor picks a record type, sets the byte length
 * and fills the data array, writing multi-byte numbers little-endian. encodeStyle and applyFlags
 * then patch bits into data that is already built, so they need a constructor that allocated
 * enough bytes first. Sizes are stored as a 2-byte fraction followed by a 2-byte whole part.
 */
package app.layout;

import app.bytes.LittleEndian;
import app.chart2.AxisRenderer;
import app.pdf.render.DisplayInfo;

public final class StyleBlock extends BaseLink {
    // Converts the value to points and stores it as a 16.16 fixed-point number at the given offset.
    public final void writeScaled(int value, int offset) {
        // Pixels become points at 72 per inch, so 100 at a resolution of 96 gives 75.0.
        double points = value * 72.0F / (int) DisplayInfo.getResolution();
        int whole = (int) points;
        // Only the low 2 bytes of each little-endian int are copied. The whole part goes after the
        // fraction, so 75.5 stores 75 at offset + 2 and 32768 at offset.
        System.arraycopy(LittleEndian.intToBytes(whole), 0, this.data, 2 + offset, 2);
        System.arraycopy(LittleEndian.intToBytes((int) Math.ceil((points - (double) whole) * 65536.0D)), 0, this.data, offset, 2);
    }

    /**
     * A two-byte record whose first byte is value and whose second stays zero.
     */
    public StyleBlock(byte value) {
        this.recordType = 4197;
        this.length = 2;
        this.data = new byte[2];
        this.data[0] = value;
    }

    public StyleBlock(int value) {
        this.recordType = 449;
        this.length = 8;
        this.data = new byte[8];
        this.data[0] = -63;
        this.data[1] = 1;
        this.data[4] = 34;
        this.data[5] = -66;
        this.data[6] = 1;
        // This copy replaces bytes 4 to 7, so they hold value little-endian while bytes 0 and 1
        // keep their constants.
        System.arraycopy(LittleEndian.intToBytes(value), 0, this.data, 4, 4);
    }

    public StyleBlock(int kind, int option) {
        byte[] bytes;
        // Kind 5 gives two zero bytes, kind 6 a 30-byte record of fixed values, and every other
        // kind a 20-byte one.
        switch (kind) {
            case 5:
                this.recordType = 4108;
                this.length = 2;
                this.data = new byte[2];
                break;
            case 6:
                this.recordType = 4126;
                this.length = 30;
                // At 30 bytes this layout is long enough for encodeStyle, which writes up to index
                // 28.
                this.data = new byte[30];
                bytes = this.data;
                bytes[0] = 1;
                bytes[2] = 1;
                bytes[3] = 1;
                bytes[24] = 35;
                bytes[26] = 77;
                break;
            default:
                this.recordType = 4117;
                this.length = 20;
                byte[] created = new byte[20];
                bytes = this.data = created;
                bytes[0] = 103;
                bytes[1] = 13;
                bytes[4] = -5;
                bytes[5] = 5;
                bytes[8] = 24;
                bytes[9] = 2;
                bytes[12] = 94;
                bytes[13] = 2;
                bytes[16] = 3;
                bytes[17] = 1;
                bytes[18] = 31;
        }

    }

    public StyleBlock(SpanTable spans) {
        this.recordType = 229;
        // The record is two bytes of count and then 8 bytes per span, so 2 spans give a length of
        // 18. The length is a short, so it stays positive only up to 4095 spans, which is 32762
        // bytes.
        this.length = (short)(2 + spans.size() * 8);
        this.data = new byte[this.length];
        System.arraycopy(LittleEndian.shortToBytes((short) spans.size()), 0, this.data, 0, 2);

        // Within each entry, minRow takes bytes 0-1, maxRow bytes 2-3, minColumn byte 4 and
        // maxColumn byte 6, while bytes 5 and 7 stay zero.
        for(int index = 0; index < spans.size(); ++index) {
            CellRange2 range = spans.getRange(index);
            System.arraycopy(LittleEndian.intToBytes(range.minRow), 0, this.data, 2 + index * 8, 2);
            System.arraycopy(LittleEndian.intToBytes(range.maxRow), 0, this.data, 4 + index * 8, 2);
            this.data[6 + index * 8] = (byte) range.minColumn;
            this.data[8 + index * 8] = (byte) range.maxColumn;
        }

    }

    /**
     * Same layout for the spans from start up to but not including end, renumbered from zero.
     * Start 3 and end 5 write two entries, with span 3 first.
     */
    public StyleBlock(SpanTable spans, int start, int end) {
        this.recordType = 229;
        this.length = (short) (2 + (end - start) * 8);
        this.data = new byte[this.length];
        System.arraycopy(LittleEndian.shortToBytes((short) (end - start)), 0, this.data, 0, 2);

        for (int index = start; index < end; ++index) {
            CellRange2 range = spans.getRange(index);
            System.arraycopy(LittleEndian.intToBytes(range.minRow), 0, this.data, 2 + (index - start) * 8, 2);
            System.arraycopy(LittleEndian.intToBytes(range.maxRow), 0, this.data, 4 + (index - start) * 8, 2);
            this.data[6 + (index - start) * 8] = (byte) range.minColumn;
            this.data[8 + (index - start) * 8] = (byte) range.maxColumn;
        }

    }

    /**
     * A 20-byte header, all zero except its last byte set to 0xFF, comes before a copy of payload.
     * A 5-byte payload gives a length of 25.
     */
    public StyleBlock(byte[] payload) {
        this.recordType = 6;
        this.length = (short) (20 + payload.length);
        this.data = new byte[this.length];
        this.data[19] = (byte) -1;
        System.arraycopy(payload, 0, this.data, 20, payload.length);
    }

    /**
     * Sixteen bytes hold left, top, width and height as fraction-then-whole values at offsets 0,
     * 4, 8 and 12.
     */
    public StyleBlock(Chart chart) {
        this.recordType = 4098;
        this.length = 16;
        this.data = new byte[this.length];
        DrawingShape2 shape = chart.viewHolder;
        // Left and top are written only when the layout type is 2. Otherwise bytes 0 to 7 stay
        // zero.
        if (chart.layoutInfo.type == 2) {
            this.writeScaled(shape.getAbsoluteLeft(), 0);
            this.writeScaled(shape.getAbsoluteTop(), 4);
        }

        int whole;
        // A non-zero widthPoints is already in points and skips the pixel conversion. Zero falls
        // back to the shape's pixel extent, and height follows the same rule.
        if (chart.widthPoints != 0.0D) {
            double width = chart.widthPoints;
            whole = (int) width;
            System.arraycopy(LittleEndian.intToBytes(whole), 0, this.data, 10, 2);
            System.arraycopy(LittleEndian.intToBytes((int) Math.ceil((width - (double) whole) * 65536.0D)), 0, this.data, 8, 2);
        } else {
            this.writeScaled(shape.getExtent(true), 8);
        }

        if (chart.heightPoints != 0.0D) {
            double height = chart.heightPoints;
            whole = (int) height;
            System.arraycopy(LittleEndian.intToBytes(whole), 0, this.data, 14, 2);
            System.arraycopy(LittleEndian.intToBytes((int) Math.ceil((height - (double) whole) * 65536.0D)), 0, this.data, 12, 2);
        } else {
            this.writeScaled(shape.getExtent(false), 12);
        }

    }

    public final void encodeStyle(ChartAxis axis) {
        // This and the minor mode map 0, 1, 2, 3 to the bytes 3, 1, 0, 2. Any other value leaves
        // the byte unchanged.
        switch (axis.majorMode) {
            case 0:
                this.data[0] = 3;
                break;
            case 1:
                this.data[0] = 1;
                break;
            case 2:
                this.data[0] = 0;
                break;
            case 3:
                this.data[0] = 2;
        }

        switch (axis.minorMode) {
            case 0:
                this.data[1] = 3;
                break;
            case 1:
                this.data[1] = 1;
                break;
            case 2:
                this.data[1] = 0;
                break;
            case 3:
                this.data[1] = 2;
        }

        // The cross mode uses a different table: 0, 1, 2, 3 become 2, 1, 3, 0.
        switch (axis.crossMode) {
            case 0:
                this.data[2] = 2;
                break;
            case 1:
                this.data[2] = 1;
                break;
            case 2:
                this.data[2] = 3;
                break;
            case 3:
                this.data[2] = 0;
        }

        AxisLabelOptions labels = axis.labelOptions;
        if (labels != null) {
            TextStyle3 style = labels.getSeries();
            if (style != null) {
                boolean[] flags = new boolean[1];
                int colorIndex = style.getColorIndex(flags);
                // A colour is stored only for a non-negative index other than 32767 and 32759, and
                // only when isNullOrFlagged is false for its RGB. It puts the index at bytes 26-27
                // and RGB at bytes 4-6, sets byte 3 to 1 and clears bit 0 of byte 24.
                if (colorIndex >= 0 && colorIndex != 32767 && colorIndex != 32759 && !AxisRenderer.isNullOrFlagged(style.getRgbColor())) {
                    System.arraycopy(LittleEndian.intToBytes(colorIndex), 0, this.data, 26, 2);
                    this.data[3] = 1;
                    this.data[4] = style.getRgbColor().getRed();
                    this.data[5] = style.getRgbColor().getGreen();
                    this.data[6] = (byte) (style.getRgbColor().blue & 255);
                    this.data[24] &= -2;
                }
            }

            int rotation = labels.labelRotation;
            // Byte 28 is set only for rotations from -90 to 90 or for 255. Other values leave it
            // as it was.
            if (rotation >= -90 && rotation <= 90 || rotation == 255) {
                if (labels.hidden) {
                    this.data[28] = -1;
                } else if (rotation < 0) {
                    // Negative angles are stored as 90 minus the angle, so -45 gives 135 and -90
                    // gives 180.
                    this.data[28] = (byte) (90 - rotation);
                } else {
                    this.data[28] = (byte) rotation;
                }
            }

            // In byte 24, hidden labels or rotation 255 set bit 4, -90 sets bits 4 and 8, and 90
            // sets bit 8. Rotation 0 and other angles clear both. Bit 32 is cleared in every case
            // except rotation 0 with rotationAuto set.
            if (labels.hidden) {
                this.data[24] = (byte) ((this.data[24] | 4) & 223);
            } else {
                switch (rotation) {
                    case -90:
                        this.data[24] = (byte) ((this.data[24] | 12) & 223);
                        break;
                    case 0:
                        this.data[24] = (byte) (this.data[24] & -13);
                        if (!labels.rotationAuto) {
                            this.data[24] = (byte) (this.data[24] & 223);
                        }
                        break;
                    case 90:
                        this.data[24] = (byte) ((this.data[24] | 8) & 223);
                        break;
                    default:
                        if (rotation == 255) {
                            this.data[24] = (byte) ((this.data[24] | 4) & 223);
                        } else {
                            this.data[24] = (byte) (this.data[24] & -13 & 223);
                        }
                }
            }

            // Order 1 sets bit 64 of byte 25 and order 2 sets bit 128.
            switch (labels.order) {
                case 1:
                    this.data[25] |= 64;
                    break;
                case 2:
                    this.data[25] |= -128;
            }

            // Tick spacing 1 or 2 clears bit 2 of byte 24 and overwrites byte 3, so spacing 1
            // replaces the 1 left by the colour step.
            switch (labels.tickSpacing) {
                case 1:
                    this.data[24] &= -3;
                    this.data[3] = 2;
                    break;
                case 2:
                    this.data[24] &= -3;
                    this.data[3] = 1;
            }

        }
    }

    /**
     * Sets bits in byte 0 from the style: 1 for bold, 2 for italic on radar formats, 4 for
     * strikeout only within that italic case, 16 for strikeout or for underline on column chart
     * types, and 32 for wrapped on pie formats.
     */
    public final void applyFlags(ShapeType style) {
        if (style.isBold()) {
            this.data[0] |= 1;
        }

        if (style.isItalic() && ItemList.isRadarType(style.getFormatId())) {
            this.data[0] |= 2;
            if (style.isStrikeout()) {
                this.data[0] |= 4;
            }
        }

        if (style.isStrikeout()) {
            this.data[0] |= 16;
        }

        if (style.isUnderlined() && ItemList.isColumnType(style.context.chartType)) {
            this.data[0] |= 16;
        }

        if (style.isWrapped() && ItemList.isPieType(style.getFormatId())) {
            this.data[0] |= 32;
        }

    }
}
