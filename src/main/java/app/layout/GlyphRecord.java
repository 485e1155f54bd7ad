package app.layout;

import app.billing.AttributeStore;
import app.bytes.LittleEndian;

/**
 * The chart fill record (4198) of the .xls chart substream: the drawing fill properties of a chart
 * element with a gradient, picture or pattern fill, as a property table that the loader reads back
 * through EffectHolder.parseBlocks and applyEntry (384 fill type, 385/387 colours, 386/388
 * opacities, 395 angle, 396 focus, 397-400 the fill rectangle, 447 the filled flag, 16774 the
 * picture's one-based index in the picture store, 49542 an embedded pattern picture whose byte 24
 * is the pattern, 49559 the gradient's colour stops).
 */
public final class GlyphRecord extends BaseLink {

    /** Pattern picture ids of the fill levels 2..49 (the inverse of the loader's table). */
    private static final int[] PATTERN_IDS = {196, 204, 212, 228, 236, 197, 205, 213, 221, 229, 237, 220,
            198, 206, 214, 222, 230, 238, 199, 207, 215, 223, 231, 239, 200, 208, 224, 216, 232, 240, 201,
            209, 217, 225, 233, 241, 202, 210, 218, 226, 234, 242, 203, 211, 219, 227, 235, 243};

    public GlyphRecord() {
        recordType = (short) 4198;
        setData(new byte[0]);
    }

    /** The payload; the length follows it. */
    @Override
    public void setData(byte[] data) {
        this.data = data;
        this.length = (short) data.length;
    }

    /** The fill's properties: a gradient (kind 3), a picture (4) or a pattern (5); other kinds write a plain filled table. */
    public void setSource(EffectHolder fill) {
        AttributeStore props = new AttributeStore((Object) fill);
        props.put4(447, 0, 0x00100010);
        switch (fill.getStateType()) {
            case 3:
                putGradient(props, fill.getGradient());
                break;
            case 4: {
                ImageState image = fill.getImageState();
                props.put4(384, 0, image.content instanceof Dimensions2 ? 2 : 3);
                props.put4(16774, 0, image.blockIndex + 1);
                break;
            }
            case 5: {
                CellStyleNode pattern = fill.getBorderState();
                props.put4(384, 0, 1);
                props.put4(385, 1, pattern.resolveSecondary());
                props.put4(387, 1, pattern.resolvePrimary());
                byte[] picture = patternPicture(pattern.mode);
                if (picture != null) {
                    props.put4(49542, 4, picture);
                }
                break;
            }
            default:
                break;
        }
        byte[] table = new byte[props.computeSize() + 8];
        props.writeTo(null, table, 0, false);
        setData(table);
    }

    /**
     * The pattern picture (property 49542) of a pattern fill level 2..49: a picture record whose byte
     * 24 is the pattern's id; null for the levels without a pattern.
     */
    public static byte[] patternPicture(int level) {
        if (level < 2 || level - 2 >= PATTERN_IDS.length) {
            return null;
        }
        byte[] picture = new byte[25];
        System.arraycopy(LittleEndian.intToBytes(0x7A80), 0, picture, 0, 2);
        System.arraycopy(LittleEndian.intToBytes(0xF01F), 0, picture, 2, 2);
        System.arraycopy(LittleEndian.intToBytes(17), 0, picture, 4, 4);
        picture[24] = (byte) PATTERN_IDS[level - 2];
        return picture;
    }

    /** setSource, as the series writer calls it for a picture fill. */
    public void setImage(EffectHolder fill) {
        setSource(fill);
    }

    /** setSource, as the series writer calls it for a fill of its own. */
    public void setFill(EffectHolder fill) {
        setSource(fill);
    }

    /**
     * A linear gradient is written as shade type 7 with its angle, a path gradient as 5 (rectangle) or
     * 6 (shape) with its fill rectangle; the stops go out in order with focus 100, so the loader takes
     * them as they are.
     */
    private static void putGradient(AttributeStore props, GradientState gradient) {
        ItemList3 stops = gradient.stops;
        int kind = gradient.options == null ? (gradient.spec instanceof PositionKey ? 3 : 4) : gradient.options.precision;
        if (kind == 3 || kind == 2) {
            props.put4(384, 0, kind == 3 ? 5 : 6);
            if (gradient.spec instanceof PositionKey) {
                PositionKey rect = (PositionKey) gradient.spec;
                props.putFloat(397, rect.left / 100000.0f);
                props.putFloat(398, rect.top / 100000.0f);
                props.putFloat(399, (100000 - rect.right) / 100000.0f);
                props.putFloat(400, (100000 - rect.bottom) / 100000.0f);
            }
        } else {
            props.put4(384, 0, 7);
            int turned = gradient.spec instanceof Extent2 ? ((Extent2) gradient.spec).xFactor / 60000 : 90;
            // The loader stores (90 - angle) wrapped into 0..359, so angle = 90 - turned, or 450 - turned past 90.
            props.putFloat(395, turned <= 90 ? 90 - turned : 450 - turned);
        }
        props.put4(396, 0, 100);
        int count = stops.size();
        if (count == 0) {
            return;
        }
        Workbook workbook = gradient.workbook;
        props.put4(385, 1, stops.getEntry(0).data.resolveColor(workbook));
        props.put4(387, 1, stops.getEntry(count - 1).data.resolveColor(workbook));
        props.putFloat(386, (float) (1.0d - Colour.getTransparency(stops.getEntry(0).data)));
        props.putFloat(388, (float) (1.0d - Colour.getTransparency(stops.getEntry(count - 1).data)));
        byte[] table = new byte[6 + count * 8];
        System.arraycopy(LittleEndian.intToBytes(count), 0, table, 0, 2);
        System.arraycopy(LittleEndian.intToBytes(count), 0, table, 2, 2);
        System.arraycopy(LittleEndian.intToBytes(8), 0, table, 4, 2);
        for (int n = 0; n < count; n++) {
            TimerState stop = stops.getEntry(n);
            Color2 color = stop.data.resolveColor(workbook);
            int pos = 6 + n * 8;
            table[pos] = color.getRed();
            table[pos + 1] = color.getGreen();
            table[pos + 2] = (byte) (color.argb & 0xFF);
            // The position as a fraction of 1 in 16.16: the low 16 bits at +4, the whole part at +6.
            int fixed = AttributeStore.toFixed16((float) (stop.getSeconds() / 100.0d));
            System.arraycopy(LittleEndian.intToBytes(fixed & 0xFFFF), 0, table, pos + 4, 2);
            table[pos + 6] = (byte) (fixed >> 16);
        }
        props.put4(49559, 4, table);
    }
}
