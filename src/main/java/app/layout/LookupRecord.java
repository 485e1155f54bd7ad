package app.layout;

import app.bytes.LittleEndian;
import app.text.ViewFinder;

/**
 * A web-publish item (WebPub, 0x0801): the future-record header, what it publishes, bit 1 for
 * publishing again on each save, then its source reference, page division id, title and file
 * name, each with its length in characters.
 */
public final class LookupRecord extends BaseLink {
    public LookupRecord() {
        this.recordType = (short) 0x0801;
    }

    public void set(PublishItem item) {
        String[] texts = {item.sourceRef, item.divId, item.title, item.fileName};
        int size = 16;
        for (int i = 0; i < texts.length; i++) {
            texts[i] = texts[i] == null ? "" : texts[i];
            size += 2 + ViewFinder.byteLength(texts[i]);
        }
        this.length = (short) size;
        this.data = new byte[size];
        System.arraycopy(LittleEndian.intToBytes(this.recordType), 0, this.data, 0, 2);
        System.arraycopy(LittleEndian.intToBytes(item.sourceType), 0, this.data, 12, 2);
        if (item.autoRepublish) {
            this.data[14] = 2;
        }
        int offset = 16;
        for (String text : texts) {
            offset += ViewFinder.writeChars(offset, text, this.data);
        }
    }
}
