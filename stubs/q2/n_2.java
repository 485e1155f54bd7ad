package q2;

/**
 * Apache POI's document factory: makes the document part object for a package part reached from
 * parent by relationship.
 */
public abstract class n_2 {
    public abstract ug.d_2 B1(ug.d_2 parent, fh.f_2 relationship, fh.c_2 part);
}
