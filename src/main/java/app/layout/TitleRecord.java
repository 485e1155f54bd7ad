package app.layout;

/**
 * A relationship id record: a sheet part's legacy drawing (551), or with kind 5 its header
 * and footer drawing (552); with kind 6 the workbook part's record of an external link part
 * (355). The data is the id as a length-prefixed two-byte string.
 */
public final class TitleRecord extends PacketBuffer {
    public TitleRecord(String relationId) {
        this(relationId, 0);
    }

    public TitleRecord(String relationId, int kind) {
        this.opcode = kind == 5 ? 552 : kind == 6 ? 355 : 551;
        this.data = new byte[androidx.appcompat.widget.a_2.textRecordSize(relationId, 2, 4)];
        com.google.android.gms.internal.measurement.y0_2.writeWideString(0, relationId, this.data);
    }
}
