package app.layout;

/** What a workbook's settings hold attached to the workbook (SheetSettings.attachment); nothing sets it yet. */
public final class SheetAttachment {
}
