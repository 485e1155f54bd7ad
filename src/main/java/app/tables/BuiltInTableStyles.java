package app.tables;

import app.io.StreamSource;

/** The file opening the HTML exporter's list writer names under this class: a0.BuiltInTableStyles.open. */
public final class BuiltInTableStyles {
    private BuiltInTableStyles() {
    }

    public static StreamSource open(String path) {
        return a0.BuiltInTableStyles.open(path);
    }
}
