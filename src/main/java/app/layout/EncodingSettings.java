/*
 * Packs two small settings into one flags byte and holds a record list under two names. The low
 * two bits are the level and bits 2–3 are the mode, so each setter masks out only its own field.
 * The constructor's flags value of 5 gives level bits 01 and mode bits 01.
 */
package app.layout;

public final class EncodingSettings {
    public byte flags;
    
    public int count;
    
    public RecordList3 tracker;
    
    public EncodingSettings() {
        flags = 5;
        tracker = new RecordList3(1);
        runs = tracker;
    }
    
    /**
     * Maps n to mode bits (0→2, 1→3, 2→1, anything else→0). The mask 0x33 clears bits 2–3 before
     * OR-ing. For example, with flags 5 and n=1, the result is 5&0x33=1, then 1|12=13.
     */
    public final void setModeBits(final int n) {
        byte bits;
        switch (n) {
            default: {
                bits = 0;
                break;
            }
            case 0: {
                bits = 2;
                break;
            }
            case 1: {
                bits = 3;
                break;
            }
            case 2: {
                bits = 1;
                break;
            }
        }
        flags = (byte)(flags & 0x33 | (byte)((bits & 0xFF) << 2));
    }
    
    /**
     * Maps n to level bits (0→1, 1→0, 2→2, 3→3, others→0). The mask 0x3c clears only bits 0–1.
     */
    public final void setLevelBits(final int n) {
        byte bits = 0;
        switch (n) {
            case 0: {
                bits = 1;
                break;
            }
            case 1: {
                bits = 0;
                break;
            }
            case 2: {
                bits = 2;
                break;
            }
            case 3: {
                bits = 3;
                break;
            }
        }
        flags = (byte)(flags & 0x3c | bits);
    }

    /** The phonetic runs (tracker), under the name the string table writer reads them by. */
    public final RecordList3 runs;
}
