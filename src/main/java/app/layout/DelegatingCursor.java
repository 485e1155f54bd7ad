/*
 * Base for cursors that forward most Context2 calls unchanged to an inner cursor, which subclasses
 * reach through the cursor field. Every member shown here only forwards, except that
 * createRenderer swaps the inner cursor.
 */
package app.layout;

public abstract class DelegatingCursor extends AbstractLayout {
  public Context2 cursor;

  @Override
  public final int getKind() {
    return cursor.getKind();
  }

  @Override
  public final boolean isDone() {
    return cursor.isDone();
  }

  @Override
  public final boolean findNext(ReferenceWalker range, int[] indexes) {
    return cursor.findNext(range, indexes);
  }

  @Override
  public final boolean findPrev(ReferenceWalker range, int[] indexes) {
    return cursor.findPrev(range, indexes);
  }

  @Override
  public final boolean isValid() {
    return cursor.isValid();
  }

  @Override
  public final boolean isEmpty() {
    return cursor.isEmpty();
  }

  @Override
  public final boolean isSpanning() {
    return cursor.isSpanning();
  }

  @Override
  public final void setFlag(boolean frozen) {
    cursor.setFlag(frozen);
  }

  @Override
  public final void setTarget(ReferenceWalker value) {
    cursor.setTarget(value);
  }

  @Override
  public final Context2 createRenderer(ReferenceWalker range) {
    this.cursor = cursor.createRenderer(range);
    return this;
  }

  @Override
  public final void rewind() {
    cursor.rewind();
  }

  public DelegatingCursor(Context2 cursor) {
    this.cursor = cursor;
  }
}
