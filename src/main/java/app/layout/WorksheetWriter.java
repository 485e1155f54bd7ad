/*
 * Serializes a workbook's global records into a ByteSink, with writeWorksheet as the entry point
 * that emits every section in a fixed order. That order runs from opening and protection records,
 * through fonts, formats, packed cell formats and style names, then sheet entries and external
 * link data, to theme and closing records. encodeCellFormat packs one CellFormat2 into a reused
 * EncodedRecord2 buffer and feeds the packed bytes to a running ChecksumState. It also gathers
 * values too large for the packed layout into per-index OpApplier lists, which writeWorksheet
 * later emits as extension records after a header carrying that checksum. writeProperties,
 * writeStringTriples and writeStringPairs are only invoked from inside writeWorksheet, at fixed
 * points in the sequence. The protection branches leave derived key state on the shared
 * WorkbookHandle, in sharedStrings or calcChain.
 */
package app.layout;

import app.chart2.AxisRenderer;
import app.bytes.LittleEndian;
import ids.Guid;
import app.text.ViewFinder;
import app.engine.Engine;
import app.io.ByteSink;
import app.lookup.EnumMaps;
import app.util.ListUtil;
import app.util3.ChecksumState;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;

public final class WorksheetWriter {
    /**
     * Positions 0 to 5 of this list are looked up by style name in writeWorksheet and become type
     * bytes 0, 3, 4, 5, 6 and 7. A name not found here is tried against
     * DefinedNameRecord.builtins, and after that it is written as a user-defined name.
     */
    public static final EnumMaps builtInFormatNames = new EnumMaps("Normal", "Comma", "Currency", "Percent", "Comma [0]", "Currency [0]");
    /**
     * The whole workbook, which holds settings, theme buffer and helper entries; the next field is
     * its sheetList, where the per-sheet data is read.
     */
    public final Workbook context;
    public final Workbook2 workbook;
    /**
     * Fixed when the writer is built. writeWorksheet sizes the sheet-id list and the offsets loop
     * from it, so the caller's offsets array needs at least this many slots, and sheets added
     * later are not counted.
     */
    public final int sheetCount;
    /**
     * Receives derived protection state from writeWorksheet and supplies the tables and dataSource
     * it reads.
     */
    public final WorkbookHandle state;

    /**
     * Only caches references and the sheet count; nothing is written until writeWorksheet is
     * called.
     */
    public WorksheetWriter(Workbook workbook, WorkbookHandle state) {
        this.context = workbook;
        this.workbook = workbook.sheetList;
        this.sheetCount = this.workbook.size();
        this.state = state;
    }

    /**
     * Fills hashContext.data after resetting it with initDefaults, so one EncodedRecord2 can be
     * reused for every format index. Fields are ORed or masked into fixed byte positions: bytes
     * 2-3 hold the number format id, 6 holds both alignments, 7 rotation, 8 indent, shrink and
     * underline bits, 10-16 border levels and colours, and 17-19 fill. A colour that cannot be
     * resolved, or an indent above 15, is queued as a numbered op. The ops, plus any font extras,
     * are stored under index only when non-empty.
     */
    public static void encodeCellFormat(CellFormat2 node, int index, EncodedRecord2 hashContext, ChecksumState itemList, HashMap fontExtras, HashMap formatExtras) {
        hashContext.initDefaults();
        hashContext.setValue(node.getFontIndex());
        OpApplier ops = new OpApplier();
        if(node.isFlagged()) {
            // In the unflagged case the complement of the low byte is kept with its two lowest
            // bits cleared; for example, flagBits 0x05 gives ~0x05 & 0xfc = 0xf8.
            hashContext.data[9] = (byte)node.flagBits;
        }
        else {
            hashContext.data[9] = (byte)(~(node.flagBits & 0xff) & 0xfc);
        }

        if(node.isFlagged()) {
            hashContext.data[4] = 1;
            hashContext.data[5] = 0;
            // A non-zero parent id is stored as (id << 4) + 1 in bytes 4-5; for example, id 3
            // gives 49. The low bit set by the default byte 1 is kept either way.
            int group = node.parentId;
            if(group != 0) {
                int value = (group << 4) + 1;
                // When the id's low twelve bits are all ones the value is 0xFFF1, and that value
                // is not written, which leaves bytes 4-5 at 1 and 0.
                if((value & 0xffff) != 65521) {
                    System.arraycopy(LittleEndian.intToBytes(value), 0, hashContext.data, 4, 2);
                }
            }
        }
        else {
            // Unflagged formats get the fixed pair -11 and -1 in bytes 4-5; the visibility, border
            // and print bits below are applied on top of this.
            hashContext.data[4] = -11;
            hashContext.data[5] = -1;
        }

        // The nested-block branch writes fill type 4 into byte 17, which is the same value as
        // pattern code 1 shifted left by two, and always queues a gradient op (6).
        if(node.hasNestedBlock()) {
            hashContext.data[17] = (byte)4;
            boolean[] found = new boolean[]{false};
            // decodeVariant reports through found[0] whether the primary colour has an index; if
            // it does not, the colour itself is queued as op 4.
            int variant = EncodedRecord2.decodeVariant(node, found);
            if(!found[0]) {
                ops.addOp(4, node.primaryColor);
            }

            // The variant fills the low seven bits of byte 18, and the mask keeps bit 7, which
            // carries the low bit of a colour index.
            hashContext.data[18] = (byte)((byte)variant | (hashContext.data[18] & 0x80));
            GradientState gradient = new GradientState(null, null);
            gradient.configure(node.primaryColor, node.secondaryColor, node.getPatternType(), node.getScale());
            ops.addOp(6, gradient);
        }
        else {
            boolean colorResolved;
            int code = node.fillPattern;
            // The secondary colour is only encoded when the value object passes AxisRenderer's
            // check and a fill pattern is set; otherwise colorResolved starts false for the
            // primary lookup below.
            if(!AxisRenderer.isNullOrFlagged(node.getValueObject()) && code != 0) {
                boolean[] flags = new boolean[]{false};
                flags[0] = true;
                // The default index is 65 and pattern 1 always uses 64. Any other pattern asks
                // resolveIndex with 65 as the fallback, and resolveIndex may clear flags[0], which
                // was preset to true.
                int colorIndex = 65;
                if(code != 0) {
                    if(code != 1) {
                        colorIndex = node.secondaryColor.resolveIndex(node.workbook, 65, true, flags);
                    }
                    else {
                        colorIndex = 64;
                    }
                }

                colorResolved = flags[0];
                if(!colorResolved) {
                    ops.addOp(5, node.secondaryColor);
                }

                // The index is split across two bytes: the low bit goes to bit 7 of byte 18 and
                // the rest into byte 19. For example, 65 sets bit 7 and stores 32, while 64 clears
                // bit 7 and also stores 32.
                if(colorIndex != -1) {
                    hashContext.data[17] = (byte)(node.fillPattern << 2);
                    if((colorIndex & 1) == 1) {
                        hashContext.data[18] |= 0x80;
                    }
                    else {
                        hashContext.data[18] &= 0x7f;
                    }

                    hashContext.data[19] = (byte)(colorIndex >> 1);
                }
            }
            else {
                colorResolved = false;
            }

            // The pattern and primary-colour variant are written again here. The flag is seeded
            // with colorResolved, so the result from the secondary colour reaches decodeVariant.
            int formatCode = node.fillPattern;
            if(formatCode != 0) {
                hashContext.data[17] = (byte)(formatCode << 2);
                boolean[] flags = new boolean[]{colorResolved};
                int variant = EncodedRecord2.decodeVariant(node, flags);
                if(!flags[0]) {
                    ops.addOp(4, node.primaryColor);
                }

                hashContext.data[18] = (byte)((byte)variant | (hashContext.data[18] & 0x80));
            }
        }

        // Sets bit 6 of byte 19. It has to follow the colour index above, because that step
        // assigns the whole of byte 19 and would wipe the bit.
        if(((node.rawFlags & 0x40) != 0 ? 1 : 0) != 0) {
            hashContext.data[19] |= 0x40;
        }

        // The four side colours are chained through resolved: each decodeDefault call is seeded
        // with the previous side's outcome, and a side whose colour stays unresolved is queued as
        // its own op (9, 10, 7, 8).
        Colour leftColour = node.getBorders().sideAt(1).sink;
        boolean resolved;
        if(node.getBorders().sideAt(1).level != 0) {
            boolean[] flags = new boolean[]{false};
            int value = EncodedRecord2.decodeDefault(node, leftColour, flags);
            resolved = flags[0];
            if(!resolved) {
                ops.addOp(9, leftColour);
            }

            // Side 1's colour index is ORed into the low bits of byte 12; side 2 below takes over
            // bit 7 of the same byte.
            hashContext.data[12] = (byte)((byte)value | hashContext.data[12]);
        }
        else {
            resolved = false;
        }

        Colour rightColour = node.getBorders().sideAt(2).sink;
        if(node.getBorders().sideAt(2).level != 0) {
            boolean[] flags = new boolean[]{resolved};
            int value = EncodedRecord2.decodeDefault(node, rightColour, flags);
            resolved = flags[0];
            if(!resolved) {
                ops.addOp(10, rightColour);
            }

            // Side 2's index is split: the low bit goes to bit 7 of byte 12 and the rest into byte
            // 13. For example, 9 sets bit 7 and ORs 4 into byte 13.
            int shifted = value >> 1;
            if((value & 1) == 0) {
                hashContext.data[12] &= 0x7f;
            }
            else {
                hashContext.data[12] |= 0x80;
            }

            hashContext.data[13] = (byte)((byte)shifted | hashContext.data[13]);
        }

        Colour topColour = node.getBorders().sideAt(4).sink;
        if(node.getBorders().sideAt(4).level != 0) {
            boolean[] flags = new boolean[]{resolved};
            int value = EncodedRecord2.decodeDefault(node, topColour, flags);
            resolved = flags[0];
            if(!resolved) {
                ops.addOp(7, topColour);
            }

            // Side 4's index is ORed into byte 14, and side 8 below uses bit 7 of that byte for
            // its own low bit.
            hashContext.data[14] = (byte)((byte)value | hashContext.data[14]);
        }

        Colour bottomColour = node.getBorders().sideAt(8).sink;
        if(node.getBorders().sideAt(8).level != 0) {
            boolean[] flags = new boolean[]{resolved};
            int value = EncodedRecord2.decodeDefault(node, bottomColour, flags);
            resolved = flags[0];
            if(!resolved) {
                ops.addOp(8, bottomColour);
            }

            // As with side 2, the low bit of side 8's index goes to bit 7 of byte 14 and the
            // remaining bits go into byte 15.
            if((value & 1) == 0) {
                hashContext.data[14] &= 0x7f;
            }
            else {
                hashContext.data[14] |= 0x80;
            }

            int shifted = value >> 1;
            hashContext.data[15] = (byte)((byte)shifted | hashContext.data[15]);
        }

        // The diagonal colour is encoded when sides[2] has a level, or failing that sides[1].
        // These are direct array slots, distinct from the sideAt bit values used above.
        Colour primary = node.getBorders().primaryBorder();
        ViewState[] sides = node.getBorders().sides;
        int sideLevel = sides[2].level;
        if((sideLevel == 0 ? sides[1].level : sideLevel) != 0) {
            boolean[] flags = new boolean[]{resolved};
            int value = EncodedRecord2.decodeDefault(node, primary, flags);
            if(!flags[0]) {
                ops.addOp(11, primary);
            }

            // The two low bits of the diagonal index become bits 6-7 of byte 15 and the rest go
            // into byte 16. For example, 13 ORs 0x40 into byte 15 and 3 into byte 16.
            int low = value & 3;
            if(low != 0) {
                hashContext.data[15] = (byte)((byte)(low << 6) | hashContext.data[15]);
            }

            int high = 0xfffc & value;
            hashContext.data[16] = (byte)((byte)(high >> 2) | hashContext.data[16]);
        }

        // Border levels take one nibble each: side 1 the low and side 2 the high nibble of byte
        // 10, side 4 the low and side 8 the high nibble of byte 11. A zero level leaves its nibble
        // untouched.
        BorderSet2 borders = node.getBorders();
        int level = borders.sideAt(1).level;
        if(level != 0) {
            hashContext.data[10] = (byte)((byte)level | hashContext.data[10]);
        }

        level = borders.sideAt(2).level;
        if(level != 0) {
            hashContext.data[10] = (byte)((byte)((byte)level << 4) | hashContext.data[10]);
        }

        level = borders.sideAt(4).level;
        if(level != 0) {
            hashContext.data[11] = (byte)((byte)level | hashContext.data[11]);
        }

        level = borders.sideAt(8).level;
        if(level != 0) {
            hashContext.data[11] = (byte)((byte)((byte)level << 4) | hashContext.data[11]);
        }

        // The diagonal level uses the same fallback from sides[2] to sides[1] as the colour above.
        ViewState[] diagonalSides = node.getBorders().sides;
        int diagonal = diagonalSides[2].level;
        if(diagonal == 0) {
            diagonal = diagonalSides[1].level;
        }

        if(diagonal != 0) {
            // After shifting left by five, bits 5-7 land in byte 16 and bit 8 is carried into bit
            // 0 of byte 17. For example, level 9 gives 0x120, which ORs 0x20 into byte 16 and sets
            // bit 0 of byte 17.
            int shifted = (byte)diagonal << 5;
            hashContext.data[16] |= (byte)shifted;
            if((shifted & 0x100) == 0) {
                hashContext.data[17] &= 0xfe;
            }
            else {
                hashContext.data[17] |= 1;
            }

            // Only the two low bits of the side mask survive the shift and byte cast, and they
            // land in bits 6-7 of byte 13.
            hashContext.data[13] |= (byte)((node.getBorders().getSideMask() & 0xff) << 6);
        }

        // Mask 248 clears the three low bits of byte 6 before the code is set, mapping 1→2, 2→6,
        // 3→7, 4→4, 5→0, 6→5, 7→1 and 8→3. Any other value keeps the bits left by initDefaults.
        switch(node.getAlignment()) {
            case 1: {
                hashContext.data[6] &= 248;
                hashContext.data[6] |= 2;
                break;
            }
            case 2: {
                hashContext.data[6] &= 248;
                hashContext.data[6] |= 6;
                break;
            }
            case 3: {
                hashContext.data[6] &= 248;
                hashContext.data[6] |= 7;
                break;
            }
            case 4: {
                hashContext.data[6] &= 248;
                hashContext.data[6] |= 4;
                break;
            }
            case 5: {
                hashContext.data[6] &= 248;
                break;
            }
            case 6: {
                hashContext.data[6] &= 248;
                hashContext.data[6] |= 5;
                break;
            }
            case 7: {
                hashContext.data[6] &= 248;
                hashContext.data[6] |= 1;
                break;
            }
            case 8: {
                hashContext.data[6] &= 248;
                hashContext.data[6] |= 3;
                break;
            }
            default: {
                break;
            }
        }

        // Mask 143 clears bits 4-6 of byte 6, leaving the horizontal bits alone. Values 0, 1, 3, 6
        // and 9 store 2, 1, 4, 3 and 0 in that field, and other values leave it as initialised.
        switch(node.getVerticalAlign()) {
            case 0: {
                hashContext.data[6] &= 143;
                hashContext.data[6] |= 32;
                break;
            }
            case 1: {
                hashContext.data[6] &= 143;
                hashContext.data[6] |= 16;
                break;
            }
            case 3: {
                hashContext.data[6] &= 143;
                hashContext.data[6] |= 64;
                break;
            }
            case 6: {
                hashContext.data[6] &= 143;
                hashContext.data[6] |= 48;
                break;
            }
            case 9: {
                hashContext.data[6] &= 143;
                break;
            }
            default: {
                break;
            }
        }

        // Underline 1 sets bit 6 of byte 8, and any other non-zero value sets bit 7.
        if(node.getUnderline() != 0) {
            if(node.getUnderline() == 1) {
                hashContext.data[8] |= 64;
            }
            else {
                hashContext.data[8] |= 128;
            }
        }

        // An id of -1 means no number format, so bytes 2-3 keep their defaults.
        int xfIndex = node.numberFormatId;
        if(xfIndex != -1) {
            System.arraycopy(LittleEndian.intToBytes(xfIndex), 0, hashContext.data, 2, 2);
        }

        if(node.isWrapped()) {
            hashContext.data[6] |= 8;
        }

        // Negative rotations are stored as 90 minus the value; for example, -45 becomes 135.
        // writeProperties applies the same rule.
        int rotation = node.rotation;
        if(rotation >= 0) {
            hashContext.data[7] = (byte)rotation;
        }
        else {
            hashContext.data[7] = (byte)(90 - rotation);
        }

        // A hidden format clears bit 0 of byte 4, bordered sets bit 1, and printable sets bit 3.
        if(!node.isShown()) {
            hashContext.data[4] &= 254;
        }

        if(node.isBordered()) {
            hashContext.data[4] |= 2;
        }

        if(node.isPrintable()) {
            hashContext.data[4] |= 8;
        }

        if(node.isShrinkToFit()) {
            hashContext.data[8] |= 16;
        }

        // The low nibble of byte 8 holds the indent, so values up to 15 are stored directly.
        // Larger ones store 15 and queue the full value as op 15; for example, 20 stores 15 with
        // an op carrying 20.
        if(node.getIndent() != 0) {
            hashContext.data[8] &= 240;
            if(node.getIndent() > 15) {
                hashContext.data[8] |= 15;
                ops.addOp(15, (short)node.getIndent());
            }
            else {
                hashContext.data[8] |= (byte)node.getIndent();
            }
        }

        // This is the last change to the packed bytes before they enter the checksum, so the
        // checksum covers exactly what the caller writes next.
        hashContext.data[17] |= 2;
        itemList.update(hashContext.data);
        // Font extras are keyed by the format's font index, using the shifted keys built in
        // writeWorksheet, and are appended after this format's own ops.
        ItemList5 extra = (OpApplier)fontExtras.get(node.getFontIndex());
        if(extra != null) {
            ops.items.addAll(extra.items);
        }

        // Formats without ops get no map entry, and writeWorksheet takes a missing entry to mean
        // that no extension record is needed.
        if(ops.size() != 0) {
            formatExtras.put(index, ops);
        }
    }

    /**
     * Emits one record per CellFormat2 in rowCache, but only when the sheet list has a non-empty
     * dataValidation list. Each record is an 18-byte header followed by tagged parts, where each
     * hasAttr test adds one part; the header then stores the part count, and the parts are copied
     * in order.
     */
    public final void writeProperties(ByteSink stream) {
        Workbook context = this.context;
        ItemList5 validations = context.sheetList.dataValidation;
        if(validations != null && validations.size() != 0) {
            NodeList cache = context.sheetList.rowCache;
            // An empty cache ends the method without writing anything.
            if(cache.size() == 0) {
                return;
            }

            for(int i = 0; i < cache.size(); ++i) {
                CellFormat2 node = cache.getNode(i);
                RecordBuilder builder = new RecordBuilder(1);
                builder.parts = new ArrayList<>();
                // Font parts are only built when the node has a font and attribute 11.
                if((node.font != null) && (node.hasAttr(11))) {
                    TextStyle3 style = node.getTextStyle();
                    // Resetting the style's flags changes the node's text style in place, and that
                    // happens before its colour is encoded.
                    if(node.hasAttr(16)) {
                        style.resetFlags(new boolean[]{false});
                        ListUtil.add(builder.ofColor(5, style.color, context), builder.parts);
                    }

                    if(node.hasAttr(13)) {
                        String fontName = style.fontName;
                        if(fontName != null) {
                            ListUtil.add(RecordBuilder.ofString(fontName, 24), builder.parts);
                        }
                    }

                    if(node.hasAttr(17)) {
                        ListUtil.add(RecordBuilder.ofInt(25, style.getWeight()), builder.parts);
                    }

                    if(node.hasAttr(19)) {
                        ListUtil.add(RecordBuilder.ofInt(26, FormatMappings.fromFormatFlags(style.getUnderlineType())), builder.parts);
                    }

                    if(node.hasAttr(23)) {
                        ListUtil.add(RecordBuilder.ofInt(27, style.getCharset()), builder.parts);
                    }

                    // Unlike its neighbours, the font family part depends only on a non-null
                    // family, with no attribute check.
                    if(node.getTextStyle().getFontFamily() != null) {
                        ListUtil.add(RecordBuilder.ofByte(FormatMappings.parseFontScheme(node.getTextStyle().getFontFamily()), 37), builder.parts);
                    }

                    if(node.hasAttr(18)) {
                        ListUtil.add(RecordBuilder.ofByte((byte)(style.isBold() ? 1 : 0), 28), builder.parts);
                    }

                    if(node.hasAttr(20)) {
                        ListUtil.add(RecordBuilder.ofByte((byte)(style.isItalic() ? 1 : 0), 29), builder.parts);
                    }

                    if(node.hasAttr(14)) {
                        ListUtil.add(RecordBuilder.ofByte(style.family, 35), builder.parts);
                    }

                    // The height part is assembled by hand as 8 bytes: tag 36 in bytes 0-1, the
                    // value 8 in byte 2, and the height in bytes 4-7.
                    if(node.hasAttr(12)) {
                        int fontId = style.getHeight();
                        byte[] entry = new byte[8];
                        System.arraycopy(LittleEndian.intToBytes(36), 0, entry, 0, 2);
                        entry[2] = 8;
                        System.arraycopy(LittleEndian.intToBytes(fontId), 0, entry, 4, 4);
                        ListUtil.add(entry, builder.parts);
                    }
                }

                // The format string part (tag 38) comes before the numeric id part (tag 41).
                if(node.hasAttr(24)) {
                    int xfIndex = node.numberFormatId;
                    ListUtil.add(RecordBuilder.ofString(node.formatCode, 38), builder.parts);
                    ListUtil.add(RecordBuilder.ofInt(41, xfIndex), builder.parts);
                }

                // The pattern is mapped once and shared. The colour parts read each colour before
                // the node resets it, so writing a record also clears those node colours.
                if((node.hasAttr(33)) || (node.hasAttr(34)) || (node.hasAttr(35))) {
                    int pattern = FormatMappings.mapPatternIndex(node.fillPattern);
                    if(node.hasAttr(33)) {
                        ListUtil.add(RecordBuilder.ofByte((byte)pattern, 0), builder.parts);
                    }

                    if(node.hasAttr(34)) {
                        Colour primary = node.primaryColor;
                        node.resetPrimary();
                        ListUtil.add(builder.ofColor(1, primary, context), builder.parts);
                    }

                    if(node.hasAttr(35)) {
                        Colour secondary = node.secondaryColor;
                        node.resetSecondary();
                        ListUtil.add(builder.ofColor(2, secondary, context), builder.parts);
                    }
                }

                if(node.hasAttr(31)) {
                    ListUtil.add(RecordBuilder.ofByte((byte)FormatMappings.mapFontFamily(node.getAlignment()), 15), builder.parts);
                    ListUtil.add(RecordBuilder.ofByte((byte)FormatMappings.unmapTextAlignment(node.getVerticalAlign()), 16), builder.parts);
                    // Negative rotation uses the same 90-minus rule as encodeCellFormat.
                    int rotation = node.rotation;
                    if(rotation < 0) {
                        rotation = 90 - rotation;
                    }

                    ListUtil.add(RecordBuilder.ofByte((byte)rotation, 17), builder.parts);
                    ListUtil.add(RecordBuilder.ofInt(18, node.getIndent()), builder.parts);
                    // Only underline values 1 and 2 produce a part.
                    if(node.getUnderline() == 1) {
                        ListUtil.add(RecordBuilder.ofByte((byte)1, 19), builder.parts);
                    }
                    else if(node.getUnderline() == 2) {
                        ListUtil.add(RecordBuilder.ofByte((byte)2, 19), builder.parts);
                    }

                    ListUtil.add(RecordBuilder.ofByte((byte)(node.isWrapped() ? 1 : 0), 20), builder.parts);
                    ListUtil.add(RecordBuilder.ofByte((byte)(node.isShrinkToFit() ? 1 : 0), 22), builder.parts);
                }

                // Attributes 4, 5, 2 and 3 map sides 4, 8, 1 and 2 to tags 6 to 9.
                if(node.hasAttr(1)) {
                    BorderSet2 borders = node.borders;
                    if(borders != null) {
                        if(node.hasAttr(4)) {
                            ViewState side = borders.sideAt(4);
                            ListUtil.add(builder.ofBorder(6, side, context), builder.parts);
                        }

                        if(node.hasAttr(5)) {
                            ViewState side = borders.sideAt(8);
                            ListUtil.add(builder.ofBorder(7, side, context), builder.parts);
                        }

                        if(node.hasAttr(2)) {
                            ViewState side = borders.sideAt(1);
                            ListUtil.add(builder.ofBorder(8, side, context), builder.parts);
                        }

                        if(node.hasAttr(3)) {
                            ViewState side = borders.sideAt(2);
                            ListUtil.add(builder.ofBorder(9, side, context), builder.parts);
                        }

                        // Attributes 10 and 9 each add an empty part, but only one diagonal border
                        // part (tag 10) is written. When both are set, side 16 replaces side 32.
                        ViewState diagonal;
                        if(node.hasAttr(10)) {
                            diagonal = borders.sideAt(32);
                            ListUtil.add(new byte[]{}, builder.parts);
                        }
                        else {
                            diagonal = null;
                        }

                        if(node.hasAttr(9)) {
                            diagonal = borders.sideAt(16);
                            ListUtil.add(new byte[]{}, builder.parts);
                        }

                        if(diagonal != null) {
                            ListUtil.add(builder.ofBorder(10, diagonal, context), builder.parts);
                        }

                        if(node.hasAttr(7)) {
                            ViewState side = borders.sideAt(64);
                            ListUtil.add(builder.ofBorder(11, side, context), builder.parts);
                        }

                        if(node.hasAttr(6)) {
                            ViewState side = borders.sideAt(128);
                            ListUtil.add(builder.ofBorder(12, side, context), builder.parts);
                        }
                    }
                }

                if(node.hasAttr(36)) {
                    ListUtil.add(RecordBuilder.ofByte((byte)(node.isShown() ? 1 : 0), 43), builder.parts);
                    ListUtil.add(RecordBuilder.ofByte((byte)(node.isBordered() ? 1 : 0), 44), builder.parts);
                }

                // The size is the 18-byte header plus every part's length. For example, parts of 8
                // and 6 bytes give 32, and empty parts add nothing.
                int length = 18;
                for(byte[] part : (ArrayList<byte[]>)builder.parts) {
                    length += part.length;
                }

                byte[] data = new byte[length];
                builder.data = data;
                builder.length = (short)length;
                data[0] = -115;
                data[1] = 8;
                data[12] = 3;
                // The count in bytes 16-17 includes the empty diagonal marker parts.
                System.arraycopy(LittleEndian.intToBytes(builder.parts.size()), 0, builder.data, 16, 2);
                int offset = 18;
                for(byte[] part : (ArrayList<byte[]>)builder.parts) {
                    System.arraycopy(part, 0, builder.data, offset, part.length);
                    offset += part.length;
                }

                builder.writeTo(stream);
            }
        }
    }

    /**
     * Writes one ControlPacket per defined name. A name with a non-empty note is followed by a
     * second record that carries the name text and the note.
     */
    public final void writeStringPairs(ByteSink bos) {
        NameRegistry registry = this.workbook.definedNameTable;
        for(int i = 0; i < registry.size(); ++i) {
            NameDefinition definition = registry.getEntry(i);
            new ControlPacket(definition).writeTo(bos);
            String text = definition.note;
            if((text != null) && (!"".equals(text))) {
                BaseLink rd = new OffsetWriter(1, 0);
                String targetName = definition.header.text;
                String refersTo = definition.note;
                rd.length = (short)16;
                byte[] keyBytes = ViewFinder.encodeUtf16(targetName);
                byte[] valueBytes = ViewFinder.encodeUtf16(refersTo);
                // The compound assignment sets rd.length and sizes the array in one step. The 16
                // header bytes are followed by a flag byte and the name bytes, then a flag byte
                // and the note bytes. For example, 3 name bytes and 8 note bytes give 16 + 3 + 2 +
                // 8 = 29.
                byte[] data = new byte[rd.length += (short)(keyBytes.length + 2 + valueBytes.length)];
                rd.data = data;
                data[0] = -108;
                data[1] = 8;
                System.arraycopy(LittleEndian.intToBytes(targetName.length()), 0, rd.data, 12, 2);
                System.arraycopy(LittleEndian.intToBytes(refersTo.length()), 0, rd.data, 14, 2);
                // The flag is 0 when the encoder returned one byte per character and 1 otherwise;
                // the character counts in bytes 12-15 do not depend on it.
                if(keyBytes.length == targetName.length()) {
                    rd.data[16] = 0;
                }
                else {
                    rd.data[16] = 1;
                }

                System.arraycopy(keyBytes, 0, rd.data, 17, keyBytes.length);
                int offset = keyBytes.length + 17;
                int valueOffset;
                // Both branches put the note bytes right after the flag byte and differ only in
                // the flag value.
                if(valueBytes.length == refersTo.length()) {
                    valueOffset = offset + 1;
                    rd.data[offset] = 0;
                }
                else {
                    rd.data[offset] = 1;
                    valueOffset = offset + 1;
                }

                System.arraycopy(valueBytes, 0, rd.data, valueOffset, valueBytes.length);
                rd.writeTo(bos);
            }
        }
    }

    /**
     * Appends each RefRange's book index, first sheet and last sheet in that order to the writer's
     * own list, then writes a single record. With no ranges, the record is still written with an
     * empty list.
     */
    public final void writeStringTriples(ByteSink bos) {
        PacketWriter2 writer = new PacketWriter2(1);
        ItemList5 itemList = this.workbook.refRanges;
        ArrayList entries = (ArrayList) writer.data;
        for (int index = 0; index < itemList.size(); ++index) {
            RefRange entry = (RefRange) itemList.items.get(index);
            ListUtil.add(entry.bookIndex, entries);
            ListUtil.add(entry.firstSheet, entries);
            ListUtil.add(entry.lastSheet, entries);
        }
        writer.writeTo(bos);
    }

    /**
     * Writes all global records in a fixed order and records in offsets where each sheet's entry
     * begins. The caller supplies the sink, the PacketWriter shared with helper entries, and an
     * offsets array with at least sheetCount slots.
     */
    public final void writeWorksheet(ByteSink bos, PacketWriter writer, int[] offsets) {
        // The opening packet always comes first.
        new Packet(4, 0).writeTo(bos);
        Workbook context = this.context;
        CellBuffer pageInfo = context.settings.cellBuffer;
        // Record 134 is written only for a cell buffer that has data; the later check at the
        // BiffRecord also accepts a dirty buffer.
        if((pageInfo != null) && (pageInfo.hasData())) {
            bos.writeRecordId(134);
        }

        // A non-empty value in settings.sheetName selects a protection branch by minDigits: 0
        // writes the string as is, 1 runs the digest-based block, and any other value uses
        // KeyDerivation.
        String password = context.settings.sheetName;
        WorkbookHandle state = this.state;
        if((password != null) && (!"".equals(password))) {
            SheetSettings passwordSettings = context.settings;
            int encryptionType = passwordSettings.minDigits;
            if(encryptionType == 0) {
                FormatRecord record = new FormatRecord(8, 0);
                record.setStringValue(context.settings.sheetName);
                record.writeTo(bos);
            }
            else if(encryptionType != 1) {
                String sheetName = passwordSettings.sheetName;
                int bufferSize = passwordSettings.bufferSize;
                // A fresh salt is taken from Guid for each write, and only its first 16 bytes are
                // used below.
                byte[] salt = Guid.getInstance().getBytes();
                // Types 2 and 3 each pick a fixed provider name; any other type passes an empty
                // one.
                String provider = encryptionType != 2 ? encryptionType != 3 ? "" : "Microsoft Strong Cryptographic Provider"
                        : "Microsoft Enhanced Cryptographic Provider v1.0";
                KeyDerivation derivation = new KeyDerivation(sheetName, salt, provider, 1L, bufferSize);
                derivation.salt = salt;
                // The key and hash buffers are allocated as 16 and 20 bytes before derive runs.
                derivation.key = new byte[16];
                derivation.hash = new byte[20];
                derivation.derive(0L);
                byte[] key = derivation.key;
                CipherState cipher = derivation.cipher;
                // Both cipher calls share one CipherState. The hash passed to the second call is
                // the 20-byte result of digesting the salt.
                com.google.android.gms.internal.ads.zi.runRc4Cipher(cipher, salt, 16, key, 16);
                byte[] saltBytes = derivation.salt;
                MessageDigest digest = derivation.digest;
                digest.update(saltBytes);
                System.arraycopy(digest.digest(), 0, derivation.hash, 0, 20);
                byte[] hash = derivation.hash;
                com.google.android.gms.internal.ads.zi.runRc4Cipher(cipher, hash, 20, hash, 20);
                BaseLink record = new FormatRecord(8, 0);
                // The size is twice the salt length plus 18 plus the hash length, plus the
                // provider name size from countedTextRecordSize. A 16-byte salt and a 20-byte hash
                // give 70 plus the name size.
                record.length = (short)(derivation.salt.length * 2 + 18 + derivation.hash.length);
                String providerName = derivation.password;
                int nameSize = com.google.android.gms.internal.ads.ll.countedTextRecordSize(providerName, 2, 36, 2);
                byte[] data = new byte[record.length += (short)nameSize];
                record.data = data;
                // The fixed header values go at bytes 0, 2, 4, 6 and 14, with the name size minus
                // 4 at bytes 10-13 and the two seeds at bytes 30 and 34.
                data[0] = 1;
                data[2] = 2;
                data[4] = 2;
                data[6] = 4;
                System.arraycopy(LittleEndian.intToBytes(nameSize - 4), 0, record.data, 10, 4);
                record.data[14] = 4;
                System.arraycopy(LittleEndian.intToBytes(26625), 0, record.data, 22, 4);
                System.arraycopy(LittleEndian.intToBytes(32772), 0, record.data, 26, 4);
                System.arraycopy(LittleEndian.longToBytes(derivation.seedA), 0, record.data, 30, 4);
                System.arraycopy(LittleEndian.longToBytes(derivation.seedB), 0, record.data, 34, 4);
                byte[] nameBytes = ByteEncoder.getInstance().encode(providerName);
                // The provider name starts at byte 46 and is followed by 2 gap bytes. After those
                // come the salt length, the salt, as many key bytes as the salt is long, the hash
                // length and the hash.
                System.arraycopy(nameBytes, 0, record.data, 46, nameBytes.length);
                int offset = nameBytes.length + 2 + 46;
                System.arraycopy(LittleEndian.intToBytes(derivation.salt.length), 0, record.data, offset, 4);
                int saltOffset = offset + 4;
                byte[] saltData = derivation.salt;
                System.arraycopy(saltData, 0, record.data, saltOffset, saltData.length);
                byte[] saltCopy = derivation.salt;
                int keyOffset = saltOffset + saltCopy.length;
                System.arraycopy(derivation.key, 0, record.data, keyOffset, saltCopy.length);
                int hashOffset = keyOffset + derivation.salt.length;
                System.arraycopy(LittleEndian.intToBytes(derivation.hash.length), 0, record.data, hashOffset, 4);
                byte[] hashData = derivation.hash;
                System.arraycopy(hashData, 0, record.data, hashOffset + 4, hashData.length);
                record.writeTo(bos);
                // The derivation object is kept on the handle's sharedStrings.
                state.sharedStrings = derivation;
            }
            else {
                byte[] salt = Guid.getInstance().getBytes();
                byte[] passwordBytes = new byte[32];
                byte[] encoded = ByteEncoder.getInstance().encode(context.settings.sheetName);
                // the key takes at most the password's first 15 characters: the one MD5 block below
                // keeps their bit count in one byte (block[56])
                System.arraycopy(encoded, 0, passwordBytes, 0, Math.min(encoded.length, 30));
                com.google.android.gms.internal.ads.zi.newRc4Cipher();
                DigestState md = ListUtil.newDigest();
                byte[] passwordHash = new byte[16];
                byte[] verifier = new byte[16];
                byte[] verifierHash = new byte[16];
                byte[] block = new byte[64];
                // copy the UTF-16 password up to its terminating zero character
                int length;
                // The loop stops at the first zero character. Because only 30 bytes were copied
                // into a 32-byte buffer, it ends by 15 characters at most.
                for(length = 0; length < 16; length++) {
                    int pos = length * 2;
                    byte current = passwordBytes[pos];
                    if(current == 0 && passwordBytes[pos + 1] == 0) {
                        break;
                    }

                    block[pos] = (byte)(current & 0xff);
                    pos++;
                    block[pos] = (byte)(passwordBytes[pos] & 0xff);
                }

                // A 0x80 byte follows the password and byte 56 holds its bit count. For example, 3
                // characters give 3 × 2 × 8 = 48.
                block[length * 2] = -128;
                block[56] = (byte)(length << 4);
                ListUtil.update(md, block, 0, 64);
                ListUtil.finish(md, block, 16);
                // The first 5 bytes of the first digest and the 16 salt bytes are fed 16 times,
                // which is 16 × 21 = 336 bytes.
                for(int round = 0; round < 16; round++) {
                    ListUtil.update(md, block, 0, 5);
                    ListUtil.update(md, salt, 0, 16);
                }

                // Padding starts at byte 16. The variable position is set to 17 here and stays
                // untouched by the index-j loop, so the salt padding loop further down also starts
                // at 17.
                block[16] = -128;
                int position = 17;
                for(int j = 17; j < 64; j++) {
                    block[j] = 0;
                }

                // Bytes 56-57 hold 0x80 and 10, which is 2688 = 336 × 8 read low byte first.
                // Feeding 48 bytes from offset 16 makes 384 bytes, exactly six 64-byte blocks.
                block[56] = -128;
                block[57] = 10;
                ListUtil.update(md, block, 16, 48);
                ListUtil.finish(md, passwordHash, 16);
                // The key block holds the first 5 bytes of the password hash and four zero bytes,
                // then 0x80 at byte 9. Byte 56 is 72, which is 9 bytes × 8 bits.
                byte[] keyBlock = new byte[64];
                for(int j = 0; j < 5; j++) {
                    keyBlock[j] = passwordHash[j];
                }

                keyBlock[5] = 0;
                keyBlock[6] = 0;
                keyBlock[7] = 0;
                keyBlock[8] = 0;
                keyBlock[9] = -128;
                keyBlock[56] = 72;
                CipherState cipher = com.google.android.gms.internal.ads.zi.newRc4Cipher();
                DigestState keyDigest = ListUtil.newDigest();
                ListUtil.update(keyDigest, keyBlock, 0, 64);
                ListUtil.finish(keyDigest, keyBlock, 16);
                // The cipher is keyed with the 16-byte digest of the key block, and the verifier
                // comes from the salt under that key.
                com.google.android.gms.internal.ads.zi.keyRc4Cipher(cipher, keyBlock, 16);
                com.google.android.gms.internal.ads.zi.runRc4Cipher(cipher, salt, 16, verifier, 16);
                // The salt is padded the same way: 0x80 at byte 16, zeros up to 63, and 128 (16
                // bytes × 8 bits) at byte 56. The keyDigest object is reused after its first
                // finish.
                byte[] saltBlock = new byte[64];
                System.arraycopy(salt, 0, saltBlock, 0, 16);
                saltBlock[16] = -128;
                for(; position < 64; position++) {
                    saltBlock[position] = 0;
                }

                saltBlock[56] = -128;
                byte[] saltHash = new byte[16];
                ListUtil.update(keyDigest, saltBlock, 0, 64);
                ListUtil.finish(keyDigest, saltHash, 16);
                // The first 16 bytes of saltBlock after this call become verifierHash.
                com.google.android.gms.internal.ads.zi.runRc4Cipher(cipher, saltHash, 16, saltBlock, 64);
                System.arraycopy(saltBlock, 0, verifierHash, 0, 16);
                // The password, salt, verifier and verifier hash are kept on state.calcChain and
                // written through setPalette.
                KeyInfo keyInfo = new KeyInfo(context.settings.sheetName, salt, verifier, verifierHash);
                state.calcChain = keyInfo;
                FormatRecord rd = new FormatRecord(8, 0);
                rd.setPalette(keyInfo);
                rd.writeTo(bos);
            }
        }
        else if((context.sheetList.hasBookViews()) && ((context.sheetList.getBookViews().checkDigest() & 0xffff) != 0)) {
            state.calcChain = KeyInfo.defaults();
            FormatRecord record = new FormatRecord(8, 0);
            KeyInfo keyInfo = state.calcChain;
            record.setPalette(keyInfo);
            record.writeTo(bos);
        }

        // Record 96 is written only when the handle's data source exists and is enabled.
        ExtendedLimits dataSource = state.dataSource;
        if((dataSource != null) && (dataSource.enabled)) {
            bos.writeRecordId(96);
        }

        // The BiffRecord is written for a cell buffer that is dirty or holds data.
        CellBuffer info = context.settings.cellBuffer;
        if(info != null && (!info.dirty && !info.hasData() ? 0 : 1) != 0) {
            new BiffRecord(context).writeTo(bos);
        }

        Workbook2 workbook = this.workbook;
        // The default row style's held byte arrays are written verbatim, in list order.
        TextMeasurer rowStyle = workbook.defaultRowStyle;
        if(rowStyle != null) {
            ArrayList holder = (ArrayList)rowStyle.holder;
            if(holder != null && holder.size() != 0) {
                for(int i = 0; i < ((ArrayList)workbook.defaultRowStyle.holder).size(); ++i) {
                    bos.writeBytes((byte[])((ArrayList)workbook.defaultRowStyle.holder).get(i));
                }
            }
        }

        // The first four bytes are fixed and bytes 4-5 receive settings.baseWidth.
        byte[] widthRecord = {66, 0, 2, 0, 0, 0};
        System.arraycopy(LittleEndian.shortToBytes(context.settings.baseWidth), 0, widthRecord, 4, 2);
        bos.writeBytes(widthRecord);
        // Record 211 follows flag bit 0 or the presence of print settings, and record 445 is only
        // possible inside that branch, when flag bit 1 is set.
        if(((workbook.flags & 0xff & 1) != 0 ? 1 : 0) != 0 || (workbook.printSettings != null)) {
            bos.writeRecordId(211);
            if(((workbook.flags & 0xff & 2) != 0 ? 1 : 0) != 0) {
                bos.writeRecordId(445);
            }
        }

        if(workbook.userName != null) {
            ControlPacket userPacket = new ControlPacket(7);
            userPacket.setText(workbook.userName);
            userPacket.writeTo(bos);
        }

        int sheetCount = this.sheetCount;
        // The id list has a two-byte length of sheetCount × 2 followed by one id per sheet; for
        // example, 3 sheets give a length of 6. At 4113 sheets or more the list is left out
        // entirely.
        if(sheetCount < 4113) {
            bos.writeShort(317);
            bos.writeShort(sheetCount * 2);
            for(int i = 0; i < sheetCount; ++i) {
                bos.writeShort(workbook.getSheet(i).sheetId);
            }
        }

        Object lockedState = workbook.lockedState;
        if(lockedState != null) {
            new PacketHeader((LockState)lockedState).writeTo(bos);
        }

        // Each of these groups writes an id, a payload length of 2 and a two-byte value. The
        // values are the locked flag, the checked flag and the views' digest.
        if(workbook.hasBookViews()) {
            BookViews views = workbook.bookViews;
            bos.writeShort(25);
            bos.writeShort(2);
            if(views.locked) {
                bos.writeShort(1);
            }
            else {
                bos.writeShort(0);
            }

            bos.writeShort(18);
            bos.writeShort(2);
            if(views.checked) {
                bos.writeShort(1);
            }
            else {
                bos.writeShort(0);
            }

            bos.writeShort(19);
            int digest = views.checkDigest();
            bos.writeShort(2);
            bos.writeShort(digest);
        }

        // Records 431 and 444 carry a length prefix and the stored bytes; a null array is written
        // as length 2 with a zero value.
        TextMeasurer store = workbook.defaultRowStyle;
        if(store != null) {
            bos.writeShort(431);
            byte[] extra = (byte[])store.extra;
            if(extra == null) {
                bos.writeShort(2);
                bos.writeShort(0);
            }
            else {
                bos.writeInt16((short)extra.length);
                bos.writeBytes((byte[])store.extra);
            }

            bos.writeShort(444);
            byte[] measureCache = (byte[])store.measureCache;
            if(measureCache == null) {
                bos.writeShort(2);
                bos.writeShort(0);
            }
            else {
                bos.writeInt16((short)measureCache.length);
                bos.writeBytes((byte[])store.measureCache);
            }
        }

        SheetSettings settings = context.settings;
        // The first visible sheet is pulled forward so the active sheet is at most 10 past it. For
        // example, active 15 with first 2 sets first to 5. This must happen before the
        // ControlPacket below reads the workbook.
        int activeSheet = workbook.activeSheetIndex;
        if(activeSheet - workbook.firstVisibleSheet > 10) {
            workbook.firstVisibleSheet = activeSheet - 10;
        }

        new ControlPacket(workbook).writeTo(bos);
        bos.writeShort(64);
        bos.writeShort(2);
        bos.writeShort(0);
        bos.writeShort(141);
        bos.writeShort(2);
        // Row count values 0, 1 and 2 are written as is; any other value is written as 0.
        switch(settings.rowCount) {
            case 0: {
                bos.writeShort(0);
                break;
            }
            case 1: {
                bos.writeShort(1);
                break;
            }
            case 2: {
                bos.writeShort(2);
                break;
            }
            default: {
                bos.writeShort(0);
                break;
            }
        }

        bos.writeShort(34);
        bos.writeShort(2);
        if(settings.loaded) {
            bos.writeShort(1);
        }
        else {
            bos.writeShort(0);
        }

        bos.writeShort(14);
        bos.writeShort(2);
        // The flag is inverted here: a visible sheet writes 0 and a hidden one writes 1.
        if(settings.visible) {
            bos.writeShort(0);
        }
        else {
            bos.writeShort(1);
        }

        bos.writeShort(439);
        bos.writeShort(2);
        bos.writeShort(0);
        bos.writeShort(218);
        bos.writeShort(2);
        bos.writeInt16(settings.zoomLevel);
        BiffRecord2 fontRecord = new BiffRecord2(0, 0);
        HashMap fontExtras = new HashMap<>();
        int fontIndex = 0;
        // One BiffRecord2 is rebuilt for each cell style and written right away. Non-empty extras
        // are kept for encodeCellFormat under the shifted key.
        while(fontIndex < workbook.cellStyles.size()) {
            ItemList5 extra = fontRecord.buildStyle(workbook.cellStyles.get(fontIndex));
            if((extra != null) && (extra.size() != 0)) {
                // index 4 is skipped, so the following entries are shifted by one
                fontExtras.put(fontIndex >= 4 ? fontIndex + 1 : fontIndex, extra);
            }

            fontRecord.writeTo(bos);
            ++fontIndex;
        }

        for(int i = 0; i < workbook.formatEntries.size(); ++i) {
            workbook.formatEntries.get(i).writeTo(bos);
        }

        // One record buffer and one checksum serve all formats. Each format must be written before
        // the next call to encodeCellFormat overwrites the buffer, and the checksum builds up in
        // index order.
        EncodedRecord2 xfRecord = new EncodedRecord2(6);
        HashMap formatExtras = new HashMap<>();
        ChecksumState checksum = new ChecksumState(0);
        SlotTable formats = workbook.sheetOrder;
        int formatCount = formats.size();
        for(int i = 0; i < formatCount; ++i) {
            WorksheetWriter.encodeCellFormat(formats.getSlot(i), i, xfRecord, checksum, fontExtras, formatExtras);
            xfRecord.writeTo(bos);
        }

        // Extension data is only written when some format queued ops. The header stores the total
        // format count in bytes 14-15 and the checksum in bytes 16-19.
        if(formatExtras.size() != 0) {
            BaseLink header = new BiffRecord(12);
            int count = workbook.sheetOrder.size();
            long checksumValue = checksum.getValue();
            byte[] headerData = header.data;
            headerData[0] = 124;
            headerData[1] = 8;
            System.arraycopy(LittleEndian.intToBytes(count), 0, header.data, 14, 2);
            System.arraycopy(LittleEndian.longToBytes(checksumValue), 0, header.data, 16, 4);
            header.writeTo(bos);
            // Indexes without an entry are skipped. Each extension record is 20 header bytes plus
            // the ops' data size, with the format index in bytes 14-15 and the op count in bytes
            // 18-19.
            for(int i = 0; i < workbook.sheetOrder.size(); ++i) {
                OpApplier ops = (OpApplier)formatExtras.get(i);
                if(ops != null) {
                    BaseLink extRecord = new StyleRecord3(7, 0);
                    extRecord.length = (short)20;
                    extRecord.length = (short)(extRecord.length + (short)StyleRecord3.dataSize(ops));
                    byte[] extData = new byte[extRecord.length];
                    extRecord.data = extData;
                    extData[0] = 125;
                    extData[1] = 8;
                    System.arraycopy(LittleEndian.intToBytes(i), 0, extRecord.data, 14, 2);
                    System.arraycopy(LittleEndian.intToBytes(ops.size()), 0, extRecord.data, 18, 2);
                    StyleRecord3.writeData(ops, extRecord.data, 20);
                    extRecord.writeTo(bos);
                }
            }
        }

        // Properties are written between the format extensions and the style name records.
        this.writeProperties(bos);
        // Every format with a non-empty style name gets a name record. Names in builtInFormatNames
        // take a type byte, names in DefinedNameRecord.builtins take a 4-byte body with a flagged
        // id, and any other name is written out in full.
        for(int i = 0; i < formatCount; ++i) {
            CellFormat2 format = formats.getSlot(i);
            String styleName = format.styleName;
            if((styleName != null) && (!"".equals(styleName))) {
                DefinedNameRecord nameRecord = new DefinedNameRecord();
                switch(WorksheetWriter.builtInFormatNames.indexOf(format.styleName)) {
                    case 0: {
                        nameRecord.setType((byte)0, i);
                        break;
                    }
                    case 1: {
                        nameRecord.setType((byte)3, i);
                        break;
                    }
                    case 2: {
                        nameRecord.setType((byte)4, i);
                        break;
                    }
                    case 3: {
                        nameRecord.setType((byte)5, i);
                        break;
                    }
                    case 4: {
                        nameRecord.setType((byte)6, i);
                        break;
                    }
                    case 5: {
                        nameRecord.setType((byte)7, i);
                        break;
                    }
                    default: {
                        String name = format.styleName;
                        int recordId;
                        // The eight further built-in names use third bytes 8 to 15, and their id
                        // sets bit 15; for example, format 3 gets 0x8003.
                        switch(DefinedNameRecord.builtins.indexOf(name)) {
                            case 0: {
                                nameRecord.data = new byte[]{0, 0, 8, -1};
                                recordId = 0x8000 | i;
                                break;
                            }
                            case 1: {
                                nameRecord.data = new byte[]{0, 0, 9, -1};
                                recordId = 0x8000 | i;
                                break;
                            }
                            case 2: {
                                nameRecord.data = new byte[]{0, 0, 10, -1};
                                recordId = 0x8000 | i;
                                break;
                            }
                            case 3: {
                                nameRecord.data = new byte[]{0, 0, 11, -1};
                                recordId = 0x8000 | i;
                                break;
                            }
                            case 4: {
                                nameRecord.data = new byte[]{0, 0, 12, -1};
                                recordId = 0x8000 | i;
                                break;
                            }
                            case 5: {
                                nameRecord.data = new byte[]{0, 0, 13, -1};
                                recordId = 0x8000 | i;
                                break;
                            }
                            case 6: {
                                nameRecord.data = new byte[]{0, 0, 14, -1};
                                recordId = 0x8000 | i;
                                break;
                            }
                            case 7: {
                                nameRecord.data = new byte[]{0, 0, 15, -1};
                                recordId = 0x8000 | i;
                                break;
                            }
                            default: {
                                // A user-defined name has bytes 2-3 set to its character count and
                                // byte 4 set to 1, with the encoded name from byte 5 on; its id is
                                // the plain format index.
                                byte[] nameBytes = ByteEncoder.getInstance().encode(name);
                                nameRecord.data = new byte[nameRecord.length = (short)(nameBytes.length + 5)];
                                System.arraycopy(LittleEndian.intToBytes(name.length()), 0, nameRecord.data, 2, 2);
                                byte[] data = nameRecord.data;
                                data[4] = 1;
                                System.arraycopy(nameBytes, 0, data, 5, nameBytes.length);
                                recordId = i;
                                break;
                            }
                        }

                        // Both the built-in and user-defined cases put the id into bytes 0-1 last,
                        // so the body laid out above must leave those bytes free.
                        System.arraycopy(LittleEndian.intToBytes(recordId), 0, nameRecord.data, 0, 2);
                        break;
                    }
                }

                nameRecord.write(bos);
            }
        }

        // Each validation style gets an OffsetWriter record followed by one BiffRecord2 per font
        // reference in its list.
        StyleCollection validations = context.sheetList.dataValidation;
        if(validations != null) {
            int validationCount = validations.size();
            if(validationCount != 0) {
                new ControlPacket(validations).writeTo(bos);
                for(int i = 0; i < validationCount; ++i) {
                    CollectionHolder entry = validations.getStyle(i);
                    new OffsetWriter(entry).write(bos);
                    int entryCount = entry.list.size();
                    for(int j = 0; j < entryCount; ++j) {
                        FontRef fontRef = entry.list.getCell(j);
                        new BiffRecord2(fontRef).writeTo(bos);
                    }
                }
            }
        }

        // Byte 0 is 56, and the values for keys 8 to 63 fill 4 bytes each from offset 2, which is
        // 56 values ending at byte 226. A key missing from the map would throw when unboxed.
        BaseLink valuesRecord = new StringRecord(0);
        collect.IndexedMap values = (collect.IndexedMap)workbook.getFormulaSettings().buffer;
        valuesRecord.data = new byte[valuesRecord.length];
        valuesRecord.data[0] = 56;
        int valueOffset = 2;
        for(int i = 8; i < 64; ++i) {
            System.arraycopy(LittleEndian.intToBytes((Integer)values.get(i)), 0, valuesRecord.data, valueOffset, 4);
            valueOffset += 4;
        }

        valuesRecord.writeTo(bos);
        // Each custom view is written through its own LookupWriter, and the list is followed by
        // record 352 with the auto-calculation flag.
        ItemList5 namedRanges = workbook.customViews;
        if(namedRanges != null) {
            for(int i = 0; i < namedRanges.size(); ++i) {
                LookupWriter lookup = new LookupWriter(6);
                lookup.add((CustomView)namedRanges.items.get(i));
                lookup.write(bos);
            }

            bos.writeShort(352);
            bos.writeShort(2);
            bos.writeShort(workbook.useAutoCalc ? 1 : 0);
        }

        CodeState[] tables = state.tables;
        if(tables != null) {
            for(CodeState table : tables) {
                new ItemWriter(table).encodeHeader(bos);
            }
        }

        // This runs apart from the custom-view block, so with both present and auto-calculation
        // on, record 352 appears twice.
        if(workbook.useAutoCalc) {
            bos.writeShort(352);
            bos.writeShort(2);
            bos.writeShort(1);
        }

        for(int i = 0; i < sheetCount; ++i) {
            // Each offset is taken before the sheet entry is written and points 4 bytes past where
            // that entry begins.
            offsets[i] = (int)(bos.position() + 4L);
            Worksheet sheet = workbook.getSheet(i);
            String sheetName = sheet.name;
            // The low byte comes from the sheet's visibility; type 0 adds 1536, type 2 adds 512,
            // type 3 adds 256, and other types add nothing. For example, visibility 1 with type 0
            // gives 1537.
            int options = (short)(sheet.visibility & 0xff);
            int sheetType = sheet.sheetType;
            if(sheetType == 0) {
                options += 1536;
                options = (short)options;
            }
            else if(sheetType == 2) {
                options += 512;
                options = (short)options;
            }
            else if(sheetType == 3) {
                options += 256;
                options = (short)options;
            }

            new StringRecord3((short)options, sheetName).writeTo(bos);
        }

        SheetSettings languageSettings = context.settings;
        new LanguageCode(languageSettings.precision, languageSettings.renderer.code).writeTo(bos);
        ItemList5 palette = workbook.colorPalette;
        if((palette != null) && (palette.size() != 0)) {
            ValueList ranges = workbook.colorPalette;
            // Features are checked once before any external link is written.
            FeatureScanner.checkFeatures(context);
            for(int i = 0; i < ranges.size(); ++i) {
                ExternalLink range = ranges.getRecord(i);
                RecordBuilder rangeHeader = new RecordBuilder(0);
                rangeHeader.setRange(range, sheetCount);
                rangeHeader.writeTo(bos);
                for(int j = 0; j < range.names.size(); ++j) {
                    ExceptionEmitter emitter = new ExceptionEmitter(4);
                    emitter.setRef((ExternalNameRef)range.names.get(j));
                    emitter.write(bos);
                }

                ArrayList rangeList = range.records;
                if(rangeList != null) {
                    for(int j = 0; j < rangeList.size(); ++j) {
                        SortedRecordList iterator = (SortedRecordList)rangeList.get(j);
                        if((iterator != null) && (iterator.entries.size() != 0 ? 1 : 0) != 0) {
                            // Only non-empty record lists whose segment iterator yields something
                            // produce output.
                            SegmentIterator segments = new SegmentIterator(iterator, 0, 0, 65535, 255, false);
                            if(segments.hasNext()) {
                                long start = bos.position();
                                // The 8-byte head carries fixed bytes 0 and 2 and the list index j
                                // in bytes 6-7; bytes 4-5 are rewritten once the segments are out.
                                byte[] head = new byte[8];
                                head[0] = 89;
                                head[2] = 4;
                                System.arraycopy(LittleEndian.intToBytes(j), 0, head, 6, 2);
                                bos.writeBytes(head);
                                ArrayList segmentList = new ArrayList<>();
                                int currentPosition = -1;
                                while(true) {
                                    // Sheets are collected into the current group, and each time
                                    // the iterator's position changes the group is written as a
                                    // SegmentRecord and a new one begins.
                                    ListUtil.add(segments.getSheet(), segmentList);
                                    if(!segments.hasNext()) {
                                        SegmentRecord segment = new SegmentRecord();
                                        segment.init(currentPosition, segmentList);
                                        segment.write(bos);
                                        long end = bos.position();
                                        // patch the header now that the segments are written
                                        bos.seek(start + 4L);
                                        bos.writeInt16((short)1);
                                        // Seeking back to the end position lets later records
                                        // append after the segments instead of overwriting them.
                                        bos.seek(end);
                                        break;
                                    }

                                    if(segments.getPosition() != currentPosition) {
                                        SegmentRecord segment = new SegmentRecord();
                                        segment.init(currentPosition, segmentList);
                                        segment.write(bos);
                                        segmentList.clear();
                                        currentPosition = segments.getPosition();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reference triples are written before the defined-name pairs.
        this.writeStringTriples(bos);
        this.writeStringPairs(bos);
        // Any exception from encoding the default font name or writing the block is ignored, and
        // writing goes on with the next section.
        try {
            new StyleBlock(FontUtil.encodeName(workbook.settings.options.defaultFont)).writeTo(bos);
        }
        catch(Exception e) {
        }

        // Column styles are written only when their record table has entries.
        TextMeasurer columnStyles = workbook.columnStyles;
        if((columnStyles != null) && (columnStyles.getRecordTable().size() != 0)) {
            ChunkEncoder encoder = new ChunkEncoder();
            encoder.setSource(workbook.columnStyles);
            encoder.writeEntries(bos);
        }

        if(workbook.rowStyles != null) {
            ExtRecord extRecord = new ExtRecord(0);
            extRecord.setSource(workbook.rowStyles);
            extRecord.write(bos);
        }

        PageWriter pageWriter = new PageWriter();
        pageWriter.setSource(workbook.calcSettings);
        pageWriter.writeTo(bos);
        DrawingHost drawingHost = context.settings.drawingHost;
        if((drawingHost != null) && (drawingHost.count != 0)) {
            bos.writeBytes(drawingHost.toBytes());
        }

        // The default row style's entries come near the end, after its held arrays and measurement
        // records were written earlier.
        TextMeasurer defaults = workbook.defaultRowStyle;
        if(defaults != null) {
            defaults.writeEntries(bos);
        }

        // Helper entries are written through RecordWriter2, which shares the caller's
        // PacketWriter.
        ItemList5 helper = context.helper;
        if(helper != null) {
            RecordWriter2 recordWriter = new RecordWriter2(context, writer);
            for(ShapeNode2 entry : (ItemList5<ShapeNode2>)helper) {
                recordWriter.writeEntry(entry);
            }
        }

        // A custom theme builds a type-5 record from the theme index. Otherwise an index of -1
        // means no theme record is written.
        ThemeBuffer buffer = context.buffer;
        BiffRecord2 themeRecord;
        if(buffer.hasCustomTheme()) {
            themeRecord = new BiffRecord2(5, 0);
            themeRecord.buildTheme(buffer.themeIndex, context);
            themeRecord.writeTo(bos);
        }
        else {
            int themeIndex = buffer.themeIndex;
            if(themeIndex != -1) {
                themeRecord = new BiffRecord2(themeIndex);
                themeRecord.writeTo(bos);
            }
        }

        // The data-size record and an EncodedRecord2 of type 7 always close the stream.
        new ExceptionEmitter(workbook.settings.options.dataSize).write(bos);
        new EncodedRecord2(7).writeTo(bos);
    }
}
