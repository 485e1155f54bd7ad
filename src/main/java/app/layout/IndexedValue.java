package app.layout;

/** Index and payload wrapper. */
public final class IndexedValue {

  /**
   * Both fields are mutable and default to 0 and null.
   */
  public int index;
  public Object payload;
}
