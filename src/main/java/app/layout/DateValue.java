package app.layout;

/** The settings numbers and dates are shown with. */
public class DateValue {
    /** Dates count from 1 January 1904 rather than from 1900. */
    public boolean is1904;
    /** The separators and date order of the default locale. */
    public final app.locale.CharSet charSet = new app.locale.CharSet(java.util.Locale.getDefault());
    /** The holder of the workbook's own colour palette, when it has one; without it the built-in colours serve. */
    public Marker3 marker;
}
