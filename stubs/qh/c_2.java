package qh;

/**
 * The XML schema type loader (XMLBeans, as Apache POI uses it): b() makes a new instance of a
 * type, c() parses a document of one.
 */
public interface c_2 {
    Object b();

    Object c();
}
