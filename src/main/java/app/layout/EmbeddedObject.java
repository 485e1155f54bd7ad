package app.layout;

import app.bytes.LittleEndian;
import app.chart3.ChartHelper;
import app.io.ByteArrayBuffer;
import app.io.PathNames;
import app.util.ListUtil;
import app.matching.KeyPattern;
import app.formula.FunctionNameTable;
import ids.Guid;
import app.geometry.PathFactory;
import app.text.StringUtil;

public final class EmbeddedObject extends DrawingShape2 {
    public Guid containerClass;
    public static final KeyPattern extensionTypes;
    public String fullPath;
    public byte[] data;
    public int clipboardFormat;
    public boolean isPackage;
    public int streamIndex;
    public String displayName;
    public int objectId;
    public byte statusBits;
    public String progId;

    public boolean fromLinkCache;
    public boolean updated;
    public byte objectFlags;
    public boolean dirty;
    static {
        extensionTypes = new KeyPattern(".wav", "Acrobat Document");
    }

    public EmbeddedObject(DrawingList drawingList) {
        super(drawingList, 24, drawingList);
        this.objectFlags = 1;
        this.clipboardFormat = 0xFF;
        this.streamIndex = -1;
        this.statusBits = 0x00;
        this.fromLinkCache = false;
        this.containerClass = Guid.EMPTY;
        this.shapeData.properties().set(267, 0, 1);
    }

    public final void parseOle10Native(ByteArrayBuffer ole) {
        byte[] buffer;
        byte[] data = ole.toBytes();
        if(data.length < 6) {
            return;
        }

        int numBytes = LittleEndian.readInt(0, data);
        int streamType = LittleEndian.readShort(4, data);
        if(streamType != 2) {
            if(numBytes < 0 || numBytes > data.length - 4) {
                return;
            }

            buffer = new byte[numBytes];
            System.arraycopy(data, 4, buffer, 0, numBytes);
            this.data = buffer;
            return;
        }

        int[] currentIndex = new int[]{6};
        this.fullPath = this.readZeroTerminatedString(data, currentIndex);
        if(currentIndex[0] >= data.length) {
            return;
        }

        this.displayName = this.readZeroTerminatedString(data, currentIndex);
        currentIndex[0] += 8;  // skip 8 unknown bytes
        if(currentIndex[0] >= data.length) {
            return;
        }

        while(currentIndex[0] < data.length && data[currentIndex[0]++] != 0) ;

        if(currentIndex[0] + 4 > data.length) {
            return;
        }

        int bufferLen = LittleEndian.readInt(currentIndex[0], data);
        currentIndex[0] += 4;
        if(bufferLen < 0 || bufferLen > data.length - currentIndex[0]) {
            return;
        }

        buffer = new byte[bufferLen];
        System.arraycopy(data, currentIndex[0], buffer, 0, bufferLen);
        currentIndex[0] += bufferLen;
        this.data = buffer;
        if(currentIndex[0] + 4 >= data.length) {
            return;
        }

        // optional trailer with UTF-16 copies of the names
        int numBytes2 = LittleEndian.readInt(currentIndex[0], data);
        if(numBytes2 < 0 || numBytes2 > (data.length - currentIndex[0] - 4) / 2) {
            return;
        }

        currentIndex[0] += 4;
        String temp = ByteEncoder.getInstance().decode(currentIndex[0], data, numBytes2 * 2);
        if(!StringUtil.isBlank(temp)) {
            this.displayName = temp;
        }

        currentIndex[0] += numBytes2 * 2;
        if(currentIndex[0] + 4 > data.length) {
            return;
        }

        bufferLen = LittleEndian.readInt(currentIndex[0], data);
        currentIndex[0] += 4;
        if(bufferLen < 0 || bufferLen > (data.length - currentIndex[0]) / 2) {
            return;
        }

        currentIndex[0] += 2 * bufferLen;
        if(currentIndex[0] > data.length) {
            return;
        }

        temp = ByteEncoder.getInstance().decode(currentIndex[0] - 2 * bufferLen, data, bufferLen * 2);
        if(!StringUtil.isBlank(temp)) {
            this.fullPath = temp;
        }

        if(currentIndex[0] + 4 > data.length) {
            return;
        }

        numBytes2 = LittleEndian.readInt(currentIndex[0], data);
        if(numBytes2 < 0 || numBytes2 > (data.length - currentIndex[0] - 4) / 2) {
            return;
        }

        ByteEncoder.getInstance().decode(currentIndex[0] + 4, data, numBytes2 * 2);
    }

    public static String readZeroTerminatedString(byte[] bytes, int[] index) {
        int start = index[0];
        boolean hasHighBytes = false;
        while(true) {
            int position = index[0];
            if(position >= bytes.length) {
                index[0] = position + 1;
                break;
            }

            int value = bytes[position] & 0xFF;
            if(value > 0x7F) {
                hasHighBytes = true;
            }

            index[0] = position + 1;
            if(value == 0) {
                break;
            }
        }

        return (hasHighBytes ? ByteEncoder.getAnsi() : ByteEncoder.getAscii()).decode(start, bytes, index[0] - start - 1);
    }

    public final void loadFromBytes(byte[] data) {
        this.data = data;
        if(FormatDetector.isRecognized(data)) {
            ByteArrayBuffer ole = new ByteArrayBuffer(data);
            OleStorage oleDoc = new OleStorage(ole);
            PaintStyle format = FormatDetector.detect(null, oleDoc.cache);
            ResourceCache oleStream = oleDoc.cache;
            this.setContainerClass(oleStream.settings);
            this.setClipboardFormat(format.alpha);
            this.fromLinkCache = false;
            switch(format.alpha) {
                case 31: {
                    oleStream.removeFrame("\u0001Ole");
                    break;
                }
                case 35: {
                    ByteArrayBuffer nativeStream = oleStream.findFrame("\u0001Ole10Native");
                    this.isPackage = true;
                    this.parseOle10Native(nativeStream);
                    break;
                }
                case 255:
                    ByteArrayBuffer contents = oleStream.findFrame("CONTENTS");
                    if(contents != null) {
                        this.data = contents.toBytes();
                    }
            }
        }
    }

    public final boolean isLinked2() {
        return (this.objectFlags & 255 & 2) == 2;
    }

    public final byte[] serialize() {
        byte[] result;
        if(this.displayName != null && !"".equals(this.displayName)) {
            String path;
            if(!StringUtil.isBlank(this.fullPath)) {
                path = this.fullPath;
            }
            else if(StringUtil.isBlank(this.displayName)) {
                path = "";
            }
            else {
                path = PathNames.toNativeSeparators(this.displayName);
            }

            byte[] pathAnsi = ByteEncoder.getAnsi().encode(path);
            byte[] nameAnsi = ByteEncoder.getAnsi().encode(this.displayName);
            byte[] pathUnicode = ByteEncoder.getInstance().encode(path);
            byte[] nameUnicode = ByteEncoder.getInstance().encode(this.displayName);
            int totalLength = pathAnsi.length + nameAnsi.length * 2 + 19 + this.data.length + (10 + pathUnicode.length + nameUnicode.length * 2);
            result = new byte[totalLength + 4];
            System.arraycopy(LittleEndian.intToBytes(totalLength), 0, result, 0, 4);
            result[4] = 2;
            System.arraycopy(pathAnsi, 0, result, 6, pathAnsi.length);
            int offset = pathAnsi.length + 1 + 6;
            System.arraycopy(nameAnsi, 0, result, offset, nameAnsi.length);
            offset += nameAnsi.length + 1;
            result[offset + 2] = 3;
            System.arraycopy(LittleEndian.intToBytes(nameAnsi.length + 1), 0, result, offset + 4, 4);
            offset += 8;
            System.arraycopy(nameAnsi, 0, result, offset, nameAnsi.length);
            int dataOffset = offset + nameAnsi.length + 1;
            offset = PathFactory.writeSegment(this.data.length, 0, result, dataOffset, 4, dataOffset, 4);
            System.arraycopy(this.data, 0, result, offset, this.data.length);
            offset += this.data.length;
            System.arraycopy(LittleEndian.intToBytes(this.displayName.length()), 0, result, offset, 4);
            offset += 4;
            System.arraycopy(nameUnicode, 0, result, offset, nameUnicode.length);
            offset += nameUnicode.length;
            System.arraycopy(LittleEndian.intToBytes(path.length()), 0, result, offset, 4);
            offset += 4;
            System.arraycopy(pathUnicode, 0, result, offset, pathUnicode.length);
            offset += pathUnicode.length;
            System.arraycopy(LittleEndian.intToBytes(this.displayName.length()), 0, result, offset, 4);
            System.arraycopy(nameUnicode, 0, result, offset + 4, nameUnicode.length);
            return result;
        }

        if(this.data == null || this.data.length == 0) {
            return new byte[0];
        }

        result = new byte[this.data.length + 4];
        System.arraycopy(LittleEndian.intToBytes(this.data.length), 0, result, 0, 4);
        System.arraycopy(this.data, 0, result, 4, this.data.length);
        return result;
    }

    public final boolean resolvePackage() {
        if(this.isPackage) {
            return true;
        }

        if(this.isLinked2()) {
            return false;
        }

        if(this.displayName == null || "".equals(this.displayName)) {
            this.resolveFormat();
            if(this.clipboardFormat != 13 && this.clipboardFormat != 16 && this.clipboardFormat != 52 && this.clipboardFormat != 0xFF && this.clipboardFormat != 31 && this.clipboardFormat != 32) {
                switch(this.clipboardFormat) {
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 22:
                    case 23:
                    case 24:
                    case 25:
                    case 26:
                    case 27:
                    case 38:
                    case 39:
                    case 40:
                    case 41:
                    case 42:
                    case 43:
                    case 44:
                    case 45: {
                        break;
                    }
                    default: {
                        this.resolveFormat();
                        String extension = FormatDetector.extensionFor(".bin", this.clipboardFormat);
                        if(!".bin".equals(extension)) {
                            this.displayName = androidx.datastore.preferences.protobuf.i_2.appendAndGet(new StringBuilder("oleObject"), this.objectId, extension);
                            this.isPackage = true;
                            this.setProgId("Package");
                            this.setContainerClass(Clsids.clsidFirst);
                        }
                    }
                }
            }
        }

        this.resolveFormat();
        if(this.clipboardFormat == 35) {
            this.isPackage = true;
            ".bin".equals(this.displayName);
        }

        return this.isPackage;
    }

    public final int findLinkIndex() {
        if(this.isLinked2() && this.streamIndex == -1) {
            ValueList names = this.container.parent.colorPalette;
            for(int i = 0; i < names.size(); ++i) {
                ExternalLink link = names.getRecord(i);
                if(link.type == 4 && link.names != null && link.names.size() >= 1) {
                    for(int j = 0; j < link.names.size(); ++j) {
                        if(((ExternalNameRef) link.names.get(j)).refIndex == this.objectId) {
                            this.streamIndex = this.container.parent.refTable.findOrAdd(i, 65534, 0xFFFE, true);
                        }
                    }
                }
            }
        }

        return this.streamIndex;
    }

    public final int findEntryIndex() {
        if(this.streamIndex == -1) {
            return -1;
        }

        int linkIndex = this.container.parent.refTable.sheetIndexOf(this.streamIndex);
        ExternalLink link = this.container.parent.colorPalette.getRecord(linkIndex);
        for(int i = 0; i < link.names.size(); ++i) {
            ExternalNameRef entry = (ExternalNameRef) link.names.get(i);
            if(entry.refIndex == this.objectId) {
                return i;
            }
        }

        return -1;
    }

    public final void resolveFormat() {
        PaintStyle detected = null;
        int flags = this.statusBits;
        if(flags == 7) {
            return;
        }

        if((flags & 0xFF & 1) != 0) {
            if((flags & 0xFF & 2) == 0 && this.data != null && this.clipboardFormat == 32) {
                ByteArrayBuffer buffer = new ByteArrayBuffer(this.data);
                try {
                    detected = FormatDetector.detect(buffer, null);
                }
                finally {
                    buffer.close();
                }
            }
        }
        else {
            if(this.displayName == null) {
                if(this.data == null) {
                    this.setClipboardFormat(0xFF);
                }
                else {
                    ByteArrayBuffer buffer = new ByteArrayBuffer(this.data);
                    try {
                        detected = FormatDetector.detect(buffer, null);
                        this.setClipboardFormat(detected.alpha);
                    }
                    finally {
                        buffer.close();
                    }
                }
            }
            else {
                this.setClipboardFormat(FormatDetector.formatCodeOf(PathNames.toPathKey(this.displayName)));
            }

            if(this.clipboardFormat == 0xFF) {
                if((flags & 0xFF & 2) != 0) {
                    this.resolveFormat();
                    if(this.containerClass.equals(FormatDetector.guidFor(13))) {
                        this.setClipboardFormat(13);
                    }
                    else {
                        this.resolveFormat();
                        if(this.containerClass.equals(FormatDetector.guidFor(54))) {
                            this.setClipboardFormat(54);
                        }
                    }
                }

                if(this.clipboardFormat == 0xFF && (this.progId != null && !"".equals(this.progId) && extensionTypes.match(this.progId) == 1)) {
                    this.setClipboardFormat(13);
                }
            }
        }

        if((this.statusBits & 0xFF & 2) == 0) {
            if(detected != null && detected.paint != null) {
                this.setContainerClass(detected.paint);
            }

            if(Guid.matches(this.containerClass, Guid.EMPTY)) {
                this.setContainerClass(FormatDetector.guidFor(this.clipboardFormat));
            }
        }

        if((this.statusBits & 0xFF & 4) != 0) {
            return;
        }

        String progId;
        switch(this.clipboardFormat) {
            case 13: {
                progId = "Acrobat Document";
                break;
            }
            case 5: 
            case 6: 
            case 7: 
            case 8: 
            case 9: 
            case 16: 
            case 22: 
            case 23: 
            case 24: 
            case 25: 
            case 52: {
                progId = "Worksheet";
                break;
            }
            case 54: {
                progId = "Paint.Picture";
                break;
            }
            case 26: 
            case 32: 
            case 41: 
            case 42: 
            case 43: 
            case 44: 
            case 45: {
                progId = "Presentation";
                break;
            }
            case 27: 
            case 31: 
            case 38: 
            case 39: 
            case 40: {
                progId = "Document";
                break;
            }
            case 36: 
            case 37: {
                progId = "Visio";
                break;
            }
            default: {
                progId = "Package";
                break;
            }
        }

        this.setProgId(progId);
    }

    public final void setContainerClass(Guid value) {
        this.containerClass = value;
        this.statusBits = ((byte)(this.statusBits | 2));
    }

    public final void setClipboardFormat(int format) {
        this.clipboardFormat = format;
        this.statusBits = ((byte)(this.statusBits | 1));
        if(this.clipboardFormat == 35) {
            this.isPackage = true;
        }
    }

    public final void setProgId(String value) {
        this.progId = value;
        this.statusBits |= 4;
    }

    public final void setLinkString(String linkTarget) {
        int endIndex;
        int streamRefIndex;
        this.fromLinkCache = true;
        if((endIndex = linkTarget.indexOf("]")) == -1) {
            this.displayName = linkTarget;
            return;
        }

        String targetStr = linkTarget.substring(1, endIndex - 1 + 1);
        if(!ChartHelper.isValidNumber(targetStr)) {
            this.displayName = linkTarget;
            return;
        }

        this.objectFlags = ((byte)3);
        streamRefIndex = androidx.activity.e0.parseInt(targetStr);
        Workbook2 workbook = this.container.parent;
        ExternalLink link = workbook.colorPalette.getRecord(streamRefIndex);
        this.displayName = link.getTarget();
        this.streamIndex = workbook.refTable.findOrAdd(streamRefIndex, 65534, 65534, true);
        if(link.type == 4) {
            if(workbook.dxfTable == null) {
                workbook.dxfTable = new OleStorage(Clsids.clsidThirteenth);
            }

            ByteArrayBuffer empty = new ByteArrayBuffer();
            String streamName = "LNK" + FunctionNameTable.formatIndex(this.objectId);
            workbook.dxfTable.cache.putFrame(streamName, empty);
            if(link.names.size() == 0) {
                ExternalNameRef newRef = new ExternalNameRef(link);
                newRef.header.text = "'";
                ListUtil.append(newRef, link.names);
                newRef.refIndex = this.objectId;
                newRef.header.length = 86;
                return;
            }

            ExternalNameRef firstRef = (ExternalNameRef) link.names.get(0);
            firstRef.refIndex = this.objectId;
            firstRef.header.length |= 16;
        }
    }

    public final void parseLinkRecord(byte[] data) {
        Workbook2 workbook = this.container.parent;
        this.streamIndex = LittleEndian.readUnsignedShort(5, data) & 65535;
        int linkIndex = workbook.refTable.sheetIndexOf(this.streamIndex);
        ExternalLink link = workbook.colorPalette.getRecord(linkIndex);
        int entryNumber = LittleEndian.readUnsignedShort(7, data) & 65535;
        ExternalNameRef entry = (ExternalNameRef) link.names.get(entryNumber - 1);
        if(link.type == 4) {
            if(workbook.dxfTable == null) {
                workbook.dxfTable = new OleStorage(Clsids.clsidThirteenth);
            }

            ByteArrayBuffer empty = new ByteArrayBuffer();
            String streamName = "LNK" + FunctionNameTable.formatIndex(this.objectId);
            workbook.dxfTable.cache.putFrame(streamName, empty);
            entry.refIndex = this.objectId;
            entry.header.length |= 16;
            if(StringUtil.isBlank(this.displayName)) {
                this.displayName = link.getTarget();
            }
        }
    }

    public final ByteStream findParent() {
        return this.loadPropertyIndex() > 0 ? this.container.parent.getRowStyles().getRecordTable().getEntry(this.loadPropertyIndex() - 1) : null;
    }

    public final int loadPropertyIndex() {
        return this.shapeData.properties().get(16644, 0);
    }

    public final void storeProperty(int value) {
        this.shapeData.properties().set(16644, 0, value);
    }

    public final boolean isPresentable() {
        switch(this.objectFlags) {
            case 0: 
            case 1: 
            case 5: 
            case 8: 
            case 9: {
                return true;
            }
            case 3: {
                if(this.fromLinkCache) {
                    return this.progId != null && "Equation".equals(this.progId);
                }

                return true;
            }
            default: {
                return false;
            }
        }
    }

    // The object record's members a copy carries over and the object writers read: how it is shown
    // (as an icon, its aspect), whether it is a link and updates itself, and its OLE storage.
    public boolean iconic;
    public int aspect;
    public boolean linked;
    public boolean autoUpdate;
    public ResourceCache storage;

    /** The 1-based index of the object's preview picture in the workbook's record table; 0 for none. */
    public final int getPictureIndex() {
        return loadPropertyIndex();
    }

    /** The record table entry of the preview picture, or null. */
    public final ByteStream getPictureSource() {
        return findParent();
    }

    public final void setPictureRef(int index) {
        storeProperty(index);
    }

    /**
     * The picture that stands for the object where it cannot be shown (its fill's picture), and
     * the number its replacement part is named by: the picture's index plus one, else the
     * object's shape id.
     */
    public final PreviewImage preview() {
        ImageState picture = fill().bitmap();
        byte[] bytes = picture == null ? null : picture.getData();
        return bytes == null ? null : new PreviewImage(bytes);
    }

    public final int imageId() {
        ImageState picture = fill().bitmap();
        return picture != null && picture.blockIndex >= 0 ? picture.blockIndex + 1 : id();
    }

    /** A linked object names its source by a link and a name (isLinked2). */
    public final boolean isReference() {
        return isLinked2();
    }

    /** The link entry of a linked object (findLinkIndex). */
    public final int getSheetIndex() {
        return findLinkIndex();
    }

    /** The position of the linked object's name in its link (findEntryIndex). */
    public final int getNameIndex() {
        return findEntryIndex();
    }

    /** An embedded object without a name is named by its class (progId), as its object record writes it. */
    public final void updateName() {
        if (this.name == null || this.name.isEmpty()) {
            this.name = this.progId != null ? this.progId : "";
        }
    }

    /** The object's title, shown as its name. */
    public final void setTitle(text.PlainText title) {
        this.displayName = title.text;
    }

    /**
     * The object's contents are in the model (its data or OLE storage, or it is a link), so its
     * object record is built from them; otherwise the subrecords kept as read are written back.
     */
    public final boolean hasChart() {
        return this.data != null || this.storage != null || isLinked2();
    }
}
