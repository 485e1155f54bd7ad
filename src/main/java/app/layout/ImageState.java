/*
 * Tracks one picture of a workbook, either as a block in the current sheet's image store addressed
 * by blockIndex or as a preset texture chosen by formatId. The content field holds its crop,
 * colour or offset settings. resolveBlock turns a preset into a stored block on demand, and the
 * byte accessors go through it, while readBytes produces the bytes without storing anything.
 * Copying shares the block within one workbook and re-imports the bytes across workbooks.
 */
package app.layout;

import app.pdf.render.DisplayInfo;
import app.state.BaseState;

public final class ImageState extends BaseState {
    public final Workbook document;
    /**
     * A value of -1 means there is no stored block yet.
     */
    public int blockIndex;
    /**
     * 24 is the value used when no format is known. Together with blockIndex -1, it means there is
     * no picture at all.
     */
    public int formatId;
    public int flagsValue;
    public String label;
    public int maxSize;
    /**
     * Holds either ImageHints or RenderParams; getStyleContent and getTextContent each return null
     * for the other kind.
     */
    public Object content;

    /**
     * Reads without side effects. A preset is parsed into a WmfImage on the fly and its checksum
     * bytes are returned, a stored block returns its own, and no block with format 24 gives null.
     */
    public final byte[] readBytes() {
        if (this.blockIndex == -1) {
            if (this.formatId != 24) {
                WmfImage image = new WmfImage();
                byte[] header = com.google.android.gms.internal.ads.zi.presetTexturePicture(this.formatId);
                image.parseHeader((int) DisplayInfo.getValue(), header);
                return image.getChecksum();
            }
            return null;
        }
        return this.document.sheetList.getCurrent().getImageStore().get(this.blockIndex).getChecksum();
    }

    public ImageState(Workbook workbook) {
        super(3);
        this.formatId = 24;
        this.flagsValue = 0;
        this.blockIndex = -1;
        this.label = "";
        this.maxSize = 100000;
        this.document = workbook;
        this.content = new RenderParams();
    }

    /**
     * The first call for a preset adds the parsed WmfImage to the store and caches its index, so
     * later calls and readBytes use the stored block. It always looks in whichever sheet is
     * current at call time.
     */
    public final ByteStream resolveBlock() {
        Workbook workbook = this.document;
        if (this.blockIndex == -1 && this.formatId != 24) {
            WmfImage image = new WmfImage();
            byte[] header = com.google.android.gms.internal.ads.zi.presetTexturePicture(this.formatId);
            image.parseHeader((int) DisplayInfo.getValue(), header);
            this.blockIndex = workbook.sheetList.getCurrent().getImageStore().add(image, true);
        }
        if (this.blockIndex == -1) {
            return null;
        }
        return workbook.sheetList.getCurrent().getImageStore().get(this.blockIndex);
    }

    /** The picture's bytes as stored, or null when there is no picture. */
    public final byte[] getData() {
        ByteStream block = resolveBlock();
        return block == null ? null : block.getData();
    }

    /**
     * The format is detected from the stored bytes; if the store returns no bytes, formatId falls
     * back to 24.
     */
    public final void loadBytes(byte[] bArr) {
        Workbook workbook = this.document;
        this.blockIndex = workbook.sheetList.getCurrent().getImageStore().addBytes(null, bArr);
        byte[] readAll = workbook.sheetList.getCurrent().getImageStore().get(this.blockIndex).readAll();
        this.formatId = readAll != null ? ParsedEntry.detectFormat(readAll) : 24;
    }

    @Override
    public final int getKind() {
        return 4;
    }

    @Override
    public final void copyFrom(BaseState state, SheetCopier callback) {
        ImageState other = (ImageState) state;
        int i = other.blockIndex;
        // With no source block, this keeps its own blockIndex. Within the same workbook the block
        // is shared and gains a reference through retain(1); from another workbook the bytes are
        // copied into this workbook's store.
        if (i != -1) {
            if (other.document == this.document) {
                this.blockIndex = i;
                resolveBlock().retain(1);
            } else {
                loadBytes(other.readBytes());
            }
        }
        // formatId is copied after loadBytes, so the source's format overrides the one detected
        // from the bytes.
        this.formatId = other.formatId;
        this.maxSize = other.maxSize;
        // content is rebuilt field by field, so the copy never shares an ImageHints or
        // RenderParams object with the source.
        if (other.content instanceof ImageHints) {
            this.content = new ImageHints();
            ImageHints hints = (ImageHints) this.content;
            ImageHints otherHints = other.getTextContent();
            hints.offsetLeft = otherHints.offsetLeft;
            hints.offsetRight = otherHints.offsetRight;
            hints.offsetTop = otherHints.offsetTop;
            hints.offsetBottom = otherHints.offsetBottom;
            hints.scaleX = otherHints.scaleX;
            hints.scaleY = otherHints.scaleY;
            return;
        }
        this.content = new RenderParams();
        RenderParams params = (RenderParams) this.content;
        RenderParams otherParams = other.getStyleContent();
        params.cropLeft = otherParams.cropLeft;
        params.cropTop = otherParams.cropTop;
        params.cropRight = otherParams.cropRight;
        params.grayscale = otherParams.grayscale;
        params.cropBottom = otherParams.cropBottom;
        params.brightness = otherParams.brightness;
        params.transparency = otherParams.transparency;
        params.contrast = otherParams.contrast;
    }

    public final RenderParams getStyleContent() {
        if (this.content instanceof ImageHints) {
            return null;
        }
        return (RenderParams) this.content;
    }

    public final ImageHints getTextContent() {
        if (this.content instanceof ImageHints) {
            return (ImageHints) this.content;
        }
        return null;
    }

    /**
     * Reads one byte and maps codes 0–23 to distinct values in 0–23: for example, 0 gives 13, 4
     * gives 21 and 16 gives 0. Any other byte yields 24, and the format is then detected from the
     * stream's readAll bytes, staying 24 when those are null.
     */
    public static int mapType(ByteStream stream) {
        int i;
        switch (stream.readByte()) {
            case 0:
                i = 13;
                break;
            case 1:
                i = 3;
                break;
            case 2:
                i = 5;
                break;
            case 3:
                i = 23;
                break;
            case 4:
                i = 21;
                break;
            case 5:
                i = 12;
                break;
            case 6:
                i = 6;
                break;
            case 7:
                i = 18;
                break;
            case 8:
                i = 8;
                break;
            case 9:
                i = 22;
                break;
            case 10:
                i = 2;
                break;
            case 11:
                i = 7;
                break;
            case 12:
                i = 10;
                break;
            case 13:
                i = 17;
                break;
            case 14:
                i = 14;
                break;
            case 15:
                i = 19;
                break;
            case 16:
                i = 0;
                break;
            case 17:
                i = 15;
                break;
            case 18:
                i = 16;
                break;
            case 19:
                i = 1;
                break;
            case 20:
                i = 4;
                break;
            case 21:
                i = 20;
                break;
            case 22:
                i = 11;
                break;
            case 23:
                i = 9;
                break;
            default:
                i = 24;
                break;
        }
        if (i != 24) {
            return i;
        }
        byte[] readAll = stream.readAll();
        return readAll != null ? ParsedEntry.detectFormat(readAll) : i;
    }

    /** The picture's bytes (getData). */
    public final byte[] data() {
        return getData();
    }

    /** The picture's bytes (getData), as the fill conversion reads them. */
    public final byte[] getBytes() {
        return getData();
    }

    /** The picture's stored block (resolveBlock), as the .xls drawing writer reads it. */
    public final ByteStream getImage() {
        return resolveBlock();
    }
}
