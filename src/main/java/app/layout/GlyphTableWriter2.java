/*
 * Serializes the entries of font.cellList, their attached Presenter elements and their line-style
 * snapshots into binary records on a ByteSink, and returns an ordered list of HintInstructions2
 * entries describing what was written. writeGlyphs drives the pass in three phases: one block per
 * cell, one block per attached element, then the snapshot bodies through addEntries and
 * writeEntryBody. List positions from earlier phases feed the indexes written by later ones.
 * Nested blocks are bracketed by paired writeTag(0x1033) and writeTag(0x1034) calls. Every
 * formatting record shares the palette from glyphs.getFontIndex(), which can gain colors during
 * the pass.
 */
package app.layout;

import app.chart2.AxisRenderer;
import app.bytes.ByteUtils;
import app.util.ListUtil;
import app.io.ByteSink;
import app.spreadsheet.palette.WebViewBridge;
import app.util3.ChecksumState;
import java.util.ArrayList;

public final class GlyphTableWriter2
{
    /**
     * Destination of every record; all methods append to it, so the order of calls is the order of
     * records.
     */
    public final ByteSink  out;
    /**
     * Supplies the palette through getFontIndex and the sheet lookup through refTable that
     * resolves cell-reference titles.
     */
    public final Workbook2    glyphs;
    /**
     * Source of the cell list and the legend read by writeGlyphs; it also receives the
     * TableDirectory written at the end.
     */
    public final Chart    font;
    /**
     * Shared with the caller: sheetIndex goes to the sheet lookup, computing suppresses the empty
     * group record, and hasEmptyGroup is set when that record is written.
     */
    public final TableContext state;
    
    public GlyphTableWriter2(int encoding, Chart font, Workbook2 glyphs, ByteSink out,
    TableContext state)
    {
        this.out     = out;
        this.glyphs     = glyphs;
        this.font  = font;
        this.state = state;
    }

    /**
     * Writes every cell of font.cellList as one bracketed block, then every attached element, then
     * the snapshot bodies, and finally the table directory at the current sink position. The
     * returned list holds one HintInstructions2 per written block: kind 0 for cells, 1 for
     * elements, 2 for snapshots. The element phase treats every list entry at index cells.size()
     * or beyond as an element, so all cell entries are added before any element is inserted.
     */
    public final ArrayList writeGlyphs()
    {
        ArrayList entryIds     = new ArrayList();
        GlyphList cells            = font.cellList;
        for (int dataPoint = 0; dataPoint < cells.size(); ++dataPoint)
        {
            Cell cell = cells.getCell(dataPoint);
            // Count record filled in place: bytes 6–7 take the category count, 4–5 the value count
            // and 10–11 the bubble size count. Flag bytes 2, 0 and 8 are set to 3 for unresolved
            // text data.
            BaseLink seriesRec = new FormatRecord(3, 0);
            int kind = cell.styleOptions.type;

            // Category, value and size counts
            HintInstructions categories = cell.condition;
            int categoryCount;
            if (categories != null)
            {
                categoryCount = categories.getCount();
                // Unresolved text categories (type 2) are marked in byte 2; the count is still
                // written.
                if (cell.condition.getType() == 2 && !cell.condition.isResolved())
                    seriesRec.data[2] = 3;
                System.arraycopy(ByteUtils.intToBytes(categoryCount), 0, seriesRec.data, 6, 2);
            }
            else
                categoryCount = 0;
            HintInstructions values = cell.note;
            int valueCount;
            if (values != null)
            {
                valueCount = values.getCount();
                int valueType = cell.note.getType();
                boolean isText = valueType == 2;
                boolean resolved = cell.note.isResolved() & isText;
                // Counts are compared on their low 16 bits, the width stored in the record. When a
                // simple-type cell has more non-text values than numeric categories, the value
                // count is cut to the category count: 12 values with 10 numeric categories writes
                // 10.
                if ((valueCount & 0xffff) > (categoryCount & 0xffff)
                    && ItemList.isSimpleType(kind)
                    && cell.note.getType() != 2)
                {
                    HintInstructions cats = cell.condition;
                    if (cats != null && cats.isNumeric())
                        valueCount = categoryCount;
                }
                // Text values (type 2) set byte 0 when unresolved. Resolved text sets it only if
                // at least one cached item is actually a String.
                if (valueType == 2 && !resolved)
                    seriesRec.data[0] = 3;
                else if (valueType == 2 && resolved)
                {
                    ArrayList items = cell.note.items;
                    if (items != null)
                    {
                        for (int idx = 0; idx < items.size(); idx++)
                        {
                            if (items.get(idx) instanceof String)
                            {
                                seriesRec.data[0] = 3;
                                break;
                            }
                        }
                    }
                }
            }
            else
                valueCount = 0;
            // A value count whose low 16 bits are zero falls back to the category count. So 0
            // values with 5 categories writes 5, and 65536 values behaves the same way.
            if ((valueCount & 0xffff) == 0)
                valueCount = categoryCount;
            System.arraycopy(ByteUtils.intToBytes(valueCount), 0, seriesRec.data, 4, 2);
            if (ItemList.isBubbleType(kind))
            {
                HintInstructions sizes = cell.commentText;
                int sizeCount;
                if (sizes != null)
                {
                    sizeCount = sizes.getCount();
                    if (cell.commentText.getType() == 2 && !cell.commentText.isResolved())
                        seriesRec.data[8] = 3;
                }
                else
                    sizeCount = 0;
                // For bubble types, a non-zero size count replaces the category count in bytes
                // 10–11; with 0 sizes the category count is written there instead. categoryCount
                // is not read again afterwards, so the overwrite only affects this record.
                if ((sizeCount & 0xffff) != 0)
                    categoryCount = sizeCount;
                System.arraycopy(ByteUtils.intToBytes(categoryCount), 0, seriesRec.data, 10, 2);
            }
            // The count record comes before the opening tag of the cell's block.
            seriesRec.writeTo(out);
            out.writeTag(0x1033);

            // Title of the series: empty, literal text or cell reference
            BiffRecord titleRec = new BiffRecord(2);
            // Title record: 8 bytes with byte 1 = 1 when there is no title or the title is an
            // empty string. Byte 1 = 2, with the reference bytes from offset 6, when the title is
            // a byte[] reference. A title of any other type writes no title record.
            Object title = cell.value;
            if (title != null)
            {
                boolean isString = title instanceof String;
                String text = "";
                // null and "" both reach an empty branch; a non-empty String writes the 8-byte
                // header followed by the text.
                if (!isString || !"".equals((String) title))
                {
                    String name;
                    if (isString)
                    {
                        titleRec.length = (short) 8;
                        (titleRec.data = new byte[8])[1] = 1;
                        titleRec.writeTo(out);
                        name = (String) title;
                        titleRec.writeString(out, name);
                    }
                    else if (title instanceof byte[])
                    {
                        byte[] ref = (byte[]) title;
                        // The record is the reference plus 6 header bytes; the length field and
                        // the data array are sized together.
                        byte[] buf = new byte[titleRec.length = (short) (ref.length + 6)];
                        titleRec.data = buf;
                        buf[1] = 2;
                        System.arraycopy(ref, 0, buf, 6, ref.length);
                        titleRec.writeTo(out);
                        // The reference holds the sheet id at offset 3, the row at offset 5 and
                        // the column at offset 7. The sheet id is mapped to a sheet index relative
                        // to state.sheetIndex.
                        int sheetId = ByteUtils.readShort(3, ref) & 0xffff;
                        int sheet = glyphs.refTable.sheetIndexOf(sheetId, state.sheetIndex);
                        // A sheet index outside 0..getSheetCount()-1 leaves the reference
                        // unresolved, so the cached textCache is written instead, or nothing when
                        // it is null. A resolved reference to a missing cell writes an empty
                        // string.
                        if (sheet >= 0 && sheet < glyphs.getSheetCount())
                        {
                            Cell2 source = glyphs.getSheet(sheet).cells.getCell(
                                ByteUtils.readShort(5, ref) & 0xffff, ref[7] & 0xff);
                            if (source != null)
                                text = source.getText();
                            titleRec.writeString(out, text);
                        }
                        else
                        {
                            name = cell.textCache;
                            if (name != null)
                                titleRec.writeString(out, name);
                        }
                    }
                }
                else
                {
                    titleRec.length = (short) 8;
                    (titleRec.data = new byte[8])[1] = 1;
                    titleRec.writeTo(out);
                }
            }
            else
            {
                titleRec.length = (short) 8;
                (titleRec.data = new byte[8])[1] = 1;
                titleRec.writeTo(out);
            }
            // Three data records follow with kinds 1, 2 and 3: categories with the cell's
            // categoryOption, then values, then sizes for bubble types only, null otherwise.
            BiffRecord.writeSeriesRecord((byte) 1, cell.condition, out, cell.categoryOption);
            BiffRecord.writeSeriesRecord((byte) 2, cell.note, out, 0);
            BiffRecord.writeSeriesRecord((byte) 3,
                ItemList.isBubbleType(cell.styleOptions.type) ? cell.commentText : null, out, 0);

            int    markerIndex  = cell.orderIndex; 
            // writeGlyphs passes 0xFFFF for the cell itself, while the per-point loop below passes
            // each point's pointIndex; both use orderIndex as the entity id.
            writeMarker(0xFFFF, dataPoint, markerIndex, cell.context != null && cell.context.underline);
            out.writeTag(0x1033);
            
            // The indent is written only for category types; other types write the record in its
            // initial state.
            TextPacket     iFontRec  = new TextPacket(6);
            if (ItemList.isCategoryType(cell.styleOptions.type))
                iFontRec.writeValue(cell.getIndent());
            iFontRec.writeTo(out);
            
            // toRenew forces the line, fill and marker records to be written from the style
            // defaults even when the cell has no formatting of its own. It is true when the cell's
            // context is hidden, when a default label is set, or when the style defaults are
            // hidden and the cell has a fill.
            boolean          toRenew   = (cell.context != null && !cell.context.visible) || cell.defaultLabel != null; 
            ObjectContext       atx       = cell.styleOptions.defaults; 
            if (atx != null && !atx.visible && !toRenew)
                toRenew = cell.getFill() != null;
            
            CellProperties  iFont     = cell.getProtection();
            // Without an explicit line, toRenew falls back to the style's default font.
            if (iFont == null && toRenew)
                iFont = cell.styleOptions.getDefaultFont();
            // When toRenew is set but no line exists, the record is written with the
            // CellFormatRecord's initial bytes.
            if (iFont != null || toRenew)
            {
                WebViewBridge   fontTable = glyphs.getFontIndex();
                CellFormatRecord iFontRecord = new CellFormatRecord(fontTable);
                if (iFont != null)
                {
                    iFontRecord.line = iFont;
                    // An invisible line gets fixed bytes: 5 in byte 4, -1 in the weight bytes 6
                    // and 7, 8 in byte 8 and 77 in byte 10.
                    if (!iFont.isVisible())
                    {
                        byte[] lineData = iFontRecord.data;
                        lineData[4] = 5;
                        lineData[6] = -1;
                        lineData[7] = -1;
                        lineData[8] = 8;
                        lineData[10] = 77;
                    }
                    else
                    {
                        // An explicit color is stored as RGB in bytes 0–2 and as its palette index
                        // in byte 10. A color not yet in the palette is added first and the
                        // returned index is used, so the palette grows during the write.
                        if (!AxisRenderer.isNullOrFlagged(iFontRecord.line.getColor()))
                        {
                            int id = fontTable.indexOf(iFontRecord.line.getColor());
                            if (id != -1)
                            {
                                iFontRecord.data[0] = iFontRecord.line.getColor().getRed();
                                iFontRecord.data[1] = iFontRecord.line.getColor().getGreen();
                                iFontRecord.data[2] = (byte)(iFontRecord.line.getColor().blue&0xFF);
                                byte[] lineData = iFontRecord.data;
                                lineData[10] = (byte)id;
                                lineData[8] = 0;
                            }
                            else
                            {
                                Color2 color = iFontRecord.line.getColor();
                                int added = fontTable.addColor(color.getRed()&0xFF,
                                color.getGreen()&0xFF,
                                (byte)(color.blue&0xFF)&0xFF);
                                iFontRecord.data[0] = iFontRecord.line.getColor().getRed();
                                iFontRecord.data[1] = iFontRecord.line.getColor().getGreen();
                                iFontRecord.data[2] = (byte)(iFontRecord.line.getColor().blue&0xFF);
                                byte[] lineData = iFontRecord.data;
                                lineData[10] = (byte)added;
                                lineData[8] = 0;
                            }
                        }
                        else if (iFont.isAuto())
                        {
                            byte[] lineData = iFontRecord.data;
                            lineData[0] = 0;
                            lineData[1] = 0;
                            lineData[2] = 0;
                            lineData[10] = 77;
                            lineData[8] = 9;
                        }
                        else
                        {
                            // Otherwise the index comes from the cell position as (dataPoint + 32)
                            // % 56: cell 0 gets 32, cell 23 gets 55 and cell 24 wraps to 0.
                            int fontId = (dataPoint+32)%56;
                            byte[] lineData = iFontRecord.data;
                            lineData[10] = (byte)fontId;
                            lineData[8] = 0;
                        }
                        // Pattern and weight are written for every visible line. Weight -1 is
                        // stored as two -1 bytes; any other weight as its low byte followed by a
                        // zero.
                        iFontRecord.data[4] = (byte)iFontRecord.line.getPattern();
                        if (iFontRecord.line.getWeight() == -1)
                        {
                            byte[] lineData = iFontRecord.data;
                            lineData[6] = -1;
                            lineData[7] = -1;
                        }
                        else
                        {
                            iFontRecord.data[6] = (byte)iFontRecord.line.getWeight();
                            iFontRecord.data[7] = 0;
                        }
                        // Bit 0 of byte 8 follows isAuto, keeping the other flag bits set above.
                        if (iFontRecord.line.isAuto())
                            iFontRecord.data[8] |= 1;
                        else
                            iFontRecord.data[8] &= 0xfe;
                    }
                }
                
                iFontRecord.writeTo(out);
            }
            
            // The fill comes from getFont here; with toRenew and no fill, the style's default fill
            // is used.
            Drawable2 iFill =
            	cell.getFont();
            if (iFill == null && toRenew)
                iFill = cell.styleOptions.getDefaultFill();
           
            PatternBrush patternBrush;
            // The brush is written whenever a fill exists or toRenew is set. The header below is
            // written only when a fill object exists.
            if (iFill == null && !toRenew)
                patternBrush = null;
            else
            {
                patternBrush = new PatternBrush(glyphs.getFontIndex());
                if (iFill != null)
                    patternBrush.applyFormat(iFill);
                patternBrush.writeTo(out);
            }
            
            // The first two bytes carry the frame tag of the style defaults; they stay zero when
            // there is no frame.
            TextPacket     descriptor = new TextPacket(1);
            ObjectContext atx2       = cell.styleOptions.defaults;
            if (atx2 != null && atx2.frame != null)
                System.arraycopy(ByteUtils.intToBytes(atx2.frame.tag),0, descriptor.data, 0,2);
            descriptor.writeTo(out);
    
            // The extra record appears only when at least one of smooth, 3D or shadow is set.
            if (cell.isSmooth() || cell.hasShadow() || cell.is3D())
                new RecordBuilder(cell.isSmooth(), cell.is3D(), cell.hasShadow()).writeTo(out);
    
            ObjectContext ownerContext = cell.context;
            boolean  hasOwner = ownerContext != null && ownerContext.data != null;
            
            // dwgType records whether a header was written; it gates the empty group record
            // further down.
            GlyphRecord dwgType = iFill != null ? writeGlyphHeader(patternBrush, hasOwner) : null;
            
            // Marker formatting uses getFill. With toRenew and none set, the defaults' borderState
            // is taken, which may still be null.
            BorderState fmts     = cell.getFill();
            if (fmts == null && toRenew)
            {
                ObjectContext uAtx2      = cell.styleOptions.defaults;
                fmts     = uAtx2 == null ? null : uAtx2.borderState;
            }
            
            // When only toRenew applies, the marker record is written without setMarker, keeping
            // PacketWriter2's initial state.
            if (fmts != null || toRenew)
            {
                PacketWriter2 iSPackRec = new PacketWriter2(glyphs.getFontIndex());
                if (fmts != null)
                    iSPackRec.setMarker(fmts, dataPoint);
                iSPackRec.writeTo(out);
            }

            ShapeType style = cell.defaultLabel;
            // The label frame is written only when a default label exists and isShown.
            if (style != null && style.isShown())
            {
                StyleBlock frameRec = new StyleBlock(5, 0);
                frameRec.applyFlags(cell.defaultLabel);
                frameRec.writeTo(out);
            }
            
            boolean hasText;
            // A cell whose context carries data writes a text group: a start record with fields
            // 12, a record with the cell position and 0xFFFF, the rich text, one record per extra
            // byte[] item, and an end record with fields 14. hasText then closes the group with a
            // fields-12 end record after the legend hints.
            if (hasOwner)
            {
                ObjectContext o_TypeTextStyle
                    = cell.context;
                // The empty group record goes before the first of several cells, outside a
                // computing pass, and only if this cell wrote a header. state.hasEmptyGroup tells
                // the caller it was emitted.
                if (!state.computing && dwgType != null && cells.size() > 1 && dataPoint == 0)
                {
                    state.hasEmptyGroup = true;
                    BiffRecord emptyGroup = new BiffRecord(4);
                    emptyGroup.setFields(13, 0, dataPoint, 0);
                    emptyGroup.writeTo(out);
                }
                BiffRecord gtRecStart = new BiffRecord(4);
                gtRecStart.setFields(12, 0, dataPoint, 0);
                gtRecStart.writeTo(out);
                BiffRecord tRec = new BiffRecord(4);
                tRec.setFields(14, dataPoint, 0xFFFF, 0);
                tRec.writeTo(out);
                BiffRecord graphicsRec = new BiffRecord(6);
                graphicsRec.setRichText(o_TypeTextStyle.data);
                graphicsRec.writeTo(out);

                if (o_TypeTextStyle.items !=  null)
                {
                    for (int st = 0; st < o_TypeTextStyle.items.size(); ++st)
                    {
                        BiffRecord2    groupRectRec = new BiffRecord2(6, 0);
                        // Every item in context.items is cast to byte[]; any other element type
                        // throws ClassCastException.
                        groupRectRec.setBytes((byte[])o_TypeTextStyle.items.get(st));
                        groupRectRec.writeTo(out);
                    }
                }
                StyleRecord3 wGroupRec = new StyleRecord3(1, 0);
                wGroupRec.setFields(14, 0, 0, 0);
                wGroupRec.writeTo(out);
                hasText = true;
            }
            else
                hasText = false;

            // Closes the block opened after the marker. The block opened after the count record
            // stays open until the end of this cell.
            out.writeTag(0x1034);

            // Data points with their own formatting
            StylesXmlWriter topology = cell.stylesWriter;
            // Only points whose context exists and is hidden are written; points without a context
            // or with a visible one are skipped by the continue.
            if (topology != null && topology.count() > 0)
            {
                StylesXmlWriter entityAttributes = cell.stylesWriter;
                for (int eSt = 0; eSt < cell.stylesWriter.count(); eSt++)
                {
                    CellRef attributes =entityAttributes.get(eSt);
                    ObjectContext pointContext = attributes.context;
                    boolean createText = pointContext == null ? false : !pointContext.visible;
                    if(!createText)
                    	continue;
                    // Each written point repeats the cell layout: marker with the point's index,
                    // indent, line, optional fill and header, descriptor, marker formatting,
                    // optional rich text and optional label frame.
                    writeMarker(attributes.pointIndex, dataPoint, markerIndex, attributes.getContext().underline);
                    out.writeTag(0x1033);
                    TextPacket f = new TextPacket(6);
                    f.writeValue(attributes.getContext().getIndent());
                    f.writeTo(out);
                    CellFormatRecord format = new CellFormatRecord(glyphs.getFontIndex());
                    format.fromStyle(attributes.getLine(), false);
                    format.writeTo(out);
                    ObjectContext texteStyle
                     = attributes.context;
                     boolean hasRec7 = texteStyle != null && texteStyle.data != null;
                     Drawable2 shape =
                     attributes.getDrawable();
                     if (shape != null)
                     {
                         PatternBrush bRec = new PatternBrush(glyphs.getFontIndex());
                         bRec.applyFormat(shape);
                         bRec.writeTo(out);
                         // The header's return value is dropped here; it is used only for the cell
                         // itself.
                         writeGlyphHeader(bRec, hasRec7);
                     }
                     descriptor = new TextPacket(1);
                     if (attributes.context != null && attributes.getContext().frame != null)
                         System.arraycopy(ByteUtils.intToBytes(attributes.getContext().frame.tag),0, descriptor.data, 0,2);
                     descriptor.writeTo(out);
                     PacketWriter2 packWriter = new PacketWriter2(glyphs.getFontIndex());
                     packWriter.setMarker(attributes.getMarker(), dataPoint);
                     packWriter.writeTo(out);
                     
                     // The point's text group uses eSt, the point's position in the style list,
                     // not its pointIndex.
                     if (hasRec7)
                     {
                         BiffRecord gtRec = new BiffRecord(4);
                         gtRec.setFields(14, 0, eSt, 0);
                         gtRec.writeTo(out);
                         BiffRecord rec7 = new BiffRecord(6);
                         rec7.setRichText(attributes.context.data);
                         rec7.writeTo(out);
                         StyleRecord3 wendRec = new StyleRecord3(1, 0);
                         wendRec.setFields(14, 0, 0, 0);
                         wendRec.writeTo(out);
                     }
                     ShapeType atrtib = attributes.target;
                     if (atrtib != null && atrtib.isShown())
                     {
                         StyleBlock frameRec = new StyleBlock(5, 0);
                         frameRec.applyFlags(attributes.target);
                         frameRec.writeTo(out);
                     }
                     out.writeTag(0x1034);
                }
            }
            
            // Writes 4165 and 2 as words, then the style's index as a short.
            out.writeWord(4165);
            out.writeWord(0x2);
            out.writeShort((short)cell.styleOptions.getIndex());
            
            ParserState2 hint = font.legend;
            // Legend hints are written only when the legend and its sub part exist and the legend
            // holds at least one hint.
            if (hint != null &&
                hint.sub != null &&
                font.getLegend().getHints().size() != 0)
            {
                KeyedTable graphEntities =
                	font.getLegend().getHints();
                // For types other than radar, bubble and stock, unless this is the only cell and
                // its style is hidden, only the hint keyed by this cell's position is written,
                // under 0xFFFF, and only if it is deleted or has a source. Otherwise every hint is
                // written once, while the first cell is processed, each under its own pointIndex.
                if (!ItemList.isRadarType(cell.styleOptions.type)
                		&& !ItemList.isBubbleType(cell.styleOptions.type)
                && !ItemList.isStockType(cell.styleOptions.type) && 
                (cells.size() != 1 || !cell.styleOptions.hidden))
                {
                    HintRecord attributeRect
                    	= graphEntities.findEntry(dataPoint);
                    if (attributeRect != null &&
                        (attributeRect.deleted || attributeRect.getSource() != null))
                    {
                        writeHint(attributeRect, 0xFFFF);
                    }
                }
                else if (dataPoint == 0)
                {
                    for ( HintRecord attributeRect
                     : (Iterable<HintRecord>) graphEntities)
                    {
                     writeHint(attributeRect, attributeRect.pointIndex);
                    }
                }
            }
            // Closes the text group opened by the start record with fields 12.
            if (hasText)
            {
                StyleRecord3 wEndRec = new StyleRecord3(1, 0);
                wEndRec.setFields(12, 0, 0, 0);
                wEndRec.writeTo(out);
            }
            // Closes the block opened right after the count record.
            out.writeTag(0x1034);
            // The cell's kind-0 entry joins the list only after its block is fully written.
            ListUtil.insertOrdered(new HintInstructions2(cells.get(dataPoint), (byte) 0), entryIds);
        }

        // Insert the trend entries of each series, ordered by their order value
        for (int eSt = 0; eSt < cells.size(); ++eSt)
        {
            Cell entity = cells.getCell(eSt);
            ElementList2 allEntitiesList = entity.elements;
            if (allEntitiesList != null && allEntitiesList.size() > 0)
            {
                // The search for a slot starts at index cells.size(). The first entry whose
                // rowIndex is greater than the new one marks the insertion point, so equal
                // rowIndex values keep insertion order. With existing rows 2 and 5, a new row 4
                // goes before 5. When no larger row exists, insertOrdered chooses the position.
                int entityGroupOffset = cells.size();
                ElementList2 entityList = entity.elements;
                for (int entityIdx = 0; entityIdx < entityList.size(); ++entityIdx)
                {
                    Presenter data = entityList.getNodeAt(entityIdx);
                    HintInstructions2 entry  = new HintInstructions2(data, (byte) 1);
                    entry.seriesIndex = eSt;
                    entry.itemIndex = entityIdx;
                    int offsetIdx;
                    for (offsetIdx = entityGroupOffset; offsetIdx < entryIds.size(); ++offsetIdx)
                    {
                        HintInstructions2 prevEntry  = (HintInstructions2)entryIds.get(offsetIdx);
                        Presenter prevData = (Presenter)prevEntry.value;
                        if (data.rowIndex < prevData.rowIndex)
                            break;
                    }
                    if (offsetIdx < entryIds.size())
                        entryIds.add(offsetIdx, entry);
                    else
                        ListUtil.insertOrdered(entry, entryIds);
                }
            }
        }
        
        // Each entry from index seriesCount on is cast to an element entry, so this loop runs only
        // over the elements inserted above; snapshot entries are added later by addEntries.
        int seriesCount = cells.size();
        for (int i = seriesCount; i < entryIds.size(); ++i)
        {

            HintInstructions2 entry = (HintInstructions2)entryIds.get(i);
            Presenter graphEntity    = (Presenter)entry.value;
            Cell entity = graphEntity.host;
            
            BaseLink  fmt= new FormatRecord(3, 0);
            // Level-1 elements set bytes 4 and 6 of the count record to 2.
            if (graphEntity.level == 1)
            {
                byte[] fmtData = fmt.data;
                fmtData[4] = 2;
                fmtData[6] = 2;
            }
            fmt.writeTo(out);

            out.writeTag(0x1033);
            // Four view records of types 0–3 are written; type 0 is followed by the label record
            // when the element is not attached.
            for (int type = 0; type < 4; ++type)
            {
                BiffRecord viewInfoRec   = new BiffRecord(2);
                viewInfoRec.setType(type);
                viewInfoRec.writeTo(out);
                if (type == 0 &&
                    !graphEntity.attached)
                {
                    new BiffRecord(graphEntity.label).writeTo(out);
                }
            }

            // Bytes 0–1 are -1, bytes 2–3 hold the element's position i in the returned list, and
            // bytes 4–5 its position in its cell's element list. The second element of a cell,
            // placed at list index 4, writes 4 and 1.
            BaseLink    rawDataGroupRec
                            = new RecordBuilder(6 , null);
            int  entityOffset  = entry.itemIndex;
            byte[] rawData = rawDataGroupRec.data;
            rawData[0] = -1;
            rawData[1] = -1;
            System.arraycopy(ByteUtils.intToBytes(i),0, rawDataGroupRec.data, 2,2); 
            System.arraycopy(ByteUtils.intToBytes(entityOffset),0, rawDataGroupRec.data, 4,2);
            rawDataGroupRec.writeTo(out);
    
            out.writeTag(0x1033);
            
            TextPacket     graphTypeRec = new TextPacket(6);
            graphTypeRec.writeTo(out);
            
            // Element formatting: a line from the element's own style unless isDefault, then a
            // default fill, descriptor and marker record.
            CellFormatRecord iFontRecord = new CellFormatRecord(glyphs.getFontIndex());
            if (!graphEntity.isDefault())
                iFontRecord.fromStyle(graphEntity, false);
            iFontRecord.writeTo(out);
            PatternBrush patternBrush = new PatternBrush(glyphs.getFontIndex());
            patternBrush.writeTo(out);
            TextPacket    iStyleDescRecord = new TextPacket(1);
            iStyleDescRecord.writeTo(out);
            
            PacketWriter2 style = new PacketWriter2(glyphs.getFontIndex());
            style.writeTo(out);
            
            ObjectContext atx     = graphEntity.dataSource;
            boolean hasText;
            // A data source with data writes a text group: a start record with fields 12, a record
            // with 1 and 0xFFFF, the rich text and an end record. hasText closes it after the
            // legend hint.
            if (atx != null && atx.data != null)
            {
                BiffRecord bRec = new BiffRecord(4);
                bRec.setFields(12,0, 1, 0);
                bRec.writeTo(out);
                bRec = new BiffRecord(4);
                bRec.setFields(14, 1, 0xFFFF, 0);
                bRec.writeTo(out);
                bRec = new BiffRecord(6);
                bRec.setRichText(graphEntity.dataSource.data);
                bRec.writeTo(out);
                StyleRecord3 wendRec = new StyleRecord3(1, 0);
                wendRec.setFields(14, 0, 0, 0);
                wendRec.writeTo(out);
                hasText = true;
            }
            else
                hasText = false;

            out.writeTag(0x1034);

            // Stores the owning cell's position plus one, so the first cell is written as 1.
            BaseLink  optMgrRec = new CodecHeader(1, 0);
            System.arraycopy(ByteUtils.intToBytes(entry.seriesIndex+1),0, optMgrRec.data, 0,2);
            optMgrRec.writeTo(out);
            
            BaseLink entityStyleRec = new LookupWriter(3);
            byte[] styleData = entityStyleRec.data;
            styleData[1] = 1;
            // The level selects bytes 0 and 1: level 0 gives (1,1), 2 gives (2,1), 3 gives
            // (4,minLines), 4 gives (0,maxLines) and 5 gives (3,1). Level 1 and any other value
            // leave (0,1).
            switch (graphEntity.level)
            {
                case 0:
                    styleData[0] = 1;
                    break;
                case 2:
                    styleData[0] = 2;
                    break;
                case 3:
                    styleData[0] = 4;
                    styleData[1] = (byte)graphEntity.minLines;
                    break;
                case 4:
                    styleData[1] = (byte)graphEntity.maxLines;
                    break;
                case 5:
                    styleData[0] = 3;
                    break;
                default:
                    break;
            }
            // The scale fills bytes 2–9 as a double. For a hidden element, bytes 2–5 and 8–9 are
            // then overwritten with 0xFF and byte 7 with 1, while byte 6 keeps the scale's value.
            System.arraycopy(ByteUtils.doubleToBytes(graphEntity.scale),0, entityStyleRec.data, 2,8);
            if (!graphEntity.visible)
            {
                for (int i3 = 2; i3 < 6; i3++)
                    entityStyleRec.data[i3]=(byte)0xFF;
                byte[] interceptData = entityStyleRec.data;
                interceptData[7]=(byte)0x1;
                interceptData[8]=(byte)0xFF;
                interceptData[9]=(byte)0xFF;
            }
            if (graphEntity.mirrored)
                entityStyleRec.data[10] = (byte)0x1;
            if (graphEntity.snapToGrid)
                entityStyleRec.data[11] = (byte)0x1;
            // offsetX and offsetY follow as doubles at bytes 12–19 and 20–27.
            System.arraycopy(ByteUtils.doubleToBytes(graphEntity.offsetX),0, entityStyleRec.data, 12, 8);
            System.arraycopy(ByteUtils.doubleToBytes(graphEntity.offsetY),0, entityStyleRec.data, 20, 8);
            entityStyleRec.writeTo(out);

            ParserState2 gAttrVars  = font.legend;
            if (gAttrVars != null &&
                gAttrVars.sub != null &&
                font.getLegend().getHints().size() != 0)
            {
                KeyedTable graphEntities =
                	font.getLegend().getHints();
                if (!ItemList.isRadarType(entity.styleOptions.type) && !ItemList.isBubbleType(entity.styleOptions.type) &&
                !ItemList.isStockType(entity.styleOptions.type) && (cells.size() != 1 || !entity.styleOptions.hidden))
                {
                    // The hint key for an element is its rowIndex shifted by seriesCount, so with
                    // 3 cells an element at row 2 uses key 5.
                    HintRecord attributeRect
                    	= graphEntities.findEntry(graphEntity.rowIndex + seriesCount);
                    if (attributeRect != null &&
                        (attributeRect.deleted || attributeRect.getSource() != null))
                    {
                        writeHint(attributeRect, 0xFFFF);
                    }
                }
            }
            
            if (hasText)
            {
                StyleRecord3 wEndRec = new StyleRecord3(1, 0);
                wEndRec.setFields(12, 0, 0, 0);
                wEndRec.writeTo(out);
            }
            
            out.writeTag(0x1034);
        }

        // Each cell's two snapshots go to addEntries with the cell's position.
        for (int dataPoint = 0; dataPoint < cells.size(); ++dataPoint)
        {
            Cell entity = cells.getCell(dataPoint);
            
            addEntries(entity.snapshot, dataPoint, entryIds);
            addEntries(entity.altSnapshot, dataPoint, entryIds);
        }

        // The directory records the sink position before it is written, and font keeps the
        // directory.
        TableDirectory iTOCRecord = new TableDirectory(font);
        iTOCRecord.offset = out.position();
        iTOCRecord.write(out);

        font.tableDirectory = iTOCRecord;
        
        return entryIds;
    }

    /**
     * Writes a header record for a brush and returns it. Returns null when nothing was written: a
     * null brush, or a brush with no style that is not dirty.
     */
    public final GlyphRecord writeGlyphHeader (PatternBrush bRec, boolean hasText)
    {
        RenderParams attrWriter = null;
        GlyphRecord dwgType = null;
        if (bRec == null)
        {
           return null;
        }
        boolean needRect = bRec.cellFormat.hasStyle();
        
        if (needRect)
        {
            EffectHolder drawState = bRec.cellFormat.getCurrent();
            dwgType = new GlyphRecord();
            dwgType.setImage(drawState);
            // With text attached, the brush's raw bytes replace the header data when they are
            // longer than the header. A new copy is used, so later changes to the brush's bytes do
            // not reach the header.
            if (hasText)
            {
                byte[] rect = bRec.cellFormat.bytes;
                if (rect != null &&
                    rect.length > dwgType.length)
                {
                    byte[] newRect = new byte[rect.length];
                    System.arraycopy(rect,0, newRect, 0, rect.length);
                    dwgType.setData(newRect);
                }
            }
            dwgType.write(out);
            
            // For kind 4, content that is not ImageHints is cast to RenderParams, and any other
            // type throws ClassCastException. The offset record is written inside its own pair of
            // tags.
            if (drawState.getKind() == 4)
            {
                Object content = drawState.getImageState().content;
                if (!(content instanceof ImageHints))
                    attrWriter = (RenderParams)content;
            }
            if (attrWriter != null)
            {
                out.writeTag(0x1033);
                new OffsetWriter(attrWriter).write(out);
                out.writeTag(0x1034);
            }
        }
        else if(bRec.dirty)
        {
            dwgType = new GlyphRecord();
            dwgType.setFill(bRec.cellFormat.getCurrent());
            dwgType.write(out);
        }
        return dwgType;
    }

    /**
     * Writes a label frame for index and subIndex. It writes a frame record with alignment, flags,
     * margins and rotation, then a bracketed body. The body holds the position, text offsets, a
     * number format record, an optional boxed group, a record keyed by index and subIndex, raw
     * records from dataA, dataC and dataD, and an optional label content record.
     */
    public final void writeSimpleGlyph(ShapeType frame, int index, int subIndex) 
    {
        StyleRecord3 frameRec = new StyleRecord3(5, 0);
        byte[] frameData = frameRec.data;
        frameData[28] |= 0x80;
        frameData[29] |= 0x3a;
        frameData[24] = -111;
        // Alignment values outside the listed cases leave byte 0 at its initial value; the same
        // holds for byte 1 below.
        switch(frame.horizontalAlignment)
        {
            case 1: frameData[0] = 2; break;
            case 3: frameData[0] = 7; break;
            case 6: frameData[0] = 4; break;
            case 7: frameData[0] = 1; break;
            case 8: frameData[0] = 3; break;
        }
        switch (frame.verticalAlignment)
        {
            case 0: frameData[1] = 3; break;
            case 1: frameData[1] = 2; break;
            case 3: frameData[1] = 7; break;
            case 6: frameData[1] = 4; break;
            case 9: frameData[1] = 1; break;
        }
        // Stays empty unless getSeparator returns a value further down.
        String separator = "";
        // Non-empty text clears bit 0x10 of byte 24, turning its starting value -111 into 0x81.
        // hideCaption sets 0x40 and captionFlag sets 0x10, each only when there is no text.
        if (frame.text != null &&
            !"".equals(frame.text))
        {
            frameRec.data[24] &= 0xEF;
        }
        else if (frame.hideCaption)
        {
            frameRec.data[24] |= 0x40;
        }
        else if (frame.captionFlag)
        {
            frameRec.data[24] |= 0x10;
        }
        frameRec.applyFont(frame);
        GlyphMetrics margins = frame.margins;
        if (margins != null)
        {
            System.arraycopy(ByteUtils.intToBytes(margins.left),0, frameRec.data, 8, 4);
            System.arraycopy(ByteUtils.intToBytes(margins.top),0, frameRec.data, 12, 4);
            System.arraycopy(ByteUtils.intToBytes(margins.right),0, frameRec.data, 16, 4);
            System.arraycopy(ByteUtils.intToBytes(margins.bottom),0, frameRec.data, 20, 4);
        }
        // Rotation byte: -1 for the default. Non-negative values are stored as is, negative ones
        // as 90 - rotation, so -30 becomes 120.
        if (frame.defaultRotation)
            frameRec.data[30] = -1;
        else
        {
            int rotation = frame.rotation;
            if (rotation >= 0)
                frameRec.data[30] = (byte)rotation;
            else
                frameRec.data[30] = (byte) (90 - rotation);
        }

        // Bytes 28 and 29 are cleared here. Byte 29 then takes the reading order: 1 gives 0x40, 2
        // gives 0x80, any other value 0.
        byte[] flags = frameRec.data;
        flags[28] = 0;
        flags[29] = 0;
        switch (frame.readingOrder)
        {
            case 1: flags[29] = (byte)0x40; break;
            case 2: flags[29] = (byte)0x80; break;
        }

        Object val = frame.owner;
        // A TextStyle3 owner sets byte 25 to 0x40 and takes its color from the frame. Every other
        // owner sets content flags from what the frame shows.
        if (val instanceof TextStyle3)
        {
            flags[25] = (byte)0x40;
            frameRec.applyColor(frame);
        }
        else
        {
            if (val instanceof Cell)
                flags[24] |= 0x10;
            flags[25] &= 7;
            if (frame.showsPercent())
                frameRec.data[25] |= 0x10;
            if (frame.showsValue())
                frameRec.data[24] |= 0x4;
            
            // For column types the 0x40 bit of byte 25 follows showsCategoryName; for other types
            // it follows showsLabel.
            if (ItemList.isColumnType(frame.context.chartType))
            {   
                if (frame.showsCategoryName())
                    frameRec.data[25] |= 0x40;
            }
            else if (frame.showsLabel())
                frameRec.data[25] |= 0x40;
            if(frame.showsBubbleSize())
                frameRec.data[25] |= 0x20;
            
            if (frame.showsPercent() && frame.showsLabel())
                frameRec.data[25] |= 8;

            // More than one kind of label content is shown
            boolean multiple;
            // multiple is false when at most one of bold, label, percent and underlined is set, or
            // when exactly label and percent are set; strikeout forces it true. Bold with label
            // gives a count of 2 without percent, so multiple is true.
            if (!frame.strikeout)
            {
                int cnt = frame.bold ? 1 : 0;
                if (frame.showsLabel())
                    ++cnt;
                if (frame.showsPercent())
                    ++cnt;
                if (frame.underlined)
                    ++cnt;

                multiple = !((cnt == 2) &&
                         frame.showsLabel() && 
                       frame.showsPercent() ||
                       cnt <= 1);
            }
            else
                multiple = true;
            // With several contents the flag bytes are masked down. Percent keeps byte 25's bits
            // 0x13 and clears 0x04 of byte 24. Bubble size keeps a mask chosen by value or label.
            // Value alone keeps the low four bits.
            if (multiple)
            {
                if (frame.showsPercent())
                {
                    byte[] maskData = frameRec.data;
                    maskData[25] &= 0x13;
                    maskData[24] &= 0xFB;
                }
                else if (frame.showsBubbleSize())
                {
                    if (frame.showsValue())
                        frameRec.data[25] &= 0xF;
                    else if (frame.showsLabel())
                        frameRec.data[25] &= 0x4F;
                    else
                        frameRec.data[25] &= 0x2F;
                }
                else if (frame.showsValue())
                    frameRec.data[25] &= 0xF;
            }
            if (frame.hidden)
                frameRec.data[24] |= 0x2;
            ShapeType parentStyle;
            // A CellRef owner supplies its owner's shape as the fallback color source when the
            // frame uses defaults.
            if (val instanceof CellRef)
                parentStyle = ((CellRef) val).owner.getShape();
            else
                parentStyle = null;
            if (frame.usesDefault)
            {
                if (parentStyle != null && !parentStyle.usesDefault)
                    frameRec.applyColor(parentStyle);
            }
            else
            {
                frameRec.applyColor(frame);
            }
        }
        // attr7Rect collects values from the finished frame bytes for buildStyleKey below: 525 or
        // 269 depending on byte 2, the rotation byte, both alignment bytes and the high nibble of
        // byte 29.
        int[] attr7Rect = new int[5];
        byte[] header = frameRec.data;
        if (header[2] == 1)
            attr7Rect[0] = 525;
        else
            attr7Rect[0] = 269;
        attr7Rect[1] = header[30]&0xFF;
        attr7Rect[2] = header[0]&0xFF;
        attr7Rect[3] = header[1]&0xFF;
        // The high nibble of byte 29 is shifted down, so 0x80 gives 8 and 0x40 gives 4.
        attr7Rect[4] = (byte) (((header[29]&0xFF) & 0xF0) >> 4) & 0xFF; 
        frameRec.writeTo(out);

        out.writeTag(0x1033);
        
        BaseLink iFontRecord = new FormatRecord(false);
        boolean relativeX = frame.isRelativeX();
        Chart chart = frame.context;
        // Absolute frames store left and top at bytes 4 and 8. Relative ones store the margin
        // spans in thousandths of the plot size.
        if (!relativeX &&
            !frame.isRelativeY())
        {
            System.arraycopy(ByteUtils.intToBytes(frame.left), 0, iFontRecord.data, 4, 4);
            System.arraycopy(ByteUtils.intToBytes(frame.top), 0, iFontRecord.data, 8, 4);
        }
        else
        {
            // Position relative to the plot size, in thousandths
            int delx = frame.rightMargin - frame.leftMargin;
            // widthScale and heightScale appear on both sides, so they cancel. A span of 500 on a
            // plot width of 2000 gives 500*1000/2000 + 0.5, truncated to 250. Position 6 negates
            // both values.
            int dely = frame.bottomMargin - frame.topMargin;
            float dx  = (float) chart.widthScale * delx / 4000.0F;
            Chart scale = chart;
            float dy  = (float) scale.heightScale * dely / 4000.0F;
            int plotWidth = chart.layoutParams.width;
            float dxt = (float) scale.widthScale * plotWidth / 4000.0F;
            int plotHeight = chart.layoutParams.height;
            float dyt = (float) scale.heightScale * plotHeight / 4000.0F;
            int widthPct = (int)(dx*1000.0F/dxt+0.5);
            int heightPct = (int)(dy*1000.0F/dyt+0.5);
            if (frame.getPosition() == 6)
            {
                widthPct = - widthPct;
                heightPct = - heightPct;
            }
            System.arraycopy(ByteUtils.intToBytes(widthPct),0, iFontRecord.data, 4,4);
            System.arraycopy(ByteUtils.intToBytes(heightPct),0, iFontRecord.data, 8,4);
        }
        // Width and height fill bytes 12–19.
        int  width  = frame.width;
        int  height = frame.height;
        System.arraycopy(ByteUtils.intToBytes(width),0, iFontRecord.data, 12,4);
        System.arraycopy(ByteUtils.intToBytes(height), 0, iFontRecord.data, 16,4);
        iFontRecord.writeTo(out);
        // Cached rich-text references are used only when the frame has non-empty text and
        // captionFlag is false. Otherwise the offset is written with no references, or skipped by
        // writeOffset when no cache exists.
        if (frame.items != null && frame.items.size() > 0
        && frame.text !=null && frame.text.length() > 0 &&
        !frame.captionFlag)
        {
            writeOffset(frame.cachedBounds, frame.cacheIndex, frame.text.length(), frame.items);
        }
        else
            writeOffset(frame.cachedBounds, frame.cacheIndex, 0, null);

        BiffRecord dataLabelRec   = new BiffRecord(2);
        byte[] ticks = null;
        if (frame.source != null)
            ticks = frame.source.data;
        // The record is 6 bytes plus the source data, or plus 2 when there is none. Byte 1 becomes
        // 2 once source data is copied from offset 6.
        dataLabelRec.length = 6;
        if (ticks == null || ticks.length == 0)
            dataLabelRec.length += 2;
        else
            dataLabelRec.length += ticks.length;
        dataLabelRec.data = new byte [dataLabelRec.length];
        dataLabelRec.data[1] = 1;
        // A number format is recorded when the frame does not link to its source or shows percent.
        // Byte 2 becomes 1 with formatIndex, or with resolveFormatIndex when there is no format
        // code but a positive index. Percent with no format sets byte 4 to 9.
        if (!frame.linksSource() || frame.showsPercent())
        {
            if (frame.getFormatCode() != null &&
                !"".equals(frame.getFormatCode()))
            {
                dataLabelRec.data[2] = 1;
                System.arraycopy(ByteUtils.intToBytes(frame.formatIndex),0, dataLabelRec.data, 4,2);
            }
            else if (frame.formatIndex > 0)
            {
                dataLabelRec.data[2] = 1;
                System.arraycopy(ByteUtils.intToBytes(frame.resolveFormatIndex()),0, dataLabelRec.data, 4,2);
            }
            if (frame.showsPercent())
            {
                if (dataLabelRec.data[2] != 1)
                {
                    dataLabelRec.data[2] = 1;
                    dataLabelRec.data[4] = 9;
                }
            }
        }
        if (ticks != null && ticks.length != 0)
        {
            dataLabelRec.data[1] = 2;
            System.arraycopy(ticks,0, dataLabelRec.data, 6, ticks.length);
        }
        dataLabelRec.writeTo(out);
        // Literal text is written only for owners that are not a Cell.
        if (!(val instanceof Cell))
        {
            if (frame.text != null &&
                !"".equals(frame.text))
            {
                BiffRecord labelRec   = new BiffRecord(frame.text);
                labelRec.writeTo(out);
            }
        }
        
        boolean hasGroup;
        // A boxed group is written when the frame is boxed and either its line is visible or it
        // has a drawable of a type other than 1. It is also written whenever dataB is present.
        if ((frame.boxed && !(!frame.getLine().isVisible() &&
                        (frame.getDrawable() == null || frame.getDrawable().getType() == 1))) || frame.dataB != null)
        {
            ControlPacket    iGrBoxRecord;
            // autoSize selects the first argument 3; otherwise it is 2.
            if (frame.autoSize)
                iGrBoxRecord = new ControlPacket((byte) 3, 0);
            else
                iGrBoxRecord = new ControlPacket((byte) 2, 0);

            iGrBoxRecord.setShape(frame);
            iGrBoxRecord.writeTo(out);

            out.writeTag(0x1033);
            CellFormatRecord CFtRec  = new CellFormatRecord(glyphs.getFontIndex());
            CFtRec.fromStyle(frame.getLine(), false);
            CFtRec.writeTo(out);
            
            boolean hasText = frame.dataB != null;
            Drawable2 drawing = frame.getDrawable();
            
            if (drawing != null)
            {
                PatternBrush brush = new PatternBrush(glyphs.getFontIndex());
                brush.applyFormat(drawing);
                brush.writeTo(out);
                writeGlyphHeader(brush, hasText);
            }
                
            // dataB writes a text group bracketed by fields 7 and makes hasGroup true. That
            // suppresses the separate group start below, while the group end is still written.
            if (hasText)
            {
                BiffRecord bRec = new BiffRecord(4);
                bRec.setFields(2, 5, 0xFFFF, 0);
                bRec.writeTo(out);
                bRec = new BiffRecord(4);
                bRec.setFields(7, 0, 0, 0);
                bRec.writeTo(out);
                bRec = new BiffRecord(6);
                bRec.setRichText(frame.dataB);
                bRec.writeTo(out);
                StyleRecord3 wendRec = new StyleRecord3(1, 0);
                wendRec.setFields(7, 0, 0, 0);
                wendRec.writeTo(out);
                hasGroup = true;
            }
            else
                hasGroup = false;
            out.writeTag(0x1034);
        }
        else
            hasGroup = false;

        boolean isColumnType = ItemList.isColumnType(chart.chartType);
        boolean needsLabelRecord;
        // cnt counts bold, italic, underlined and one swapped flag: strikeout for column types,
        // underlineStyle otherwise. The record is skipped when cnt is at most 1, or when cnt is 2
        // with label, percent and separatorType 0. For example, bold and italic with label and
        // percent skip it at separator type 0 but need it at type 1.
        if (isColumnType ? !frame.underlineStyle : !frame.strikeout)
        {
            int cnt = frame.bold ? 1 : 0;
            if (isColumnType ? frame.strikeout : frame.underlineStyle)
                ++cnt;
            if (frame.italic)
                ++cnt;
            if (frame.underlined)
                ++cnt;
            needsLabelRecord = !(cnt == 2 && frame.showsLabel() && frame.showsPercent()
                                 && frame.separatorType == 0 || cnt <= 1);
        }
        else
            needsLabelRecord = true;
        boolean hasFieldData = frame.dataA != null;
        // hasCustomView decides whether a fields-2 end record closes the view. A group start is
        // written here only when no boxed text group already opened one.
        boolean hasCustomView = needsLabelRecord || hasFieldData ||
                frame.dataC != null || hasGroup;

        BaseLink cFmtRecord   = new BiffRecord(1);
        cFmtRecord.data[0] = 4;
        // index and subIndex fill bytes 2–3 and 4–5 after type byte 4.
        System.arraycopy(ByteUtils.intToBytes(index), 0, cFmtRecord.data, 2, 2);
        System.arraycopy(ByteUtils.intToBytes(subIndex), 0, cFmtRecord.data, 4, 2);
        cFmtRecord.writeTo(out);

        if (hasCustomView && !hasGroup)
        {
            BiffRecord fillGroupRec = new BiffRecord(4);
            fillGroupRec.setFields(2, 5, subIndex, index);
            fillGroupRec.writeTo(out);
        }

        if (hasFieldData)
        {
            // This writes into frame.dataA itself, which must be at least 16 bytes long. A
            // non-fixed frame stores left ^ top ^ 1, so left 10 and top 3 give 8. A fixed frame
            // stores 0.
            System.arraycopy(ByteUtils.intToBytes(!frame.isFixed() ? frame.left ^ frame.top ^ 1 : 0), 0, frame.dataA, 12, 4);
            int length = frame.dataA.length;
            // The raw records share one layout: two header bytes, a two-byte length, then the
            // payload. A 16-byte dataA yields a 20-byte record with length 16.
            byte[] record = new byte[length + 4];
            record[0] = -99;
            record[1] = 8;
            System.arraycopy(ByteUtils.intToBytes(length), 0, record, 2, 2);
            System.arraycopy(frame.dataA, 0, record, 4, length);
            out.writeBytes(record);
        }

        TextStyle3 textSource = frame.cachedBounds;
        // dataC is written only when cached bounds exist.
        if (frame.dataC != null && textSource != null)
        {
            new ChecksumState(0).update(TableContext.buildStyleKey(textSource, attr7Rect[0], attr7Rect[1], attr7Rect[2], attr7Rect[3], attr7Rect[4]));
            int length = frame.dataC.length;
            byte[] record = new byte[length + 4];
            record[0] = -91;
            record[1] = 8;
            System.arraycopy(ByteUtils.intToBytes(length), 0, record, 2, 2);
            System.arraycopy(frame.dataC, 0, record, 4, length);
            out.writeBytes(record);
        }

        if (needsLabelRecord)
        {
            BaseLink labelRec = new BiffRecord(3);
            String customSeparator = frame.getSeparator();
            if (customSeparator != null)
                separator = customSeparator;
            // The separator is cut to 255 characters because its length goes into the single byte
            // 14.
            if (separator.length() > 255)
                separator = separator.substring(0, 255);
            int charOffset = 17;
            // The separator type sets the record length: 16 for type 0 or an empty custom
            // separator, 19 for types 1 and 5, 21 for types 2–4, and a computed size for custom
            // text. Other types leave the BiffRecord's initial length.
            switch (frame.getSeparatorType())
            {
                case 0:
                    labelRec.length = 16;
                    break;
                case 1:
                case 5:
                    labelRec.length = 19;
                    break;
                case 2:
                case 3:
                case 4:
                    labelRec.length = 21;
                    break;
                case 6:
                    if (separator.length() == 0)
                    {
                        labelRec.length = 16;
                        break;
                    }
                    labelRec.length = (short) androidx.appcompat.widget.a_2.textRecordSize(separator, 2, 17);
                    break;
                default:
                    break;
            }
            byte[] labelData = new byte[labelRec.length];
            labelRec.data = labelData;
            // Byte 12 collects one bit per shown content: category name 1, label 2, value 4,
            // percent 8, bubble size 0x10.
            labelData[0] = 107;
            labelData[1] = 8;
            labelData[12] = 0;
            if (frame.showsCategoryName())
                labelRec.data[12] |= 1;
            if (frame.showsLabel())
                labelRec.data[12] |= 2;
            if (frame.showsValue())
                labelRec.data[12] |= 4;
            if (frame.showsPercent())
                labelRec.data[12] |= 8;
            if (frame.showsBubbleSize())
                labelRec.data[12] |= 0x10;
            // Separator bytes are set only in records longer than 16 bytes. Byte 14 holds the
            // separator length in characters, and the characters start at byte 17 with a two-byte
            // step; types 2–4 put 32 as the second character at byte 19.
            if (labelRec.length > 16 && (frame.getSeparatorType() != 0 || separator.length() != 0))
            {
                labelRec.data[16] = 1;
                switch (frame.getSeparatorType())
                {
                    case 1:
                        labelRec.data[14] = 1;
                        labelRec.data[17] = 32;
                        break;
                    case 2:
                        labelRec.data[14] = 2;
                        labelRec.data[17] = 44;
                        labelRec.data[19] = 32;
                        break;
                    case 3:
                        labelRec.data[14] = 2;
                        labelRec.data[17] = 59;
                        labelRec.data[19] = 32;
                        break;
                    case 4:
                        labelRec.data[14] = 2;
                        labelRec.data[17] = 46;
                        labelRec.data[19] = 32;
                        break;
                    case 5:
                        labelRec.data[14] = 1;
                        labelRec.data[17] = 10;
                        break;
                    case 6:
                        labelRec.data[14] = (byte) separator.length();
                        // Custom separators keep only the low byte of each character, at offsets
                        // 17, 19, 21 and so on, so a 3-character separator ends at byte 21.
                        for (int c = 0; c < separator.length(); c++)
                        {
                            labelRec.data[charOffset] = (byte) separator.charAt(c);
                            charOffset += 2;
                        }
                        break;
                    default:
                        break;
                }
            }
            labelRec.writeTo(out);
        }

        byte[] extData = frame.dataD;
        if (extData != null)
        {
            int length = extData.length;
            byte[] record = new byte[length + 4];
            record[0] = -98;
            record[1] = 8;
            System.arraycopy(ByteUtils.intToBytes(length), 0, record, 2, 2);
            System.arraycopy(frame.dataD, 0, record, 4, length);
            out.writeBytes(record);
        }
        
        // Closes the group opened either by the boxed text group or by the start record above.
        if (hasCustomView)
        {
            StyleRecord3 groupEnd = new StyleRecord3(1, 0);
            groupEnd.setFields(2, 0, 0, 0);
            groupEnd.writeTo(out);
        }
        // Closes the body opened right after the frame record.
        out.writeTag(0x1034);
    }
    
    /**
     * Adds up to two snapshot bodies for one cell; lineMode 2 writes nothing. lineMode is changed
     * temporarily because writeEntryBody reads it. Each body is written with entries.size() as its
     * index before its kind-2 entry is added.
     */
    public final void addEntries(ShapeStyleSnapshot collection,int elemId,ArrayList entries)
    {
        if (collection == null || collection.lineMode == 2)
            return;
        int direction = collection.lineMode;
        boolean pngManualLayout = collection.fillMode != 0;
        if (pngManualLayout)                    
        {
            // lineMode 0 with a fill mode writes two bodies, first under mode 3 with useStart
            // true, then under mode 1 with false, and returns to 0.
            if (direction == 0)              // Both directions need be written
            {
                
                collection.lineMode = 3;
                writeEntryBody(collection,glyphs.getFontIndex(),elemId,null,entries.size());
                addRecord(collection,true,entries);

                collection.lineMode = 1;
                writeEntryBody(collection,glyphs.getFontIndex(),elemId,null,entries.size());
                addRecord(collection,false,entries);

                collection.lineMode = 0;
            }
            else
            {
                writeEntryBody(collection,glyphs.getFontIndex(),elemId,null,entries.size());
                addRecord(collection,collection.lineMode == 3,entries);
            }
        }
        else
        {
            // With fillMode 0, a body is written for each style present: lineStyle under mode 3
            // and fillStyle under mode 1, each passed as the data instruction; the original mode
            // is restored afterwards.
            if (collection.lineStyle != null)
            {
                collection.lineMode = 3;
                writeEntryBody
                    (collection,glyphs.getFontIndex(),
                    elemId,
                    collection.lineStyle,
                    entries.size());
                addRecord(collection,true,entries);
            }
            if (collection.fillStyle != null)
            {
                collection.lineMode = 1;
                writeEntryBody
                    (collection,glyphs.getFontIndex(),
                    elemId,
                    collection.fillStyle,entries.size());
                addRecord(collection,false,entries);
            }
            collection.lineMode = direction;
        }
    }
    
    /**
     * Wraps obj as a kind-2 entry; useStart records whether it was written under mode 3.
     */
    public static void addRecord (Object obj,boolean useStartingCell,ArrayList entries)
    {
        HintInstructions2 entry =
            new HintInstructions2(obj, (byte) 2);
        entry.useStart = useStartingCell;

        ListUtil.insertOrdered(entry, entries);
    }

    /**
     * Writes one snapshot body: count record, view records, a data group record with the list
     * index, default formatting, the owner's position plus one, and a settings record with mode,
     * fill mode, scale and a count.
     */
    public final void writeEntryBody(ShapeStyleSnapshot entry, WebViewBridge fontTable,int elemIndex,
    HintInstructions instruction,int index)
    {
            BaseLink  fmt= new FormatRecord(3, 0);
            // Only fillMode 0 writes counts, taking the chosen style's count into both bytes 4–5
            // and 6–7.
            if (entry.fillMode == 0)
            {
                HintInstructions presetPlace = (entry.lineMode == 3)?
                                   entry.lineStyle:entry.fillStyle;
                if (presetPlace != null)
                {
                    int fmtLen = presetPlace.getCount();
                    if (presetPlace.getType()==2 && !presetPlace.isResolved())
                        fmt.data[2] = 0x3;
                    System.arraycopy(ByteUtils.intToBytes(fmtLen),0, fmt.data, 6,2);
                    System.arraycopy(ByteUtils.intToBytes(fmtLen),0, fmt.data, 4,2);
                }
            }

            fmt.writeTo(out);

            out.writeTag(0x1033);
            for (int type = 0; type < 4; ++type)
            {
                BiffRecord viewInfoRec   = new BiffRecord(2);
                // With an instruction, type 1 is replaced by a kind-1 data record built from it,
                // and no plain type-1 view record is written.
                if (type == 1 && instruction != null)
                    BiffRecord.writeSeriesRecord((byte)1,instruction,out,0);
                else
                {
                    viewInfoRec.setType(type);
                    viewInfoRec.writeTo(out);
                }
            }

            BaseLink    rawDataGroupRec
                            = new RecordBuilder(6, null);
            // Bytes 0–1 are 0xFF, bytes 2–3 hold the index and byte 4 is 1.
            byte[] charts = rawDataGroupRec.data;
            charts[0] = (byte)0xFF;
            charts[1] = (byte)0xFF;
            System.arraycopy(ByteUtils.intToBytes(index),0, rawDataGroupRec.data, 2,2);
            rawDataGroupRec.data[4] = 1;
            rawDataGroupRec.writeTo(out);

            out.writeTag(0x1033);
            TextPacket     graphTypeRec = new TextPacket(6);
            graphTypeRec.writeTo(out);
            
            CellFormatRecord iFontRecord = new CellFormatRecord(fontTable);
            if (!entry.isDefault())
                iFontRecord.fromStyle(entry, false);
            iFontRecord.writeTo(out);
            PatternBrush patternBrush = new PatternBrush(fontTable);
            patternBrush.writeTo(out);
            TextPacket    iStyleDescRecord = new TextPacket(1);
            iStyleDescRecord.writeTo(out);
            
            PacketWriter2 style = new PacketWriter2(fontTable);
            style.writeTo(out);
            
            out.writeTag(0x1034);

            BaseLink  optMgrRec = new CodecHeader(1, 0);
            System.arraycopy(ByteUtils.intToBytes(elemIndex+1),0, optMgrRec.data, 0,2);
            optMgrRec.writeTo(out);

            ControlPacket      horRec  = new ControlPacket(3);
            // Byte 0 combines lock and mode: locked with mode 3 gives 3, locked otherwise 4,
            // unlocked with mode 3 gives 1, unlocked otherwise 2.
            if (entry.locked)
            {
                if (entry.lineMode == 3)
                    horRec.data[0] = 3;
                else
                    horRec.data[0] = 4;
            }
            else
            if (entry.lineMode == 3)
                horRec.data[0] = 1;
            else
                horRec.data[0] = 2;
            
            // fillMode values 0–4 map to 4, 2, 1, 3 and 5 in byte 1; other values leave it unset.
            switch (entry.fillMode)
            {
                case 0:
                    horRec.data[1] = 4;
                    break;
                case 1: 
                    horRec.data[1] = 2;
                    break; 
                case 2: 
                    horRec.data[1] = 1;
                    break; 
                case 3:
                    horRec.data[1] = 3;
                    break;
                case 4:
                    horRec.data[1] = 5;
                    break;
            }
            if (entry.enabled)
                horRec.data[2] = 1;
            horRec.data[3] = 0x1;
            System.arraycopy(ByteUtils.doubleToBytes(entry.scale),0, horRec.data, 4,8);
            // Byte 12 gets the style count for fillMode 0, or stays zero when that style is null;
            // any other mode writes 1.
            if (entry.fillMode == 0)
            {
                HintInstructions offset = (entry.lineMode == 3)?
                                  entry.lineStyle:entry.fillStyle;
                if (offset != null)
                    System.arraycopy(ByteUtils.intToBytes(offset.getCount()),0, horRec.data, 12,2);
            }
            else
                horRec.data[12] = 1; 
                     
            horRec.writeTo(out);

            out.writeTag(0x1034);
        }
    
    /**
     * Writes an offset record for cached rich text. Nothing is written with no cache and index -1,
     * and a cache overrides index. With references, a -1 from buildIndicators writes the index
     * record followed by the indicator record; any other result is written alone as the offset.
     */
    public final void writeOffset(TextStyle3 strDes,int index,int length,
                           ArrayList references)
    {
        if (strDes == null && index == -1)
        {
            return;
        }

        if (strDes != null)
            index = strDes.index;
        if (references != null &&
            references.size() > 0)
        {
            EncodedRecord2 refWriter = new EncodedRecord2(5);
            int offset = refWriter.buildIndicators(references, length, index);
            if (offset == -1)
            {
                new OffsetWriter(index).write(out);
                refWriter.write(out);
            }
            else
                new OffsetWriter(offset).write(out);
        }
        else
            new OffsetWriter(index).write(out);
    }

    /**
     * Writes a legend hint under index j. A deleted hint is only the header. A live one adds two
     * nested blocks with frame and style, a default position record, its offset and a cleared
     * label record, then closes both blocks.
     */
    public final void writeHint(HintRecord attributeRect,int j)
    {
        BaseLink headerRec = new HintHeaderRecord(j, attributeRect.deleted);
        headerRec.writeTo(out);
        if (attributeRect.deleted)
            return;
        out.writeTag(0x1033);
        StyleRecord3 textRec = new StyleRecord3(5, 0);
        textRec.setFrame(attributeRect.getFrame());
        textRec.setStyle(attributeRect.style);
        textRec.writeTo(out);
        out.writeTag(0x1033);
        new FormatRecord(false).write(out);
        writeOffset(attributeRect.style, attributeRect.styleRef, 0, null);
        BiffRecord labelRec = new BiffRecord(2);
        labelRec.clear();
        labelRec.writeTo(out);
        out.writeTag(0x1034);
        out.writeTag(0x1034);
    }


    /**
     * Writes the words 0x1006 and 0x0008, then i, dataPoint and entityId as values, and a final
     * word of 1 or 0 for useStartingCell.
     */
    public final void writeMarker(int i,int dataPoint,int entityId,boolean useStartingCell)
    {
        out.writeWord(0x1006);
        out.writeWord(0x0008);
        out.writeValue(i);
        out.writeValue(dataPoint);
        out.writeValue(entityId);
        out.writeWord(useStartingCell ? 1 : 0);
    }

}
