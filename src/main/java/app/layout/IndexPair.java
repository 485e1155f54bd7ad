/*
 * A start and an end index; end starts at -1, start at 0.
 */
package app.layout;

public final class IndexPair {
   public int start;
   public int end = -1;
}
