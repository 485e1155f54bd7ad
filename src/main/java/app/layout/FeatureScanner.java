/*
 * Reads the type of each colorPalette record, last to first, when the workbook has one or more;
 * nothing is returned.
 */
package app.layout;

import app.core.PathCursorBase;

public final class FeatureScanner extends PathCursorBase {
    public static void checkFeatures(Workbook workbook) {
        ValueList names = workbook.sheetList.colorPalette;
        if (names != null && names.size() >= 1) {
            for (int i = names.size() - 1; i > -1; i--) {
                int kind = names.getRecord(i).type;
            }
        }
    }
}
