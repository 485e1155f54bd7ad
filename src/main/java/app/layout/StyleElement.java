package app.layout;

import java.util.ArrayList;

/**
 * A part of an OpenDocument number style: its kind (0 text, 1 text content, 2 text properties, 3
 * currency symbol, 4 number, 5 map, 6 year, 7 month, 8 day, 9 hours, 10 minutes, 11 seconds, 12
 * am/pm, 13 fraction, 14 scientific number, 15 day of week), its text and its attributes (name and
 * value pairs, written under the part's namespace).
 */
public final class StyleElement {
    public String text;
    public final int kind;
    public final ArrayList<String[]> attributes = new ArrayList<>(), properties = attributes;

    public StyleElement(String text, int kind) {
        this.text = text;
        this.kind = kind;
    }
}
