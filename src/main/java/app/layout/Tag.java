/*
 * Plain holder pairing an integer index with a piece of text.
 */
package app.layout;

public final class Tag {
    public int index;
    public String text;
}
