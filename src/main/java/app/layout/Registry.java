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
}
