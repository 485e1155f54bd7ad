package app.layout;

/**
 * Adds width, height and an empty flag to SizeProvider.
 */
public interface SizedNode
extends SizeProvider {
  public int getWidth();

  public int getHeight();

  public boolean isEmpty();

  /**
   * A SizedNode read through a table of row and column indexes, with a low and a high byte
   * (ByteRange): its count, indexes, bytes and flag under the names it declares them by.
   */
  public interface IndexRange extends SizedNode {
    int size();
    int mapLow(int index);
    int mapHigh(int index);
    int lowValue();
    int highValue();
    boolean isUniform();

    default int getCount() { return size(); }
    default int getWidth(int i) { return mapLow(i); }
    default int getHeight(int i) { return mapHigh(i); }
    default int getWidth() { return lowValue(); }
    default int getHeight() { return highValue(); }
    default boolean isEmpty() { return isUniform(); }
  }

  /**
   * A SizedNode of one fill pattern kind (FillPatternProvider): its kind counts as the count, its
   * offset and padding as the width and height.
   */
  public interface PatternSource extends SizedNode {
    int getOffset();
    int getPadding();
    int getKind();
    boolean isEnabled();

    default int getCount() { return getKind(); }
    default int getWidth() { return getOffset(); }
    default int getHeight() { return getPadding(); }
    default boolean isEmpty() { return !isEnabled(); }
  }

  /**
   * A SizedNode of pattern codes per row and column with a row and column span (SpanCodec).
   */
  public interface SpanSource extends SizedNode {
    int getRowSpan();
    int getColSpan();
    int getRowAt(int i);
    int getColumnAt(int i);
    int getFirstPattern();

    default int getCount() { return getFirstPattern(); }
    default int getWidth(int i) { return getRowAt(i); }
    default int getHeight(int i) { return getColumnAt(i); }
    default int getWidth() { return getRowSpan(); }
    default int getHeight() { return getColSpan(); }
  }
}
