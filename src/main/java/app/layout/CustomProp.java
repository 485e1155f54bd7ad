package app.layout;

/** A custom document property: its name and value (a Boolean, a date, a number or text). */
public final class CustomProp {
    public final String name;
    public Object value;

    public CustomProp(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    /** The value's kind: 0 boolean, 1 date, 2 whole number, 3 number, 4 text. */
    public int type() {
        if (this.value instanceof Boolean) {
            return 0;
        }
        if (this.value instanceof CalendarSystem || this.value instanceof java.util.Date) {
            return 1;
        }
        if (this.value instanceof Integer || this.value instanceof Long || this.value instanceof Short) {
            return 2;
        }
        if (this.value instanceof Number) {
            return 3;
        }
        return 4;
    }

    @Override
    public String toString() {
        return this.value == null ? "" : String.valueOf(this.value);
    }
}
