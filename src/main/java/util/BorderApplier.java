package util;

import app.layout.XmlWriter;
import java.util.List;
import java.util.Map;

/** Small steps the engine's writers share: formula call text, palette entries, part endings. */
public final class BorderApplier {
    private BorderApplier() {
    }

    /**
     * Puts name (with its "(") in front of the call's first argument at start and ")" after the
     * last; returns the position in the argument-start list from which the entries of the later
     * arguments are removed, count entries back from the end.
     */
    public static int appendCall(StringBuilder text, int start, String name, List<?> argStarts, int count) {
        text.insert(start, name);
        text.append(')');
        return argStarts.size() - count;
    }

    /** Stores the colour under key and gives the next key. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Integer putAndGetNext(int color, Map palette, int key, int nextKey) {
        palette.put(key, color);
        return nextKey;
    }

    /** Closes the part's root element and ends the document. */
    public static void apply(XmlWriter writer) {
        writer.endElement();
        writer.endDocument();
    }
}
