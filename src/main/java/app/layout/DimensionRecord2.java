package app.layout;

/**
 * Holds only a workbook reference and opcode 45. No payload bytes are built here.
 */
public final class DimensionRecord2 extends PacketBuffer {

    public final Workbook sheet;

    public DimensionRecord2(Workbook sheet) {
        opcode = 45;
        this.sheet = sheet;
    }
}
