package app;

import app.locale.CharSet;

/** The General number format's defaults: the device locale's separators and its widest number. */
public final class Defaults {
    private Defaults() {
    }

    public static final CharSet numberFormat = AppSettings.formatSymbols;

    /** The most characters a General number shows. */
    public static final int maxDigits = 11;
}
