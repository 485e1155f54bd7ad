/*
 * Turns type codes into single-bit option masks for a sheet record whose record type is 5, and
 * gives each new instance its own frame state with left set to 100.
 */
package app.layout;

public class FlagBitmapper extends SheetRecord {

    @Override
    public int getRecordType() {
        return 5;
    }

    @Override
    public int getOptionMask(int type) {
        // Each listed type picks a bit position and the result is 1 shifted by it, so type 4 gives
        // 2 and type 5 gives 16384. An unlisted type returns 0 before any shift, so a caller can
        // test the mask against zero to see whether a type has an option bit.
        byte bit = 0;
        switch(type) {
            case 3:
                bit = 0;
                break;
            case 4:
                bit = 1;
                break;
            case 5:
                bit = 14;
                break;
            case 8:
                bit = 3;
                break;
            case 14:
                bit = 2;
                break;
            case 15:
                bit = 13;
                break;
            case 43:
                bit = 5;
                break;
            case 44:
                bit = 6;
                break;
            case 45:
                bit = 7;
                break;
            case 46:
                bit = 8;
                break;
            case 47:
                bit = 9;
                break;
            case 48:
                bit = 10;
                break;
            case 50:
                bit = 11;
                break;
            case 52:
                bit = 12;
                break;
            default:
                return 0;
        }

        return 1 << bit;
    }

    public FlagBitmapper(DrawingShape2 la) {
        super(la);
        FrameState f = new FrameState();
        f.left = 100;
        this.formatInfo = f;
    }



}
