package app.layout;

/** What a named link (NamedRef) points at once its destination name is known. */
public interface RefTarget {
}
