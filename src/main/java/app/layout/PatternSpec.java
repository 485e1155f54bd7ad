/*
 * Holds a packed key that can be compared against a CalendarSystem or turned into one, with kind
 * choosing how many fields take part. Byte fields are masked with 0xff and code with 0xffff, so
 * they are compared and passed as unsigned values. For example, a subCode byte of -1 counts as
 * 255.
 */
package app.layout;

public final class PatternSpec {
    /**
     * Selects the field layout; only 0 to 5 are handled, and any other value never matches.
     */
    public int kind;
    public int code;
    public byte subCode;
    public byte flagsD;
    public byte paramE;
    public byte paramF;
    public byte paramG;

    /**
     * Fields are checked in a fixed chain: kind 5 compares only valueAt(0), kind 3 adds valueAt(2)
     * and kind 0 adds valueAt(3). Kinds 1, 2 and 4 then add readByte1, readByte2 and readByte3 in
     * turn. valueAt(1) is never compared.
     */
    public final boolean matches(CalendarSystem value) {
        boolean result = true;
        switch (this.kind) {
            case 0:
                if (value.valueAt(0) != (this.code & 0xffff) || value.valueAt(2) != (this.subCode & 0xff) || value.valueAt(3) != (this.flagsD & 0xff)) {
                    result = false;
                }

                return result;
            case 1:
                if (value.valueAt(0) != (this.code & 0xffff) || value.valueAt(2) != (this.subCode & 0xff) || value.valueAt(3) != (this.flagsD & 0xff) || value.readByte1() != (this.paramE & 0xff)) {
                    result = false;
                }

                return result;
            case 2:
                if (value.valueAt(0) != (this.code & 0xffff) || value.valueAt(2) != (this.subCode & 0xff) || value.valueAt(3) != (this.flagsD & 0xff) || value.readByte1() != (this.paramE & 0xff) || value.readByte2() != (this.paramF & 0xff)) {
                    result = false;
                }

                return result;
            case 3:
                if (value.valueAt(0) != (this.code & 0xffff) || value.valueAt(2) != (this.subCode & 0xff)) {
                    result = false;
                }

                return result;
            case 4:
                if (value.valueAt(0) != (this.code & 0xffff) || value.valueAt(2) != (this.subCode & 0xff) || value.valueAt(3) != (this.flagsD & 0xff) || value.readByte1() != (this.paramE & 0xff) || value.readByte2() != (this.paramF & 0xff) || value.readByte3() != (this.paramG & 0xff)) {
                    result = false;
                }

                return result;
            case 5:
                if (value.valueAt(0) != (this.code & 0xffff)) {
                    result = false;
                }

                return result;
            default:
                return false;
        }
    }

    /**
     * Builds a CalendarSystem from the same fields. Kinds 1 and 2 put 0 in the parameter slots
     * they do not use, and kinds 3 and 5 put 1 where they skip flagsD or subCode. Any other kind
     * gives CalendarSystem.empty().
     */
    public final CalendarSystem toPattern() {
        switch (this.kind) {
            case 0:
                return new CalendarSystem(this.code & 0xffff, this.subCode & 0xff, this.flagsD & 0xff);
            case 1:
                return new CalendarSystem(this.code & 0xffff, this.subCode & 0xff, this.flagsD & 0xff, this.paramE & 0xff, 0, 0);
            case 2:
                return new CalendarSystem(this.code & 0xffff, this.subCode & 0xff, this.flagsD & 0xff, this.paramE & 0xff, this.paramF & 0xff, 0);
            case 3:
                return new CalendarSystem(this.code & 0xffff, this.subCode & 0xff, 1);
            case 4:
                return new CalendarSystem(this.code & 0xffff, this.subCode & 0xff, this.flagsD & 0xff, this.paramE & 0xff, this.paramF & 0xff, this.paramG & 0xff);
            case 5:
                return new CalendarSystem(this.code & 0xffff, 1, 1);
            default:
                return CalendarSystem.empty();
        }
    }
}
