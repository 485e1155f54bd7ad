/*
 * Writes the records for one external link into the inherited buffer in a fixed order: a link
 * record whose payload depends on the link type, the sheet names, a group of records per defined
 * name, then the cached cell values of each sheet, and a final header. Cached cells come from one
 * sorted list per sheet index and are grouped by position, with a row record emitted whenever the
 * position changes. Each record builds its own payload and writes itself through writeTo, while
 * bare headers are written straight to the buffer.
 */
package app.layout;

import app.bytes.LittleEndian;
import java.util.ArrayList;

import app.collections.PropertyBag;
import app.io.ByteArrayBuffer;
import app.io.RecordHeaders;

/**
 * Outputs information about the external sheet (spreadsheet) and reference to it.
 */
public final class SheetWriter4
    extends PayloadWriter
{
    public ExternalLink sheet;

    public SheetWriter4(ExternalLink sheet) {
        super ();
        this.sheet = null;

        this.sheet = sheet;
    }

    @Override
    public final void prepare() {
        // Type code 1 has no case of its own, so this record takes opcode 360 and its payload is
        // set below.
        CellRecord2 rec =new  CellRecord2( 1);
        ExternalLink sb = sheet;
        int type = sb.type;
        // The type 0 payload is 18 bytes: the short 0, the string "rId1" and four 0xFF bytes
        // placed where the string write ended.
        if (type == 0) {
            rec.data = new byte[18];
    
            byte[] tmp = new byte[4];
    
            tmp[0] = (byte)255;
            tmp[1] = (byte)255;
            tmp[2] = (byte)255;
            tmp[3] = (byte)255;
    
            System.arraycopy(LittleEndian.shortToBytes((short)0), 0, rec.data, 0, 2);
            int tmpOffset = 2;
            tmpOffset = com.google.android.gms.internal.measurement.y0_2.writeWideString(tmpOffset, "rId1", rec.data);
    
            System.arraycopy(tmp, 0, rec.data, tmpOffset, tmp.length);
        }
        else if (type == 3) {
            String[] w = sb.splitPath();
    
            // The size is the 2-byte kind, 6 more bytes and both path parts at two bytes per char,
            // plus 2; parts "a" and "bc" give 16 bytes.
            rec.data = new byte[2 + 6 + (w[0].length() << 1) + (w[1].length() << 1) + 2];
    
            System.arraycopy(LittleEndian.shortToBytes((short)1), 0, rec.data, 0, 2);
    
            int tmpOffset = 2;
    
            tmpOffset = com.google.android.gms.internal.measurement.y0_2.writeWideString(tmpOffset, w[0], rec.data);
    
            tmpOffset = com.google.android.gms.internal.measurement.y0_2.writeWideString(tmpOffset, w[1], rec.data);
        }
        else {
            // One-element arrays receive the target from getTarget; only the first is used, sized
            // by the text helper and written after kind 2 and "rId1".
            String[] r = { null };
            String[] s = { null };
            sb.getTarget(r, s);
    
            rec.data = new byte[com.google.android.gms.internal.ads.ll.countedTextRecordSize(r[0], 2, 16, 2)];
    
            System.arraycopy(LittleEndian.shortToBytes((short)2), 0, rec.data, 0, 2);
    
            int tmpOffset = 2;
    
            tmpOffset = com.google.android.gms.internal.measurement.y0_2.writeWideString(tmpOffset, "rId1", rec.data);
    
            tmpOffset = com.google.android.gms.internal.measurement.y0_2.writeWideString(tmpOffset, r[0], rec.data);
        }
    
        rec.writeTo(buffer);
 
        // Sheet names are optional; without them no names record is written.
        if (sb.sheetNames != null) {
            CellRecord2 ulr = new CellRecord2(sb);
    
            ulr.writeTo(buffer);
        }
 
        ArrayList mcc = sb.names;
 
        if (mcc.size() != 0) {
            ByteArrayBuffer out;
            byte[] header;
            // The loop step writes the closing record of each name and returns the next index.
            for (int i = 0; i < mcc.size(); i = androidx.fragment.app.o_2.writeEmptyRecord(header, 0, 587, 1, out, header, 0, i, 1)) {
                // Each name writes its own record, an extra record only when its header carries
                // data, and a reference record tying it to this link.
                ExternalNameRef mc = (ExternalNameRef)mcc.get(i);
                RecordEncoder2 mcr = new RecordEncoder2( mc);
                mcr.writeTo(buffer);
                if (mc.header.data != null)
                {
                    SupplementRecord cplr = new SupplementRecord(mc);
                    cplr.writeTo(buffer);
                }
                ReferenceRecord ccpr = new ReferenceRecord(sb, mc);
                ccpr.writeTo(buffer);
 
                // out and header are set at the end of each pass because the loop step, which runs
                // next, passes them when it writes.
                out = buffer;
                header = new byte[8];
            }
        }
 
        ArrayList t2 = sheet.records;
        if ((t2 != null) && t2.size() >= 1) {
            // Sheet indexes run over the sheet names, which must then be present; indexes past the
            // end of the record lists still get an index record and a closing header but no cells.
            int maxColumn = sheet.sheetNames.length;
            CellCacheCursor it = null;
            for (int i = 0; i < maxColumn; i++, it = null) {
                boolean resetState = false;
                if (i < t2.size()) {
                    SortedRecordList list = (SortedRecordList)t2.get(i);
                    if (list == null) {
                        // A null list skips that index entirely, including its index record and
                        // closing header.
                        continue;
                    }
                    if (list.size() != 0) {
                        it = new CellCacheCursor(list);
                    }
 
                    PropertyBag opts = list.options;
                    if (opts != null) {
                        if (opts == null)
                            list.options =
                                new PropertyBag(2);
 
                        // The index is marked for reset only when option 3 holds the string
                        // "true".
                        Object resetStateStr = list.options.get(3);
                        if (resetStateStr != null && ((String) resetStateStr).equals("true")) {
                            resetState = true;
                        }
                    }
 
                }
 
                SheetIndexRecord r1 = new SheetIndexRecord(i,resetState);
                r1.writeTo(buffer);
                if (it != null) {
                    int curRowNumber = -1;
                    while (it.hasNext()) {
                        // A row record 366 with the 4-byte position is written once per run of
                        // cells sharing a position; starting from -1 makes the first cell always
                        // open one.
                        if (it.getPosition() != curRowNumber) {
                            curRowNumber = it.getPosition();
                            byte[] curRowNumberBytes =
                                LittleEndian.intToBytes(curRowNumber);
                            ByteArrayBuffer out = buffer;
                            byte[] header = new byte[8];
                            androidx.activity.d0_2.writeRecordHeader(header, 0, 366, header, 4, out, header, 0);
                            out.write(curRowNumberBytes, 0, 4);
                        }
                        CellValue4 cv = it.getSheet();
                        PacketBuffer rc;
                        switch (cv.type) {
                        // Doubles and integers (case 6) both go through fillDoubleValue; Booleans
                        // and bytes write the 4-byte style and one value byte, strings the style
                        // and the text, and other types write nothing.
                        case 1:
                            rc = new RecordEncoder2( 6);
                            ((RecordEncoder2) rc).fillDoubleValue(((Double)cv.value).doubleValue(), cv.style);
                            break;
                        case 2: {
                            rc = new ReferenceRecord( 4);
                            short style = cv.style;
                            boolean flag = ((Boolean)cv.value).booleanValue();
                            rc.data = new byte[5];
                            System.arraycopy(LittleEndian.intToBytes(style), 0, rc.data, 0, 4);
                            if (flag) {
                                rc.data[4] = 1;
                            }
                            break;
                        }
                        case 6:
                            rc = new RecordEncoder2( 6);
                            ((RecordEncoder2) rc).fillDoubleValue(((Integer)cv.value).intValue(), cv.style);
                            break;
                        case 4: {
                            rc = new CellRecord2( 6);
                            short style = cv.style;
                            String text = (String)cv.value;
                            rc.data = new byte[androidx.appcompat.widget.a_2.textRecordSize(text, 2, 8)];
                            System.arraycopy(LittleEndian.intToBytes(style), 0, rc.data, 0, 4);
                            com.google.android.gms.internal.measurement.y0_2.writeWideString(4, text, rc.data);
                            break;
                        }
                        case 3: {
                            rc = new SupplementRecord( 3);
                            short style = cv.style;
                            byte byteValue = ((Byte)cv.value).byteValue();
                            rc.data = new byte[5];
                            System.arraycopy(LittleEndian.intToBytes(style), 0, rc.data, 0, 4);
                            rc.data[4] = byteValue;
                            break;
                        }
                        default:
                            continue;
                        }
 
                        rc.writeTo(buffer);
                    }
                }
 
                // A header with opcode 364 follows the cells of each written sheet index.
                byte[] d364 = new byte[8]; RecordHeaders.writeHeader(d364,
                    0, 364, 1, buffer, d364, 0);
 
            }
 
        }
 
        // A header with opcode 588 ends the link, written even when there are no cached records.
        byte[] d588 = new byte[8]; RecordHeaders.writeHeader(d588,
            0, 588, 1, buffer, d588, 0);
    }
}
