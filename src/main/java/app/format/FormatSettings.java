package app.format;

import app.layout.Color2;
import app.spreadsheet.palette.WebViewBridge;

/**
 * The workbook's 64-entry colour palette (the mode-2 table), as the colour code reads it: the
 * nearest entry to a packed colour and the colour at an index.
 */
public class FormatSettings extends WebViewBridge {

    public FormatSettings() {
        super(2);
    }

    public final int findNearestIndex(int packed) {
        return findNearestIndexOf(packed);
    }

    public final Color2 getPaletteColor(int index) {
        return resolveColor(index);
    }
}
