package app.layout;

import app.lookup.EnumMaps;

/** Lookups the slicers make: the table a slicer cache filters, and the codes of the slicer style names. */
public final class FormulaUtil {
    /**
     * The built-in slicer style names at codes 13 to 26, as the slicer style numbers them (code
     * 13 is style 0, SlicerStyleLight1); the codes below 13 name no slicer style.
     */
    public static final EnumMaps enumMaps = new EnumMaps(null, null, null, null, null, null, null, null, null, null,
            null, null, null, "SlicerStyleLight1", "SlicerStyleLight2", "SlicerStyleLight3", "SlicerStyleLight4",
            "SlicerStyleLight5", "SlicerStyleLight6", "SlicerStyleOther1", "SlicerStyleOther2", "SlicerStyleDark1",
            "SlicerStyleDark2", "SlicerStyleDark3", "SlicerStyleDark4", "SlicerStyleDark5", "SlicerStyleDark6");

    private FormulaUtil() {
    }

    /** The table with the id on any sheet of the workbook, or null. */
    public static DefinedName findRange(int id, Workbook2 workbook) {
        for (Worksheet sheet : (Iterable<Worksheet>) workbook) {
            DefinedName table = sheet.getDefinedNames().findById(id);
            if (table != null) {
                return table;
            }
        }
        return null;
    }
}
