package app.layout;

/** The overrides a workbook's settings hold (SheetSettings.override); nothing sets them yet. */
public final class SheetOverride {
}
