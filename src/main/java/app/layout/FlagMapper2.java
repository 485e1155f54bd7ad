/*
 * A sheet record of type 8 whose layout options are fixed in the constructor and which maps a
 * group type to one option bit. Each listed group type yields a single distinct bit, e.g. 1 gives
 * 32, 13 gives 4 and 15 gives 16384.
 */
package app.layout;

public final class FlagMapper2 extends SheetRecord {
    public FlagMapper2(DrawingShape2 context) {
        super(context);
        this.formatInfo = new LayoutOptions();
        this.formatInfo.maxDepth = 0x0000001B;
        this.formatInfo.flagF = 0;
        this.formatInfo.flagD = 1;
        this.formatInfo.minValue = 0x80000006;
        this.formatInfo.maxValue = 0x8000000F;
        this.formatInfo.flagP = 2;
    }

    @Override
    public final int getOptionMask(final int groupType) {
        // Group types 3 and 12 are not listed, so they and every unlisted value return 0.
        switch (groupType) {
            default:
                return 0;

            case 1:
                return 32;

            case 2:
                return 8;

            case 4:
                return 16;

            case 5:
                return 64;

            case 6:
                return 128;

            case 7:
                return 256;

            case 8:
                return 512;

            case 9:
                return 1024;

            case 10:
                return 2048;

            case 11:
                return 4096;

            case 13:
                return 4;

            case 14:
                return 8192;

            case 15:
                return 16384;
        }
    }

    @Override
    public final int getRecordType() {
        return 0x0000008;
    }
}
