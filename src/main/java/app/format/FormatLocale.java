/*
 * Pairs a Java Locale with a numeric locale id and builds its number symbol sets at construction,
 * passing itself to NumberSymbols and ShapeBase. The id comes from the caller, mapped back to a
 * Locale through the built-in table styles, or else it is derived from the locale's language,
 * country and variant. explicitId records which constructors mark the id as explicit. Equality
 * compares locales loosely by country and language.
 */
package app.format;

import app.buffer.PlatformInfo;
import app.util.ListUtil;

import java.util.Locale;

public final class FormatLocale {

    public final Locale locale;
    public final int localeId;
    public boolean explicitId;
    public final NumberSymbols symbols;
    public final ShapeBase extraSymbols;
    /**
     * Built once in the static block; getDefault returns this US instance, not ROOT_DEFAULT.
     */
    public static final FormatLocale DEFAULT_US;
    public static final FormatLocale ROOT_DEFAULT;

    static {
        DEFAULT_US = new FormatLocale(Locale.US, 0);
        ROOT_DEFAULT = new FormatLocale(PlatformInfo.formatLocale);
    }

    public static FormatLocale getDefault() {
        return DEFAULT_US;
    }

    public FormatLocale(int val) {
        explicitId = false;
        // The id is narrowed to short before the lookup, so values outside the short range wrap
        // around.
        locale = app.table.BuiltInTableStyles.localeFor((short) val);
        localeId = val;
        explicitId = true;
        symbols = new NumberSymbols(this);
        extraSymbols = new ShapeBase(this);
    }

    public FormatLocale(Locale loc, int val) {
        locale = loc;
        localeId = ListUtil.localeIdFor(loc.getLanguage(), loc.getCountry(), loc.getVariant());
        explicitId = true;
        symbols = new NumberSymbols(this);
        extraSymbols = new ShapeBase(this);
    }

    public FormatLocale(Locale loc) {
        locale = loc;
        localeId = ListUtil.localeIdFor(loc.getLanguage(), loc.getCountry(), loc.getVariant());
        explicitId = false;
        symbols = new NumberSymbols(this);
        extraSymbols = new ShapeBase(this);
    }

    // Differing locales still match when their countries and languages agree, as far as both are known.
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (this == obj) {
            return true;
        } else if (!(obj instanceof FormatLocale)) {
            return false;
        } else {
            FormatLocale other = (FormatLocale) obj;
            Locale loc = this.locale;
            Locale otherLoc = other.locale;
            // Example: en_US against en_GB returns false at the country test. en_US against
            // en_US_POSIX differ as Locales but agree on country and then language, so they count
            // as equal.
            if (!loc.equals(otherLoc)) {
                String country = loc.getCountry();
                boolean countryMatched;
                if (country != null && otherLoc.getCountry() != null) {
                    if (!country.equals(otherLoc.getCountry())) {
                        return false;
                    }
                    countryMatched = true;
                } else {
                    countryMatched = false;
                }
                String lang = loc.getLanguage();
                if (lang != null && otherLoc.getLanguage() != null) {
                    return lang.equals(otherLoc.getLanguage());
                }
                return countryMatched;
            }
            return true;
        }
    }
}
