/*
 * Wraps a string so that equality and hashing ignore case; equals also accepts a plain String,
 * comparing with equalsIgnoreCase.
 */
package app.util3;

import java.util.Locale;

public final class CaseInsensitiveKey {
    public final int hash;
    public final String text;

    public CaseInsensitiveKey(String text) {
        this.text = text;
        // Locale.ROOT keeps the hash from varying with the device's default locale, so keys
        // differing only in case hash alike on any device.
        this.hash = text.toUpperCase(Locale.ROOT).hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        String str = this.text;
        String str2 = obj instanceof String ? (String) obj : obj instanceof CaseInsensitiveKey ? ((CaseInsensitiveKey) obj).text : null;
        if (str2 == null) {
            return false;
        }
        return str.equalsIgnoreCase(str2);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        return this.text;
    }
}
