package app.layout;

import app.util3.CaseInsensitiveHashMap;

public final class Registry {
    public final CaseInsensitiveHashMap cache;
    public final boolean ready;
    /** The sheet the reader is filling. */
    public Worksheet activeSheet;

    /**
     * The cache starts empty, and ready is always true after construction.
     */
    public Registry() {
        this.cache = new CaseInsensitiveHashMap();
        this.ready = true;
    }

    /** A sheet's entry in a package's parts: the sheet and the relationship id of its part. */
    public Worksheet sheet;
    public String relationId;

    public Registry(PackageReader.Parts parts, Worksheet sheet) {
        this();
        this.sheet = sheet;
    }
}
