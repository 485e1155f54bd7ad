package app.layout;

import app.text.StringUtil;
import app.bytes.LittleEndian;
import app.helpers.RecordTypeWriter;
import app.io.PacketBuffer;
import java.util.ArrayList;

public final class RecordWriter4 extends PayloadWriter {
    public final ChunkList chunkList;
    public final Workbook model;
    public final Workbook2 globals;

    public RecordWriter4(ChunkList result) {
        this.chunkList = result;
        this.model = result.model;
        this.globals = this.model.sheetList;
    }

    @Override
    public final void prepare() {
        PacketHeader2 data = new PacketHeader2(7);
        PacketBuffer p = this.buffer;
        byte[] buf = new byte[8];
        p.write(buf, 0, RecordLink.writeVarInt(buf, 0, 131) + 1);
        data.writeTo(this.buffer);
        ResourceMapper res = this.model.backup;
        boolean hasFooter = false;
        boolean isBold = false;
        int fontId = 124226;
        if (res != null) {
            ThemeInfo data2 = this.model.themeInfo;
            isBold = data2.enabled;
            if (data2.version != null) {
                fontId = FontUtil.idOf(data2.version);
            }
        }
        CellBuffer footer = this.model.settings.cellBuffer;
        if (footer != null && (footer.dirty || footer.hasData())) {
            hasFooter = true;
        }
        if (hasFooter) {
            if (footer.buffer != null && footer.getBuffer().text != null) {
                CellRecord2 data3 = new CellRecord2(footer);
                data3.writeTo(this.buffer);
            }
            BinaryRecord3 data4 = new BinaryRecord3(footer);
            data4.writeTo(this.buffer);
        }
        StreamBuffer areaBuf = new StreamBuffer(5, 0);
        String userName = this.model.sheetList.userName;
        areaBuf.data = new byte[(userName == null ? 12 : com.google.android.gms.internal.ads.ll.countedTextRecordSize(userName, 2, 4, 8))];
        areaBuf.data[0] = (byte) 32;
        SheetSettings settings = this.model.settings;
        if (settings.loaded) {
            areaBuf.data[0] = (byte) 33;
        }
        HostInfo host = settings.drawingHost;
        if (host != null && (host.flags & 4) != 0) {
            byte[] buf2 = areaBuf.data;
            buf2[0] = (byte) (buf2[0] | 8);
        }
        HostInfo hostInfo = host;
        if (hostInfo != null && (hostInfo.flags & 2) != 0) {
            byte[] buf3 = areaBuf.data;
            buf3[1] = (byte) (buf3[1] | 4);
        }
        if (isBold) {
            byte[] buf4 = areaBuf.data;
            buf4[1] = (byte) (buf4[1] | 8);
        }
        int mode = settings.zoomLevel;
        int type = (mode & 96) != 32 ? (mode & 96) != 64 ? 0 : 2 : 1;
        if (type != 1) {
            if (type == 2) {
                areaBuf.data[1] = 2;
            }
        } else {
            areaBuf.data[1] = 1;
        }
        areaBuf.data[2] = 1;
        System.arraycopy(LittleEndian.intToBytes(fontId), 0, areaBuf.data, 4, 4);
        String userName2 = this.model.sheetList.userName;
        if (userName2 != null) {
            com.google.android.gms.internal.measurement.y0_2.writeWideString(8, userName2, areaBuf.data);
        }
        areaBuf.writeTo(this.buffer);
        if (!StringUtil.isNullOrEmpty(this.model.sheetList.password)) {
            PacketBuffer p2 = this.buffer;
            byte[] buf6 = new byte[8];
            androidx.activity.d0_2.writeRecordHeader(buf6, 0, 37, buf6, 6, p2, buf6, 0);
            this.buffer.write(new byte[]{1, 0, 3, 15, 0, Byte.MIN_VALUE}, 0, 6);
            RecordLink.writeStringMessage(2071, this.model.sheetList.password, this.buffer);
            RecordLink.writeSmallPacket(38, this.buffer);
        }
        if (this.model.sheetList.hasBookViews()) {
            new RecordHeader(this.model.sheetList.getBookViews()).writeTo(this.buffer);
        }
        PacketBuffer p3 = this.buffer;
        byte[] buf8 = new byte[8];
        p3.write(buf8, 0, RecordLink.writeVarInt(buf8, 0, 135) + 1);
        BinaryRecord data5 = new BinaryRecord();
        Workbook2 settings2 = this.model.sheetList;
        SheetSettings settings3 = this.model.settings;
        data5.data = new byte[29];
        System.arraycopy(LittleEndian.intToBytes(settings3.minHeight), 0, data5.data, 0, 4);
        System.arraycopy(LittleEndian.intToBytes(settings3.dpi), 0, data5.data, 4, 4);
        System.arraycopy(LittleEndian.intToBytes(settings3.maxTextWidth), 0, data5.data, 8, 4);
        System.arraycopy(LittleEndian.intToBytes(settings3.maxPixels), 0, data5.data, 12, 4);
        System.arraycopy(LittleEndian.intToBytes(settings3.maxIterations), 0, data5.data, 16, 4);
        System.arraycopy(LittleEndian.intToBytes(settings2.firstVisibleSheet), 0, data5.data, 20, 4);
        System.arraycopy(LittleEndian.intToBytes(settings2.activeSheetIndex), 0, data5.data, 24, 4);
        int b = settings3.skipEmpty ? 65 : 64;
        if (settings3.overwrite) {
            b |= 4;
        }
        if (settings3.hasBorders) {
            b |= 8;
        }
        if (settings3.wrapText) {
            b |= 16;
        }
        if (settings3.showFormulas) {
            b |= 32;
        }
        data5.data[28] = (byte) b;
        data5.writeTo(this.buffer);
        PacketBuffer p4 = this.buffer;
        byte[] buf10 = new byte[8];
        PacketBuffer p5 = p4;
        byte[] buf11 = buf10;
        byte[] buf12 = buf10;
        RecordTypeWriter.writeType(buf11, 0, 136, 1, p5, buf12, 0);
        PacketBuffer p6 = this.buffer;
        byte[] buf13 = new byte[8];
        RecordTypeWriter.writeType(buf13, 0, 143, 1, p6, buf13, 0);
        for (int itemIndex = 0; itemIndex < this.chunkList.items.size(); itemIndex++) {
            EntryItem item = (EntryItem) this.chunkList.items.get(itemIndex);
            EncodedBlob data6 = new EncodedBlob(4);
            int sheetId = item.details.sheetId;
            String str = item.label;
            data6.data = new byte[com.google.android.gms.internal.ads.ll.countedTextRecordSize(item.details.text, 2, 4, com.google.android.gms.internal.ads.ll.countedTextRecordSize(str, 2, 4, 8))];
            if (!item.details.hasFlagSet()) {
                data6.data[0] = 1;
                if (item.details.state == 2) {
                    data6.data[0] = 2;
                }
            }
            System.arraycopy(LittleEndian.intToBytes(sheetId), 0, data6.data, 4, 4);
            int offset = com.google.android.gms.internal.measurement.y0_2.writeWideString(8, str, data6.data);
            com.google.android.gms.internal.measurement.y0_2.writeWideString(offset, item.details.text, data6.data);
            data6.writeTo(this.buffer);
        }
        PacketBuffer p7 = this.buffer;
        byte[] buf14 = new byte[8];
        RecordTypeWriter.writeType(buf14, 0, 144, 1, p7, buf14, 0);
        ItemList5<CustomView> ranges = this.globals.customViews;
        if (ranges != null && ranges.size() != 0) {
            for (CustomView range : ranges) {
                new RecordHeader(range).writeTo(this.buffer);
            }
        }
        PacketBuffer p8 = this.buffer;
        byte[] buf15 = new byte[8];
        RecordTypeWriter.writeType(buf15, 0, 353, 1, p8, buf15, 0);
        for (int paletteIndex = 0; paletteIndex < this.globals.colorPalette.size(); paletteIndex++) {
            ExternalLink rangeRef = this.globals.colorPalette.getRecord(paletteIndex);
            int kind = rangeRef.type;
            if (kind == 0) {
                if (rangeRef.target == null && "\u0000".equals(rangeRef.name)) {
                    PacketBuffer p9 = this.buffer;
                    byte[] buf16 = new byte[8];
                    PacketBuffer p10 = p9;
                    byte[] buf17 = buf16;
                    byte[] buf18 = buf16;
                    RecordTypeWriter.writeType(buf17, 0, 358, 1, p10, buf18, 0);
                    if (rangeRef.names.size() > 0) {
                        for (int refIndex = 0; refIndex < rangeRef.names.size(); refIndex++) {
                            new EncodedBlob((FormulaCellRef) rangeRef.names.get(refIndex)).writeTo(this.buffer);
                        }
                    }
                } else {
                    if (this.chunkList.fonts.size() > 0) {
                        FontFile font = (FontFile) this.chunkList.fonts.get(paletteIndex);
                        if (font != null) {
                            new TitleRecord(font.ref, 6).writeTo(this.buffer);
                        }
                    }
                }
            } else if (kind == 1) {
                PacketBuffer p11 = this.buffer;
                byte[] buf19 = new byte[8];
                PacketBuffer p12 = p11;
                byte[] buf20 = buf19;
                byte[] buf21 = buf19;
                RecordTypeWriter.writeType(buf20, 0, 357, 1, p12, buf21, 0);
            } else if (kind == 2) {
                PacketBuffer p13 = this.buffer;
                byte[] buf22 = new byte[8];
                PacketBuffer p14 = p13;
                byte[] buf23 = buf22;
                byte[] buf24 = buf22;
                RecordTypeWriter.writeType(buf23, 0, 667, 1, p14, buf24, 0);
                if (rangeRef.names.size() != 0) {
                    for (int refIndex = 0; refIndex < rangeRef.names.size(); refIndex++) {
                        new EncodedBlob((FormulaCellRef) rangeRef.names.get(refIndex)).writeTo(this.buffer);
                    }
                }
            } else if (kind == 4) {
                if (this.chunkList.fonts.size() > 0) {
                    FontFile font2 = (FontFile) this.chunkList.fonts.get(paletteIndex);
                    if (font2 != null) {
                        new TitleRecord(font2.ref, 6).writeTo(this.buffer);
                    }
                }
            } else if (kind == 5) {
                PacketBuffer p15 = this.buffer;
                byte[] buf25 = new byte[8];
                PacketBuffer p16 = p15;
                byte[] buf26 = buf25;
                byte[] buf27 = buf25;
                RecordTypeWriter.writeType(buf26, 0, 358, 1, p16, buf27, 0);
                if (rangeRef.names.size() > 0) {
                    for (int refIndex = 0; refIndex < rangeRef.names.size(); refIndex++) {
                        new EncodedBlob((FormulaCellRef) rangeRef.names.get(refIndex)).writeTo(this.buffer);
                    }
                }
            }
        }
        new RecordEncoder2(this.globals).writeTo(this.buffer);
        PacketBuffer p17 = this.buffer;
        byte[] buf28 = new byte[8];
        p17.write(buf28, 0, RecordLink.writeVarInt(buf28, 0, 354) + 1);
        new RecordEncoder2(this.model.settings).writeTo(this.buffer);
        for (NameDefinition entry : (Iterable<NameDefinition>) this.model.sheetList.definedNameTable) {
            CellRecord2 data7 = new CellRecord2(7);
            StreamHeader entry2 = entry.header;
            String nameText = entry2.text;
            int pos = nameText != null ? com.google.android.gms.internal.ads.ll.countedTextRecordSize(nameText, 2, 4, 9) : 13;
            byte[] nameData = entry2.data;
            byte[] dataCopy = null;
            if (nameData != null) {
                dataCopy = new byte[nameData.length];
                System.arraycopy(nameData, 0, dataCopy, 0, nameData.length);
                pos += dataCopy.length;
            } else {
                pos += 8;
            }
            String alias = entry.note;
            if (alias != null) {
                pos = com.google.android.gms.internal.ads.ll.countedTextRecordSize(alias, 2, 4, pos);
            } else {
                pos += 4;
            }
            if ((entry2.length & 65535 & 8) != 0 && !entry.isLocal()) {
                String prefix = entry.label;
                if (prefix != null) {
                    pos = com.google.android.gms.internal.ads.ll.countedTextRecordSize(prefix, 2, 4, pos);
                } else {
                    pos += 4;
                }
                String suffix = entry.tag;
                if (suffix != null) {
                    pos = com.google.android.gms.internal.ads.ll.countedTextRecordSize(suffix, 2, 4, pos);
                } else {
                    pos += 4;
                }
                String domain = entry.alias;
                if (domain != null) {
                    pos = com.google.android.gms.internal.ads.ll.countedTextRecordSize(domain, 2, 4, pos);
                } else {
                    pos += 4;
                }
                String module = entry.comment;
                if (module != null) {
                    pos = com.google.android.gms.internal.ads.ll.countedTextRecordSize(module, 2, 4, pos);
                } else {
                    pos += 4;
                }
            }
            data7.data = new byte[pos];
            System.arraycopy(LittleEndian.intToBytes(65535 & entry2.length), 0, data7.data, 0, 4);
            data7.data[4] = entry.flags;
            System.arraycopy(LittleEndian.intToBytes(entry2.offset - 1), 0, data7.data, 5, 4);
            byte[] emptyMarker = {-1, -1, -1, -1};
            if (nameText != null) {
                pos = com.google.android.gms.internal.measurement.y0_2.writeWideString(9, nameText, data7.data);
            } else {
                System.arraycopy(emptyMarker, 0, data7.data, 9, 4);
                pos = 13;
            }
            if (dataCopy != null) {
                System.arraycopy(dataCopy, 0, data7.data, pos, dataCopy.length);
                pos += dataCopy.length;
            } else {
                pos += 8;
            }
            String alias2 = entry.note;
            if (alias2 != null) {
                pos = com.google.android.gms.internal.measurement.y0_2.writeWideString(pos, alias2, data7.data);
            } else {
                System.arraycopy(emptyMarker, 0, data7.data, pos, 4);
                pos += 4;
            }
            if ((entry2.length & 65535 & 8) != 0 && !entry.isLocal()) {
                String alias3 = entry.label;
                if (alias3 != null) {
                    pos = com.google.android.gms.internal.measurement.y0_2.writeWideString(pos, alias3, data7.data);
                } else {
                    System.arraycopy(emptyMarker, 0, data7.data, pos, 4);
                    pos += 4;
                }
                String alias4 = entry.tag;
                if (alias4 != null) {
                    pos = com.google.android.gms.internal.measurement.y0_2.writeWideString(pos, alias4, data7.data);
                } else {
                    System.arraycopy(emptyMarker, 0, data7.data, pos, 4);
                    pos += 4;
                }
                String alias5 = entry.alias;
                if (alias5 != null) {
                    pos = com.google.android.gms.internal.measurement.y0_2.writeWideString(pos, alias5, data7.data);
                } else {
                    System.arraycopy(emptyMarker, 0, data7.data, pos, 4);
                    pos += 4;
                }
                String module2 = entry.comment;
                if (module2 != null) {
                    com.google.android.gms.internal.measurement.y0_2.writeWideString(pos, module2, data7.data);
                } else {
                    System.arraycopy(emptyMarker, 0, data7.data, pos, 4);
                }
            }
            data7.writeTo(this.buffer);
        }
        ArrayList arrayList = this.chunkList.codeStates;
        if (arrayList != null && arrayList.size() != 0) {
            PacketBuffer p18 = this.buffer;
            byte[] buf31 = new byte[8];
            RecordTypeWriter.writeType(buf31, 0, 384, 1, p18, buf31, 0);
            PacketBuffer p19;
            byte[] buf32;
            byte[] buf32Alias;
            for (int stateIndex = 0; stateIndex < arrayList.size(); stateIndex = androidx.fragment.app.o_2.writeEmptyRecord(buf32, 0, 387, 1, p19, buf32Alias, 0, stateIndex, 1)) {
                CodeState state = (CodeState) arrayList.get(stateIndex);
                RecordLink data8 = new CellRecord2(state.name, state.record.getIndex());
                data8.writeTo(this.buffer);
                p19 = this.buffer;
                buf32Alias = buf32 = new byte[8];
            }
            PacketBuffer p20 = this.buffer;
            byte[] buf33 = new byte[8];
            RecordTypeWriter.writeType(buf33, 0, 385, 1, p20, buf33, 0);
        }
        Timeline pivots = this.globals.pivotCache;
        int count = pivots == null ? 0 : pivots.size();
        if (count > 0) {
            new CellRecord2(4).writeTo(this.buffer);
            PacketBuffer p21 = this.buffer;
            byte[] buf34 = new byte[8];
            RecordTypeWriter.writeType(buf34, 0, 1070, 1, p21, buf34, 0);
            PacketBuffer p22;
            byte[] buf35;
            byte[] buf35Alias;
            for (int pivotIndex = 0; pivotIndex < count; pivotIndex = androidx.fragment.app.o_2.writeEmptyRecord(buf35, 0, 1073, 1, p22, buf35Alias, 0, pivotIndex, 1)) {
                SheetLayout layout = pivots.entryAt(pivotIndex);
                new BinaryRecord4(layout.errorText).writeTo(this.buffer);
                p22 = this.buffer;
                buf35Alias = buf35 = new byte[8];
            }
            PacketBuffer p23 = this.buffer;
            byte[] buf36 = new byte[8];
            RecordTypeWriter.writeType(buf36, 0, 1071, 1, p23, buf36, 0);
            PacketBuffer p24 = this.buffer;
            byte[] buf37 = new byte[8];
            RecordTypeWriter.writeType(buf37, 0, 36, 1, p24, buf37, 0);
        }
        PacketBuffer p25 = this.buffer;
        byte[] buf38 = new byte[8];
        RecordTypeWriter.writeType(buf38, 0, 132, 1, p25, buf38, 0);
    }
}
