package qh;

/** An XML schema type (XMLBeans, as Apache POI uses it), by name. */
public final class b_2 {
    public final String name;

    public b_2(String name) {
        this.name = name;
    }
}
