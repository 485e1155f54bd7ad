package app.layout;

import app.util3.CaseInsensitiveHashMap;

import java.util.ArrayList;

public final class Constants {
    /**
     * Created once when the class loads and shared by all callers.
     */
    public static final CaseInsensitiveHashMap sharedCache;

    /** The render quality load options and settings start with (the lowest, 0). */
    public static final int DEFAULT_QUALITY = 0;

    static {
        new ArrayList<>();
        new ArrayList<>();
        sharedCache = new CaseInsensitiveHashMap();
    }
}
