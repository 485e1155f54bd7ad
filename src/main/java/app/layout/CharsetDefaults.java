package app.layout;

/** The encoding the HTML pages are written in when none is given. */
public final class CharsetDefaults {
    private CharsetDefaults() {
    }

    public static Encoding getDefaultEncoding() {
        return Encoding.getDefault();
    }
}
