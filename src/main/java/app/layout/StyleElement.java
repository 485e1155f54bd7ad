package app.layout;

import java.util.ArrayList;

/**
 * A part of an OpenDocument number style (FormatPart), under the name and argument order the
 * number styles build it with; attributes are the part's properties.
 */
public final class StyleElement extends FormatPart {
    public final ArrayList<String[]> attributes = properties;

    public StyleElement(String text, int kind) {
        super(kind);
        this.text = text;
    }
}
