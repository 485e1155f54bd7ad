package app.layout;

public final class ColumnNames {
    public static final app.util.EnumMaps FIELD_NAMES;
    public final ExportOptions source;

    static {
        FIELD_NAMES = new app.util.EnumMaps("dateTime", "guid", "id", "name");
    }

    public ColumnNames(final ExportOptions source) {
        this.source = source;
    }
}
