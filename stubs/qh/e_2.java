package qh;

/**
 * The XML schema type loader (XMLBeans, as Apache POI uses it) of the thread's context. The app
 * carries no compiled schema types, so none is registered unless code sets one.
 */
public final class e_2 {
    private e_2() {
    }

    public static volatile c_2 contextLoader;

    public static c_2 d() {
        c_2 loader = contextLoader;
        if (loader == null) {
            throw new IllegalStateException("no compiled XML schema types are registered");
        }
        return loader;
    }
}
