/*
 * Holds the ExportOptions passed to its constructor, next to one shared EnumMaps built once from
 * four fixed field names.
 */
package app.layout;

import app.lookup.EnumMaps;

public final class ColumnNames {
    public static final EnumMaps FIELD_NAMES;
    public final ExportOptions source;

    static {
        FIELD_NAMES = new EnumMaps("dateTime", "guid", "id", "name");
    }

    public ColumnNames(final ExportOptions source) {
        this.source = source;
    }
}
