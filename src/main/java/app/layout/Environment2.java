/*
 * Holds per-record shape data: two lazily created attribute stores, a LayoutRect, header settings
 * and raw extra chunks. merge copies another instance's parts under SheetCopier options. encode
 * serialises the record through WorkbookPart and can cache the result under key 50089, which
 * readCachedBytes reads back. getSize adds up the byte size of the parts that are present,
 * together with fixed sizes that depend on the record.
 */
package app.layout;

import java.util.ArrayList;
import java.util.HashMap;

import app.util.ListUtil;
import app.io.ByteArrayBuffer;
import app.billing.AttributeStore;
import archive.StreamWriter;

public class Environment2 {
    public AttributeStore exifIfd;
    public LayoutRect iccProfile;
    public final ChunkSettings header;
    public ArrayList extraChunks;
    public final BaseRecord context;
    public AttributeStore xmpIfd;
    public final HeaderWriter2 owner;

    /**
     * Each part is copied only when other has it. header is created in the constructor, so its
     * count is always copied, while names and mode depend on copier flags.
     */
    public final void merge(Environment2 other, SheetCopier copier) {
        if (other.exifIfd != null) {
            getExifIfd().copyFrom(other.getExifIfd());
        }

        if (other.xmpIfd != null) {
            getXmpIfd().copyFrom(other.xmpIfd);
        }

        // Without style copying, only a snapshot of the source rect's fields is stored as an
        // InfoChunk in this rect's chunk.
        if (other.iccProfile != null) {
            if (copier.copyStyles) {
                getIccProfile().copyFrom(other.getIccProfile());
            } else {
                InfoChunk info = new InfoChunk();
                info.code = other.getIccProfile().type;
                info.lengthC = other.getIccProfile().count;
                info.count = other.getIccProfile().index;
                info.tagValue = other.getIccProfile().offset;
                info.offset = other.getIccProfile().mark;
                info.type = other.getIccProfile().getFirst();
                info.lengthA = other.getIccProfile().getSecond();
                info.lengthB = other.getIccProfile().getThird();
                info.extraA = other.getIccProfile().getFourth();
                getIccProfile().chunk = info;
            }
        }

        ChunkSettings sourceHeader = other.header;
        if (sourceHeader != null) {
            ChunkSettings targetHeader = this.header;
            if (copier.copyNames) {
                targetHeader.primary = sourceHeader.primary;
                targetHeader.secondary = sourceHeader.secondary;
            }

            if (copier.copyFormats) {
                targetHeader.mode = sourceHeader.mode;
            }

            targetHeader.count = sourceHeader.count;
        }

        ArrayList sourceChunks = other.extraChunks;
        if (sourceChunks != null && sourceChunks.size() != 0) {
            // Replaces any chunks this instance already had. Each array is cloned so the two
            // instances never share byte arrays, and an empty or null source list leaves this list
            // untouched.
            this.extraChunks = new ArrayList<>();
            for (byte[] chunk : (ArrayList<byte[]>) other.extraChunks) {
                int length = chunk.length;
                byte[] copy = new byte[length];
                System.arraycopy(chunk, 0, copy, 0, length);
                ListUtil.add(copy, this.extraChunks);
            }
        }
    }

    /**
     * Returns null when layout is ignored, or when the type is neither 33 nor 34, there is no
     * image, and the text body is not exactly two items whose second item has type 2.
     */
    public final byte[] encode(boolean writingCache) {
        BaseRecord record = this.context;
        if (record.ignoreLayout) {
            return null;
        }

        int type = record.getType();
        if (type != 33 && type != 34 && !record.hasImage()) {
            ItemList5 textBody = record.textBody;
            if (!(textBody != null && textBody.size() == 2 && record.textBody.getItem(1).getType() == 2)) {
                return null;
            }
        }

        ExtendedLimits limits = new ExtendedLimits(0);
        ByteArrayBuffer buffer = new ByteArrayBuffer();
        StreamWriter writer = new StreamWriter(buffer);
        writer.setLevel(2);
        ArrayList entries = new WorkbookPart(record, writingCache, limits).entries;
        // Immediate chunks are written first, deferred ones after them
        for (int i = 0; i < entries.size(); i++) {
            Chunk chunk = (Chunk) entries.get(i);
            if (!chunk.isDeferred()) {
                chunk.writeTo(writer);
            }
        }

        for (int i = 0; i < entries.size(); i++) {
            Chunk chunk = (Chunk) entries.get(i);
            if (chunk.isDeferred()) {
                chunk.writeTo(writer);
            }
        }

        writer.flush();
        writer.finish();
        byte[] bytes = buffer.toByteArray();
        buffer.close();
        if (writingCache) {
            // The cache goes into record.shapeData's xmp store, which readCachedBytes checks
            // second.
            record.shapeData.getXmpIfd().put4(50089, 4, bytes);
        }

        return bytes;
    }

    public final byte[] readCachedBytes() {
        BaseRecord record = this.context;
        // getExifIfd creates an empty exif store if none exists, whereas the xmp store is read
        // only if it is already present, so none is created for it.
        byte[] data = record.shapeData.getExifIfd().getBytes(50089);
        if (data == null) {
            Environment2 shapeData = record.shapeData;
            if (shapeData.xmpIfd != null) {
                data = shapeData.getXmpIfd().getBytes(50089);
            }
        }

        return data;
    }

    public final int getSize() {
        // header is never null, so 16 is always counted. Example: a record outside TextFormat and
        // PageSetup, not in a group, with an exif store of computed size 20, gives 16 + 26 + 8 +
        // 20 + 8 = 78 before the group, text and chunk terms.
        int size = this.header != null ? 16 : 0;
        BaseRecord record = this.context;
        if (!(record.container.owner instanceof TextFormat || record.container.owner instanceof PageSetup)) {
            // getIccProfile always creates a profile, so the test only depends on isInGroup: 24
            // inside a group, otherwise 26.
            int iccSize = getIccProfile() != null && record.isInGroup() ? 24 : 26;
            iccSize += 8;
            size += iccSize;
        }

        if (this.exifIfd != null) {
            size += getExifIfd().computeSize() + 8;
        }

        AttributeStore xmp = this.xmpIfd;
        // The xmp store counts only when non-empty, while the exif store counts as soon as it
        // exists.
        if (xmp != null && ((HashMap) xmp.values).size() > 0) {
            size += this.xmpIfd.computeSize() + 8;
        }

        if (record.isGroup()) {
            size += 24;
        }

        if (record.canHaveText()) {
            size += 8;
        }

        ArrayList chunks = this.extraChunks;
        if (chunks != null) {
            for (byte[] chunk : (ArrayList<byte[]>) chunks) {
                size += chunk.length;
            }
        }

        return size;
    }

    public Environment2(BaseRecord context, HeaderWriter2 owner) {
        super();
        this.context = context;
        this.owner = owner;
        context.getType();
        this.header = new ChunkSettings();
    }

    /**
     * Lazily creates the store with this instance as its owner; getXmpIfd and getIccProfile below
     * work the same way.
     */
    public final AttributeStore getExifIfd() {
        if (this.exifIfd == null) {
            this.exifIfd = new AttributeStore(this);
        }

        return this.exifIfd;
    }

    public final AttributeStore getXmpIfd() {
        if (this.xmpIfd == null) {
            this.xmpIfd = new AttributeStore(this);
        }

        return this.xmpIfd;
    }

    public final LayoutRect getIccProfile() {
        if (this.iccProfile == null) {
            this.iccProfile = new LayoutRect(this);
        }

        return this.iccProfile;
    }
}
