package app.layout;

import java.util.ArrayList;

/**
 * One part of an OpenDocument number style: literal text (kind 0), the text content (1), text
 * properties (2), a currency symbol (3), the number (4), a condition map (5), a date or time
 * field (6 and up); text holds a literal or symbol, properties its attributes as name and value
 * pairs.
 */
public class FormatPart {
    public final int kind;
    public String text;
    public final ArrayList<String[]> properties = new ArrayList<>();

    public FormatPart(int kind) {
        this.kind = kind;
    }
}
