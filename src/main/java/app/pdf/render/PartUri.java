package app.pdf.render;

import collect.IndexedMap;

/**
 * The relationships of one part of a package, named by the part they start from ("/" for the
 * package itself): entries maps each relationship's id ("R1", "R2", ...) to its type and target.
 */
public final class PartUri {
    public final String source;
    public final IndexedMap<String, String[]> entries = new IndexedMap<>();

    public PartUri(String source) {
        this.source = source;
    }

    /** Adds a relationship and gives its id. */
    public final String addRelationship(String type, String target) {
        String id = "R" + (this.entries.size + 1);
        this.entries.put(id, new String[] {type, target});
        return id;
    }
}
