package app.layout;

/** A number format record (FORMAT) as the BIFF5 reader builds it: setText(code, index). */
public final class NameList extends NumberFormatRecord {
}
