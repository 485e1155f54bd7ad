/*
 * Adds to EntryFactory a lookup that returns a SessionApi for an integer index.
 */
package app.layout;

public interface ItemSource extends EntryFactory {
    SessionApi getItem(int i10);
}
