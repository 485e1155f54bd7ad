package app.layout;

public final class ObjectPair {
  public Object first;
  public Object second;

  public ObjectPair() {
  }

  public ObjectPair(Object first, Object second) {
    this.first = first;
    this.second = second;
  }

  /**
   * Anything but an Integer, null included, reads as 0.
   */
  public final int getFirst() {
    return first instanceof Integer ? (Integer) first : 0;
  }

  public final int getSecond() {
    return second instanceof Integer ? (Integer) second : 0;
  }

  /** A path point's x (getFirst), as the drawing writer writes the vertices. */
  public final int getX() {
    return getFirst();
  }

  /** A path point's y (getSecond). */
  public final int getY() {
    return getSecond();
  }
}
