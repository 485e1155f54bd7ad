package ug;

/**
 * Apache POI's relationship type (a) and the document class that reads the parts it points at (b;
 * null for none).
 */
public class e_2 {
    public final String a;
    public final Class b;

    public e_2(String type, Class documentClass) {
        this.a = type;
        this.b = documentClass;
    }
}
