/*
 * Entry with eight separate boolean options and an int bit mask. copyFrom duplicates both from
 * another entry of the same class before copying the base state, while hasFlag and addFlag test
 * and set mask bits without touching the booleans.
 */
package app.layout;

public final class FlagBitsRecord extends BaseEntry {
    public boolean firstOption = false;
    public boolean secondOption = false;
    public boolean thirdOption = false;
    public boolean fourthOption = false;
    public boolean fifthOption = false;
    public boolean sixthOption = false;
    public boolean seventhOption = false;
    public boolean eighthOption = false;
    public int flags;

    public FlagBitsRecord(int i, ClassEnv classEnv, Workbook workbook) {
        super(i, classEnv, workbook);
    }

    @Override
    public final void copyFrom(BaseEntry baseEntry, SheetCopier sheetCopier) {
        // Throws ClassCastException when the source entry is of another class.
        FlagBitsRecord flagBitsRecord = (FlagBitsRecord) baseEntry;
        this.flags = flagBitsRecord.flags;
        this.firstOption = flagBitsRecord.firstOption;
        this.secondOption = flagBitsRecord.secondOption;
        this.thirdOption = flagBitsRecord.thirdOption;
        this.fourthOption = flagBitsRecord.fourthOption;
        this.fifthOption = flagBitsRecord.fifthOption;
        this.sixthOption = flagBitsRecord.sixthOption;
        this.seventhOption = flagBitsRecord.seventhOption;
        this.eighthOption = flagBitsRecord.eighthOption;
        super.copyFrom(baseEntry, sheetCopier);
    }

    public final boolean hasFlag(int i) {
        // True when any bit is shared: with flags 5, hasFlag(4) and hasFlag(6) are both true and
        // hasFlag(2) is false.
        return (i & this.flags) != 0;
    }

    public final void addFlag(int i) {
        // This only sets bits, so adding a bit twice leaves the mask unchanged.
        this.flags = i | this.flags;
    }
}
