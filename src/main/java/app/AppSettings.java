package app;

import app.locale.CharSet;
import java.util.Locale;

/**
 * The settings number formats are shown with when no workbook gives its own: the separators of
 * the device's locale.
 */
public final class AppSettings {
    private AppSettings() {
    }

    /** The separators of the device's locale; a '/' in a date format prints its date separator. */
    public static final CharSet formatSymbols = new CharSet(Locale.getDefault());
}
