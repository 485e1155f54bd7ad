package app.layout;

public final class DateRule extends Formula {
    public int flags;
    public int kind;
    /** What DateParser read: a time as a serial number, a date as a CalendarSystem. */
    public Object value;
    /** The number format pattern that matches the text read. */
    public String format;

    /**
     * Kind 4 is allowed only outside the 1904 date system. Other kinds pass unless flag bit 1 is
     * set; then the calendar year must be at least 1904, or at least 1900 outside that system.
     */
    public boolean isAllowed(DateValue gregorianDate) {
        int year;
        if (kind == 4) {
            return !gregorianDate.is1904;
        } else if ((this.flags & 1) == 0) {
            return true;
        } else {
            year = ((CalendarSystem) this.value).getYear(0);
            return year >= 1904 || (!gregorianDate.is1904 && year >= 1900);
        }
    }

    public void reset() {
        this.value = null;
        this.format = null;
        this.flags = 0;
    }

    public DateRule() {
        super(0);
    }

    public void addFlags(int mask) {
        this.flags |= mask;
    }

    /** addFlags under the name DateParser calls. */
    public void addFlag(int mask) {
        addFlags(mask);
    }

    @Override
    public int getSize() {
        if ((this.flags & 543) != 0) {
            return (this.flags & 224) != 0 ? 22 : 14;
        } else {
            if ((this.flags & 256) != 0) {
                return 18;
            }
            return 20;
        }
    }

    @Override
    public int getKind() {
        return this.kind;
    }
}
