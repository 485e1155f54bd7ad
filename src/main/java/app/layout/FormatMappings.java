package app.layout;

import app.lookup.EnumMaps;

/** The codes binary workbook records use for values and formats, and their names. */
public final class FormatMappings {
    /** The error values a cell can hold, as the records name them. */
    public static final EnumMaps ERROR_AND_BUILTIN_STYLE_NAMES =
            new EnumMaps("#NULL!", "#DIV/0!", "#VALUE!", "#REF!", "#NAME?", "#NUM!", "#N/A", "#GETTING_DATA");
    public static final EnumMaps enumMaps = ERROR_AND_BUILTIN_STYLE_NAMES;
}
