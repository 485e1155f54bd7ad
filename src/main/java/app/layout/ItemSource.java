package app.layout;

/**
 * Supplies SessionApi items by integer index.
 */
public interface ItemSource {
    SessionApi getItem(int i10);
}
