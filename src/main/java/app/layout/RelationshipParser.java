package app.layout;

import app.text.ViewFinder;
import java.util.HashMap;

/** Reads a package relationships part into its relationships, keyed by their Id. */
public final class RelationshipParser {
    private RelationshipParser() {
    }

    /** Each Relationship element gives an entry of its Id, Type, Target and TargetMode. */
    public static HashMap parse(StringCursor cur) {
        HashMap relationships = new HashMap();
        if (cur.isAtEnd()) {
            return relationships;
        }
        cur.skipHeader();
        cur.enterRoot();
        while (ViewFinder.hasNextEntry(cur)) {
            if ("Relationship".equals(cur.cursor.name)) {
                String id = cur.attribute("Id");
                relationships.put(id, new HyperlinkEntry(id, cur.attribute("Type"), cur.attribute("Target"),
                        cur.attribute("TargetMode")));
            }
            cur.nextElement();
        }
        return relationships;
    }
}
