package app.format;

/** The further symbols of a format locale (FormatLocale.extraSymbols): the locale they are read for. */
public final class ShapeBase {
    public final FormatLocale locale;

    public ShapeBase(FormatLocale locale) {
        this.locale = locale;
    }
}
