package app.layout;

/**
 * Indexed reads of numeric values, each with count, flags, offset and kind.
 */
public interface NumberReader {

  double readDouble(int index);

  void writeDouble(double value);

  int getCount(int index);

  int getFlags(int index);

  int getOffset(int index);

  int getKind(int index);

  /** Sets the scale the values are read at (writeDouble). */
  default void setScale(double scale) {
    writeDouble(scale);
  }
}
