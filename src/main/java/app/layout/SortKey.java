/*
 * Orders keys by their cell's orderIndex, ascending; a null argument returns −1, and index
 * (initially −1) plays no part in the comparison.
 */
package app.layout;

public final class SortKey implements Comparable {
  public final Cell key;
  public int index;

  @Override
  public final int compareTo(Object o) {
    if (o == null) {
      return -1;
    }

    SortKey other = (SortKey) o;
    int val1 = this.key.orderIndex;
    int val2 = other.key.orderIndex;

    if (val1 == val2) {
      return 0;
    }

    return val1 > val2 ? 1 : -1;
  }

  public SortKey(Cell key) {
    this.index = -1;
    this.key = key;
  }
}
