package app.layout;

/** A number format the workbook's cell formats use: its id and its code (null for a built-in id). */
public final class NumberFormatEntry {
    public int id;
    public String code;
}
