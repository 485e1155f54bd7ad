package names;

import java.util.HashMap;

/**
 * The names a locale table gives a face or a language: its English name, its name in the
 * locale's own (East Asian) language, and the names by script id (0x29 simplified Chinese, 0x2A
 * traditional Chinese, 0x33 Japanese).
 */
public final class LocaleNames {
    public Object englishName;
    public Object localizedName;
    public final HashMap scriptNames = new HashMap();
}
