package app.layout;

/**
 * An external link part of the workbook package (ChunkList.fonts, one per link): the relationship
 * id the workbook part refers to it by (ref; RecordWriter4 writes it in record 355).
 */
public final class FontFile {
    public final String ref;

    public FontFile(String ref) {
        this.ref = ref;
    }
}
