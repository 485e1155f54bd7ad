package a0;

import app.io.StreamSource;

/** Opens the files an HTML export writes. */
public final class BuiltInTableStyles {
    private BuiltInTableStyles() {
    }

    /** The file at path, made or emptied, open for writing. */
    public static StreamSource open(String path) {
        return new StreamSource(path, 2, 2);
    }
}
