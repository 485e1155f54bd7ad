package app.layout;

import app.util3.CaseInsensitiveHashMap;

import java.util.ArrayList;

public final class Constants {
    /**
     * Created once when the class loads and shared by all callers.
     */
    public static final CaseInsensitiveHashMap sharedCache;

    static {
        new ArrayList<>();
        new ArrayList<>();
        sharedCache = new CaseInsensitiveHashMap();
    }
}
