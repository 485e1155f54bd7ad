/*
 * Exposes a size and a search for given chars starting at an index.
 */
package app.layout;

public interface CharLookup {

    int size();

    int indexOf(int start, char[] chars);

}
