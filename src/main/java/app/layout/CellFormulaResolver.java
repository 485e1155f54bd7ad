/*
 * Reads the worksheet cell or range that a form-control widget is linked to and stores the result
 * in the widget's own fields. computeValue is the only entry point. It returns resultValue
 * unchanged when there is no payload, and otherwise switches on getType(). Type 8 with extra bytes
 * renders the linked range as an image, changing the workbook's visibility, default style address
 * and possibly the active sheet for the duration, then putting them back. Type 8 without extra
 * bytes copies the linked cell into its record and redraws the widget image. Other types turn the
 * linked cell into a whole number or text and write it to a type-specific field; only type 11
 * assigns resultValue.
 */
package app.layout;

import app.io.ByteArrayBuffer;
import app.util.ListUtil;
import app.pdf.render.DisplayInfo;
import app.text.StringUtil;
import java.util.ArrayList;

/**
 * Form-control widget whose value is taken from its linked worksheet cell or range.
 */
public final class CellFormulaResolver extends DrawingShape2 {
    /**
     * Value returned by every exit of computeValue. Only the type-11 branch assigns it, so every
     * other path returns whatever it already held.
     */
    public int resultValue;
    public final boolean ready;

    /**
     * The text body is created on the container's sheet; the text-setting branches of computeValue
     * write into it.
     */
    public CellFormulaResolver(DrawingList container) {
        super(container, 11, container);
        ready = true;
        textBody = new PieceTable(container.sheet, this);
    }

    /**
     * Resolve this widget's value from its linked cell or range and apply it.
     * Dispatches on the form-control type of this object.
     * @return the computed value (meaning is widget-specific)
     */
    public final int computeValue() {
        // Without a payload there is nothing to resolve, so the previous value is returned
        // untouched.
        if (this.payload == null) {
            return this.resultValue;
        }

        switch(this.getType()) {
            case 8:
                // When extra bytes are present they describe a range to render as a picture. When
                // they are absent, the widget's record is refreshed from a single linked cell
                // instead.
                byte[] binaryDataArray = this.extraBytes;
                if (binaryDataArray != null) {
                    DrawingList _this = this.container;
                    CellRange range = parseRangeData(binaryDataArray);
                    if (range == null) {
                        // A range that cannot be parsed leaves the widget exactly as it was.
                        return this.resultValue;
                    }
                    // The widget's current page length selects the output image type. Its bytes
                    // are cleared first, so a failed or empty render leaves no stale picture.
                    PageImageLoader imageHolder = (PageImageLoader) (Object) this;
                    int imageType = imageHolder.getPageLength();
                    imageHolder.setPageBytes(null);
                    // The active sheet index is saved here so that it can be restored at the end
                    // if rendering changed it.
                    int sheetIndex = _this.sheet.activeSheetIndex;
                    Worksheet2 ws = range.sheet;
                    Worksheet visibilityWb = ws.workbook;
                    int visibilityWbCode;
                    // Maps the workbook's visibility to the code restored later. Values 1 and 2
                    // are kept; any other value, for example 5, is restored as 0.
                    switch(visibilityWb.visibility) {
                        case 1:
                            visibilityWbCode = 1;
                            break;
                        case 2:
                            visibilityWbCode = 2;
                            break;
                        default:
                            visibilityWbCode = 0;
                    }

                    // Visibility is forced to 0 while the image is written, and the saved code is
                    // put back afterwards.
                    visibilityWb.setVisibilityState(0);
                    // Point the workbook's address at the range while it is rendered as an image.
                    String savedAddress = visibilityWb.getDefaultCellStyle().getAddress();
                    visibilityWb.getDefaultCellStyle().setAddress(range.address());
                    // The image uses the display resolution on both axes and is clipped to the
                    // range without margins. It uses the widget's own image type, with high
                    // quality and anti-aliasing.
                    ImageOptions renderOptions = new ImageOptions();
                    int resolution = renderOptions.dpiX = (int) DisplayInfo.getResolution();
                    renderOptions.customResolution = true;
                    renderOptions.dpiY = resolution;
                    renderOptions.drawRange = true;
                    renderOptions.clipToRange = true;
                    renderOptions.skipMargins = true;
                    renderOptions.imageType = imageType;
                    renderOptions.highQuality = true;
                    renderOptions.antiAlias = true;
                    StackMapWriter imageRenderer = new StackMapWriter(visibilityWb, renderOptions);
                    ByteArrayBuffer outputStream = new ByteArrayBuffer();
                    imageRenderer.write(outputStream);
                    // Only a non-empty result replaces the picture and turns on auto-fit.
                    // Otherwise the bytes stay null from the clear above.
                    if (outputStream.length() > 0L) {
                        imageHolder.autoFit = true;
                        imageHolder.setPageBytes(outputStream.toByteArray());
                    }

                    outputStream.close();
                    // The restore undoes the setup in reverse: address, then visibility, then the
                    // active sheet. ws.workbook is the same object as visibilityWb.
                    ws.workbook.getDefaultCellStyle().setAddress(savedAddress);
                    visibilityWb.setVisibilityState(visibilityWbCode);
                    if (sheetIndex != _this.sheet.activeSheetIndex) {
                        _this.sheet.setActiveSheet(sheetIndex);
                    }
                } else {
                    // Without a record or a linked cell there is nothing to copy, so the old value
                    // is returned.
                    SheetRecord record = this.getRecord();
                    if (record == null) {
                        return this.resultValue;
                    }

                    Cell2 _valueCell;
                    if ((_valueCell = this.getLinkedCell(false)) == null) {
                        return this.resultValue;
                    }

                    String text = _valueCell.getDisplayText();
                    // Record types 1, 3 and 4 receive the cell's display text as linkedValue,
                    // while types 2, 6 and 9 receive a three-state code. Each then ORs in the bits
                    // from getOptionMask(40).
                    switch(record.getRecordType()) {
                        case 1:
                            ShapeStyle labelRecord = (ShapeStyle) record;
                            ((ShapeRecord) labelRecord.formatInfo).linkedValue = text;
                            labelRecord.options |= labelRecord.getOptionMask(40);
                            break;
                        case 2:
                            NumericStyle setInfoRecord = (NumericStyle) record;
                            // A result of 0 or 1 is stored as "0" or "1"; any other result becomes
                            // "2".
                            switch(androidx.activity.e0.checkBoxState(_valueCell)) {
                                case 0:
                                    ((ShapeRecord) setInfoRecord.formatInfo).linkedValue = "0";
                                    break;
                                case 1:
                                    ((ShapeRecord) setInfoRecord.formatInfo).linkedValue = "1";
                                    break;
                                default:
                                    ((ShapeRecord) setInfoRecord.formatInfo).linkedValue = "2";
                            }

                            setInfoRecord.options |= setInfoRecord.getOptionMask(40);
                            break;
                        case 3:
                            IntSpanAdapter numberRecord = (IntSpanAdapter) record;
                            ((ShapeRecord) numberRecord.formatInfo).linkedValue = text;
                            numberRecord.options |= numberRecord.getOptionMask(40);
                            break;
                        case 4:
                            ValueRecord linkRecord = (ValueRecord) record;
                            ((ShapeRecord) linkRecord.formatInfo).linkedValue = text;
                            // For type 4 the option bits follow the text. They are set when the
                            // text is non-empty and cleared when it is null or empty, so emptying
                            // the cell also clears them.
                            if (text != null && !"".equals(text)) {
                                linkRecord.options |= linkRecord.getOptionMask(40);
                            } else {
                                linkRecord.options &= ~linkRecord.getOptionMask(40);
                            }
                            break;
                        // Types 5, 7 and 8, and any unlisted type, leave the record unchanged.
                        case 5:
                        case 7:
                        case 8:
                        default:
                            break;
                        case 6:
                        case 9:
                            BooleanValue nameRecord = (BooleanValue) record;
                            switch(androidx.activity.e0.checkBoxState(_valueCell)) {
                                case 0:
                                    ((ShapeRecord) nameRecord.formatInfo).linkedValue = "0";
                                    break;
                                case 1:
                                    ((ShapeRecord) nameRecord.formatInfo).linkedValue = "1";
                                    break;
                                default:
                                    ((ShapeRecord) nameRecord.formatInfo).linkedValue = "2";
                            }

                            nameRecord.options |= nameRecord.getOptionMask(40);
                    }

                    // Record types 1, 2, 3, 4, 6 and 10 are redrawn into the widget's image at its
                    // page length. A zero-length draw keeps the previous bytes.
                    switch(record.getRecordType()) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 6:
                        case 10:
                            PageImageLoader imageLoader = (PageImageLoader) (Object) this;
                            int pageLength = imageLoader.getPageLength();
                            ImageOptions redrawOptions = new ImageOptions();
                            redrawOptions.imageType = pageLength;
                            redrawOptions.highQuality = true;
                            redrawOptions.antiAlias = true;
                            ByteArrayBuffer buffer = new ByteArrayBuffer();
                            imageLoader.draw(buffer, redrawOptions);
                            if (buffer.length() > 0L) {
                                imageLoader.setPageBytes(buffer.toByteArray());
                            }

                            buffer.close();
                    }
                }
                break;
            default:
                // Non-8 widget types read a single linked cell; with no link, the old value is
                // returned.
                Cell2 cell;
                if ((cell = this.getLinkedCell(false)) == null) {
                    return this.resultValue;
                }
                String cellText = cell.getDisplayText();
                // A non-negative whole number is derived from the cell. A true boolean gives 1 and
                // value types 1 and 4 are floored and clamped at 0 (2.7 gives 2, -3.5 gives 0).
                // Anything else gives 0.
                double number = 0.0D;
                switch(cell.getValueType()) {
                    case 0:
                        if (cell.getBoolean()) {
                            number = (double) 1;
                        }
                        break;
                    case 1:
                    case 4:
                        double floor = Math.floor(cell.getNumber());
                        number = floor < 0.0D ? 0.0D : floor;
                }

                int state;
                switch(this.getType()) {
                    // These types simply show the cell's display text.
                    case 2:
                    case 3:
                    case 4:
                    case 6:
                        this.getTextBody().setText(cellText);
                        return this.resultValue;

                    case 8:
                    case 9:
                    case 10:
                    case 13:
                    case 14:
                    case 26:
                    case 27:
                    case 28:
                    case 29:
                    default:
                        return this.resultValue;

                    // State 1 means true, or a number whose ceiling is non-zero: 0.2 gives 1,
                    // while -0.5 gives 0 because its ceiling is -0.0, which compares equal to 0.0.
                    // A display text of "#N/A" sets 2. Other value types keep the old resultValue.
                    case 11:
                        switch(cell.getValueType()) {
                            case 0:
                                state = cell.getBoolean() ? 1 : 0;
                                this.resultValue = state;
                                return this.resultValue;
                            case 1:
                                state = Math.ceil(cell.getNumber()) != 0.0D ? 1 : 0;
                                this.resultValue = state;
                                return this.resultValue;
                            case 2:
                                if ("#N/A".equals(cell.getDisplayText())) {
                                    this.resultValue = 2;
                                }

                                return this.resultValue;
                            case 3:
                            case 5:
                            default:
                                return this.resultValue;
                            case 4:
                                state = Math.ceil(cell.getNumber()) != 0.0D ? 1 : 0;
                                this.resultValue = state;
                                return this.resultValue;
                        }
                    case 12:
                        // Select the option button whose position among its siblings matches the value.
                        OverlapFinder group = this.findOverlappingShape();
                        // Within a group, only type-12 members are counted, in order. The one
                        // whose count equals number - 1 is marked changed and the rest are
                        // cleared, so 3 picks the third option and 0 picks none.
                        if (group != null) {
                            ArrayList members = group.collectOverlapping();
                            int counterWidge = 0;

                            for (int widget = 0; widget < members.size(); ++widget) {
                                if (((DrawingShape2) members.get(widget)).getType() == 12) {
                                    BinaryDataRecord option = (BinaryDataRecord) members.get(widget);
                                    if (counterWidge == (int) (number - (double) 1)) {
                                        option.changed = true;
                                    } else {
                                        option.changed = false;
                                    }

                                    ++counterWidge;
                                }
                            }
                        } else {
                            // Without a group, the container's type-12 shapes that belong to no
                            // group are numbered the same way.
                            int counterWidge = 0;

                            for (int widget = 0; widget < this.container.size(); ++widget) {
                                if (this.container.getAt(widget).getType() == 12 && this.container.getAt(widget).findOverlappingShape() == null) {
                                    BinaryDataRecord option = (BinaryDataRecord) this.container.getAt(widget);
                                    if (counterWidge == (int) (number - (double) 1)) {
                                        option.changed = true;
                                    } else {
                                        option.changed = false;
                                    }

                                    ++counterWidge;
                                }
                            }
                        }

                        return this.resultValue;
                    // Type 16 stores the derived number directly as the element's value.
                    case 16:
                        ((OutlineElement) (Object) this).value = (int) number;
                        return this.resultValue;
                    case 17:
                        // The position is the number limited to the scroll range. Above maximum it
                        // becomes maximum; otherwise it is raised to minimum if lower. With a
                        // range of 0..100, 150 gives 100 and 40 gives 40.
                        ScrollSettings scroll = (ScrollSettings) (Object) this;
                        int max = scroll.maximum;
                        if ((int) number <= scroll.maximum) {
                            max = (int) number;
                            if (max < scroll.minimum) {
                                max = scroll.minimum;
                            }
                        }

                        scroll.position = max;
                        return this.resultValue;
                    case 18:
                        // The one-based number becomes a zero-based index capped at maxIndex - 1.
                        // An index of -1 (number 0, or maxIndex 0) clears the selection. With
                        // maxIndex 5, a number of 9 selects index 4.
                        ListSelection selection = (ListSelection) (Object) this;
                        int maxIndex = selection.getMaxIndex();
                        int selectedIndex = (int) (number - (double) 1);
                        if (selectedIndex >= maxIndex) {
                            selectedIndex = maxIndex - 1;
                        }

                        if (selectedIndex == -1) {
                            selection.selectedIndices = null;
                            return this.resultValue;
                        }

                        selection.selectedIndices = new ArrayList();
                        ListUtil.addIndex(selectedIndex, selection.selectedIndices);
                        return this.resultValue;
                    case 19:
                        return this.resultValue;
                    case 20:
                        // The item count comes from the string array if there is one, otherwise
                        // from the list range's rows. The index is number - 1 capped at count - 1,
                        // so it is -1 when the number is 0 or there are no items.
                        LazyStringEntry entry = (LazyStringEntry) (Object) this;
                        String[] strings = entry.strings;
                        int count = 0;
                        if (strings != null) {
                            count = entry.strings.length;
                        } else if (entry.alternatePayload != null) {
                            CellRange listRange = entry.getListRange();
                            if (listRange != null) {
                                count = listRange.rowCount();
                            }
                        }

                        int index;
                        if ((index = (int) (number - 1.0D)) >= count) {
                            index = count - 1;
                        }

                        entry.stringIndex = index;
                        entry.resolved = true;
                        return this.resultValue;
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                    case 25:
                        return this.resultValue;
                    case 30:
                        // The text also goes into the shape data's Exif entry when the text body
                        // has flag 4096 set, or when that entry already holds a non-empty string.
                        // The text body itself is updated in every case.
                        PieceTable charsCell = this.textBody;
                        ChunkBuffer ed = this.shapeData;
                        boolean chars;
                        if (charsCell == null || !charsCell.flushPending().getFlag(4096, false)) {
                            chars = !StringUtil.isEmpty(ed.getExifIfd().getString(49344));
                        } else {
                            chars = true;
                        }

                        if (chars) {
                            ed.getExifIfd().put(49344, 2, cellText);
                        }

                        this.getTextBody().setText(cellText);
                        return this.resultValue;
                }
        }
        // Type 8 ends here once its work is done, leaving resultValue unchanged.
        return this.resultValue;
    }
}
