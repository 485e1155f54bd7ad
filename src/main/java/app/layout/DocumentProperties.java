package app.layout;

import java.util.LinkedHashMap;

/** A workbook's document properties (Title, Author, Subject, Keywords, ...), by name. */
public final class DocumentProperties {
    /** A named property and its value. */
    public static final class Property {
        public final String name;
        public Object value;

        public Property(String name, Object value) {
            this.name = name;
            this.value = value;
        }

        /** The value as a date (a date property's value), or null when it is none. */
        public CalendarSystem dateValue() {
            if (this.value instanceof CalendarSystem) {
                return (CalendarSystem) this.value;
            }
            return this.value instanceof java.util.Date ? new CalendarSystem((java.util.Date) this.value) : null;
        }

        /** The value as a date; CalendarSystem.zero when it is none. */
        public CalendarSystem asDate() {
            CalendarSystem date = dateValue();
            return date != null ? date : CalendarSystem.zero;
        }

        /** The value as a whole number; 0 when it is none or not a number. */
        public int asInt() {
            return this.value instanceof Number ? ((Number) this.value).intValue() : 0;
        }

        /** The value as text; no value gives empty text. */
        @Override
        public String toString() {
            return this.value == null ? "" : String.valueOf(this.value);
        }
    }

    private final LinkedHashMap<String, Property> properties = new LinkedHashMap<>();

    /** The editing time (minutes, a Double) is a built-in property every workbook has: none yet. */
    public DocumentProperties() {
        setProperty("TotalEditingTime", 0.0d);
    }

    /** The property of that name; one without a value when it was never set. */
    public Property getProperty(String name) {
        Property property = properties.get(name);
        return property != null ? property : new Property(name, null);
    }

    public void setProperty(String name, Object value) {
        properties.put(name, new Property(name, value));
    }

    /** The revision number as text ("0" when never set). */
    public String getRevision() {
        Object revision = getProperty("RevisionNumber").value;
        return revision == null ? "0" : String.valueOf(revision);
    }
}
