package app.layout;

/** A pivot format's differential format (SXDXF, 0xF4): the format a pivot area takes, as a cell format record body gives it. */
public final class LinkRecord extends ParagraphPropertiesWriter {
    public LinkRecord(CellFormat2 format) {
        super(format);
        this.recordType = (short) 0xF4;
    }
}
