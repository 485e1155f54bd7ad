package qh;

/** Loads XML schema types: b() makes a new instance of a type, c() parses a document of one. */
public interface c_2 {
    Object b();

    Object c();
}
