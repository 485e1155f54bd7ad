/*
 * Serializes a workbook's layers into the inherited buffer during prepare. The constructor builds
 * indexByCode, which maps each layer label to the index of the first layer with that label.
 * prepare calls SnackbarHelper.writeHeader with codes 628, 630, 631 and 633 and writes the first
 * layer's label as a ByteRecord2. For each layer it writes a CellValueRecord, a text payload when
 * the layer's frame has text, and a record with code 636. It ends with codes 634 and 629.
 */
package app.layout;

import app.bytes.LittleEndian;
import app.helpers.SnackbarHelper;
import java.util.ArrayList;
import java.util.HashMap;

public final class RowRecordWriter extends PayloadWriter {
    public final WorkbookModel workbook;
    public final HashMap indexByCode;

    public RowRecordWriter(WorkbookModel model) {
        this.workbook = model;
        indexByCode = new HashMap();
        for (int i = 0; i < model.core.layers.size(); i++) {
            LayerRef layer = model.core.layers.get(i);
            // Only the first occurrence of a label is stored, so duplicate labels map to the
            // lowest index.
            if (indexByCode.get(layer.label) == null)
                indexByCode.put(layer.label, i);
        }

    }

    @Override
    public final void prepare() {
        WorkbookModel model = workbook;
        byte[] header = new byte[8];
        SnackbarHelper.writeHeader(header, 0, 628, 1, buffer, header, 0);
        header = new byte[8];
        SnackbarHelper.writeHeader(header, 0, 630, 1, buffer, header, 0);
        // Reads layer 0, so prepare needs at least one layer.
        ByteRecord2 byterecord2 = new ByteRecord2(model.core.layers.get(0).label, 5);
        byterecord2.writeTo(buffer);
        header = new byte[8];
        SnackbarHelper.writeHeader(header, 0, 631, 1, buffer, header, 0);
        header = new byte[8];
        SnackbarHelper.writeHeader(header, 0, 633, 1, buffer, header, 0);
        // i gets its next value from the call at the end of the body, not from the loop header.
        for (int i = 0; i < model.core.layers.size(); ) {
            LayerRef layer = model.core.layers.get(i);
            CellValueRecord cellvaluerecord = new CellValueRecord(layer);
            cellvaluerecord.writeTo(buffer);
            if (layer.getFrame().text != null) {
                PacketBuffer payload = new BinaryPayload(6);
                PieceTable frame = layer.getFrame();
                Workbook book = model.book;
                ArrayList runs = frame.collectRuns(false, false);
                int runCount = runs.size();
                if (frame.text != null) {
                    // Reserves 4 bytes per run, plus the size that ll.countedTextRecordSize derives from the text. For
                    // example, 3 runs reserve 12 bytes before the text part.
                    payload.data = new byte[(runCount << 2) + com.google.android.gms.internal.ads.ll.countedTextRecordSize(frame.text, 2, 5, 4)];
                }
                // The first byte is set to 1, the text is written from index 1, and the call's
                // result becomes the write position for the run count.
                byte[] data = payload.data;
                data[0] = 1;
                int offset = com.google.android.gms.internal.measurement.y0_2.writeWideString(1, frame.text, data);
                // The run count takes 4 bytes, then each run takes 4 bytes: the first two bytes of
                // intToBytes for its start, then the same for its style index.
                System.arraycopy(LittleEndian.intToBytes(runCount), 0, payload.data, offset, 4);
                offset += 4;
                // A single run writes start 0 and the style id from frame.getLineHeight(). Several
                // runs take each run's offset and its cell's style id.
                if (runCount == 1) {
                    int styleId = frame.getLineHeight();
                    System.arraycopy(LittleEndian.intToBytes(0), 0, payload.data, offset, 2);
                    offset += 2;
                    Workbook2 sheets = book.sheetList;
                    // index of the matching style, -1 if none matches
                    int styleIndex = -1;
                    // A linear search turns the style id into its position in cellStyles. An
                    // unmatched id stays -1, which is written as the two bytes 0xFF 0xFF.
                    for (int k = 0; k < sheets.cellStyles.size(); k++) {
                        if (styleId == sheets.cellStyles.get(k).id) {
                            styleIndex = k;
                            break;
                        }
                    }
                    System.arraycopy(LittleEndian.intToBytes(styleIndex), 0, payload.data, offset, 2);
                } else {
                    for (int runIndex = 0; runIndex < runCount; runIndex++) {
                        CellBase run = (CellBase) runs.get(runIndex);
                        int runStart = run.offset;
                        int styleId = run.getCell().id;
                        Workbook2 sheets = book.sheetList;
                        int styleIndex = -1;
                        for (int k = 0; k < sheets.cellStyles.size(); k++) {
                            if (styleId == sheets.cellStyles.get(k).id) {
                                styleIndex = k;
                                break;
                            }
                        }
                        System.arraycopy(LittleEndian.intToBytes(runStart), 0, payload.data, offset, 2);
                        offset += 2;
                        System.arraycopy(LittleEndian.intToBytes(styleIndex), 0, payload.data, offset, 2);
                        offset += 2;
                    }
                }
                payload.writeTo(buffer);
            }
            header = new byte[8];
            i = androidx.fragment.app.o_2.writeEmptyRecord(header, 0, 636, 1, buffer, header, 0, i, 1);
        }
        // The closing codes 634 and 629 follow every layer, in the reverse order of the opening
        // codes 628 and 630.
        header = new byte[8];
        SnackbarHelper.writeHeader(header, 0, 634, 1, buffer, header, 0);
        header = new byte[8];
        SnackbarHelper.writeHeader(header, 0, 629, 1, buffer, header, 0);
    }
}
