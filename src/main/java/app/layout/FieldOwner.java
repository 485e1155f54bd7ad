package app.layout;

/** What a connection's text fields (FieldEntry) belong to: a text file connection's import settings. */
public interface FieldOwner {
}
