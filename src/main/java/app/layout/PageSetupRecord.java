package app.layout;

import app.bytes.LittleEndian;

/**
 * A chart sheet's page setup record (652), from the sheet's page setup: paper size, horizontal
 * and vertical resolution, copies and first page number, then the flags (1 landscape, 4 black and
 * white, 8 draft, 16 the first page number is used) and no printer settings part.
 */
public final class PageSetupRecord extends PacketBuffer {
    public PageSetupRecord(TextFormat format) {
        this.opcode = 652;
        PageSetup page = format.sheet.getPageSetup();
        this.data = new byte[26];
        System.arraycopy(LittleEndian.intToBytes(page.paperSize), 0, this.data, 0, 4);
        System.arraycopy(LittleEndian.intToBytes(page.horizontalResolution), 0, this.data, 4, 4);
        System.arraycopy(LittleEndian.intToBytes(page.verticalResolution), 0, this.data, 8, 4);
        System.arraycopy(LittleEndian.intToBytes(page.copies), 0, this.data, 12, 4);
        System.arraycopy(LittleEndian.intToBytes(page.firstPageNumber), 0, this.data, 16, 4);
        int flags = page.landscape ? 1 : 0;
        if (page.blackAndWhite) {
            flags |= 4;
        }
        if (page.draftQuality) {
            flags |= 8;
        }
        if (page.useFirstPageNumber) {
            flags |= 16;
        }
        System.arraycopy(LittleEndian.intToBytes(flags), 0, this.data, 20, 2);
        System.arraycopy(LittleEndian.intToBytes(-1), 0, this.data, 22, 4);
    }
}
