/*
 * Builds a record of type 176 in one constructor pass from a StyleRecord2 and its owning
 * SheetModel. The record is a 44-byte block of two-byte fields followed by the encoded fontName
 * and tag strings. The fields carry the pivot's cached and compact bounds, header options, data
 * source flags, the data field's axis and index, the sizes of the style record's font lists, item
 * and filter counts, flags, version and string lengths.
 */
package app.layout;

import app.bytes.LittleEndian;
import java.util.ArrayList;
import app.text.ViewFinder;

public final class HeaderRecord
extends BaseLink {
    public HeaderRecord(StyleRecord2 styleRecord) {
        this.recordType = (short) 176;
        int nameLength = ViewFinder.encodedLength(styleRecord.fontName);
        // The length is the encoded tag plus the encoded name plus the 44-byte block, cast to
        // short. A new Java array starts zeroed, so any field left unwritten reads as 0.
        byte[] data = new byte[this.length = (short) (ViewFinder.encodedLength(styleRecord.tag) + nameLength + 44)];
        this.data = data;
        SheetModel pivot = styleRecord.owner;
        CellRange2 pivotRef = pivot.getCachedBounds();
        // Only the first two bytes of each conversion are copied, so each field is two bytes wide.
        System.arraycopy(LittleEndian.intToBytes(pivotRef.minRow), 0, data, 0, 2);
        System.arraycopy(LittleEndian.intToBytes(pivotRef.maxRow), 0, data, 2, 2);
        System.arraycopy(LittleEndian.intToBytes(pivotRef.minColumn), 0, data, 4, 2);
        int maxColumn = pivotRef.maxColumn;
        // Columns above 255 are written as 255; for example, maxColumn 300 writes 255.
        if (maxColumn > 255) {
            System.arraycopy(LittleEndian.intToBytes(255), 0, data, 6, 2);
        } else {
            System.arraycopy(LittleEndian.intToBytes(maxColumn), 0, data, 6, 2);
        }
        CellRange2 outline = pivot.getCompactBounds();
        int nextRow = outline.maxRow + 1;
        ShapeNodeList strikeFont = styleRecord.strikeFont;
        int strikeCount = strikeFont.size();
        ShapeNodeList italicFont = styleRecord.italicFont;
        ShapeNodeList underlineFont = styleRecord.underlineFont;
        // Either arm gives outline.maxRow + 1, so maxRow 9 writes 10 at offset 10.
        int endRow = strikeCount != 0 && underlineFont.size() != 0 && italicFont.size() == 0 ? outline.maxRow + 1 : nextRow;
        System.arraycopy(LittleEndian.intToBytes(pivot.headerOptions), 0, this.data, 8, 2);
        System.arraycopy(LittleEndian.intToBytes(endRow), 0, this.data, 10, 2);
        System.arraycopy(LittleEndian.intToBytes(outline.minColumn), 0, this.data, 12, 2);
        EncodedRecord dataSource = pivot.dataSource;
        // Without a data source, offset 14 keeps its zero bytes.
        if (dataSource != null) {
            System.arraycopy(LittleEndian.shortToBytes((short) dataSource.getFlags()), 0, this.data, 14, 2);
        }
        System.arraycopy(LittleEndian.shortToBytes((short) 0), 0, this.data, 16, 2);
        // With fewer than two strike entries, axis 1 and index 65535 are written. Otherwise the
        // data field's own axis and index are used.
        if (strikeFont.size() < 2) {
            System.arraycopy(LittleEndian.shortToBytes((short) 1), 0, this.data, 18, 2);
            System.arraycopy(LittleEndian.intToBytes(65535), 0, this.data, 20, 2);
        } else {
            AxisLevel dataField = pivot.dataField;
            int index = dataField.getIndex();
            int axis = dataField.axis;
            StyleRecord2 pivotRecord = pivot.styleRecord;
            // An index pointing at the last entry of the list for its axis becomes -1, written as
            // 65535; for example, underlineFont size 3 with index 2 gives 65535. With any axis
            // other than 1 or 2, offset 18 stays zero and the index is written as is.
            if (axis == 1) {
                System.arraycopy(LittleEndian.shortToBytes((short) 1), 0, this.data, 18, 2);
                if (index == pivotRecord.underlineFont.size() - 1) {
                    index = -1;
                }
            } else if (axis == 2) {
                System.arraycopy(LittleEndian.shortToBytes((short) 2), 0, this.data, 18, 2);
                if (index == pivotRecord.italicFont.size() - 1) {
                    index = -1;
                }
            }
            if (index == -1) {
                System.arraycopy(LittleEndian.intToBytes(65535), 0, this.data, 20, 2);
            } else {
                System.arraycopy(LittleEndian.intToBytes(index), 0, this.data, 20, 2);
            }
        }
        // Offsets 22 through 30 hold the sizes of the bold, underline, italic, symbol and strike
        // font lists, in that order.
        System.arraycopy(LittleEndian.shortToBytes((short) styleRecord.boldFont.size()), 0, this.data, 22, 2);
        System.arraycopy(LittleEndian.shortToBytes((short) underlineFont.size()), 0, this.data, 24, 2);
        System.arraycopy(LittleEndian.shortToBytes((short) italicFont.size()), 0, this.data, 26, 2);
        System.arraycopy(LittleEndian.shortToBytes((short) styleRecord.symbolFont.size()), 0, this.data, 28, 2);
        System.arraycopy(LittleEndian.shortToBytes((short) strikeFont.size()), 0, this.data, 30, 2);
        int[] counts = new int[2];
        ArrayList itemIndexMap = pivot.itemIndexMap;
        counts[0] = itemIndexMap == null ? 0 : itemIndexMap.size();
        ArrayList filterList = pivot.filterList;
        int filterCount;
        if (filterList == null) {
            filterCount = 0;
        } else {
            filterCount = filterList.size();
        }
        counts[1] = filterCount;
        // Both counts are written as at least 1
        int itemCount = counts[0];
        if (itemCount == 0) {
            itemCount = 1;
        }
        counts[0] = itemCount;
        // For example, a null filterList writes 1 at offset 34.
        counts[1] = filterCount == 0 ? 1 : filterCount;
        System.arraycopy(LittleEndian.shortToBytes((short) itemCount), 0, this.data, 32, 2);
        System.arraycopy(LittleEndian.shortToBytes((short) counts[1]), 0, this.data, 34, 2);
        System.arraycopy(LittleEndian.intToBytes(styleRecord.flags), 0, this.data, 36, 2);
        System.arraycopy(LittleEndian.shortToBytes(styleRecord.version), 0, this.data, 38, 2);
        // These lengths are character counts from length(), not encoded byte counts.
        System.arraycopy(LittleEndian.shortToBytes((short) styleRecord.fontName.length()), 0, this.data, 40, 2);
        System.arraycopy(LittleEndian.shortToBytes((short) styleRecord.tag.length()), 0, this.data, 42, 2);
        byte[] nameTarget = this.data;
        // The tag is written right after the name, at 44 plus the value that writeString returns
        // for the name.
        int tagOffset = ViewFinder.writeString(44, styleRecord.fontName, nameTarget) + 44;
        byte[] tagTarget = this.data;
        ViewFinder.writeString(tagOffset, styleRecord.tag, tagTarget);
    }
}
