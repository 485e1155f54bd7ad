/*
 * Keeps a fixed array of text cursors split at splitIndex: bindContext lets the superclass bind
 * the array, then replaces each slot from splitIndex onward with a slice of its source for the new
 * walker. withContext builds a separate record over a copied cursor array, so the two records do
 * not share slot writes.
 */
package app.layout;

public final class ArrayRecord extends ChildArrayNode {

  public ArrayRecord(
      ReferenceWalker walker,
      BuildConfig config,
      TextCursor[] cursors,
      int index,
      int count,
      int splitIndex) {
    super(index, count, config, walker, cursors);
    this.splitIndex = splitIndex;
  }

  @Override
  public final boolean accept(int slot, TextCursor cursor) {
    this.children[slot] = cursor;
    return false;
  }

  @Override
  public final MarkupToken withContext(ReferenceWalker walker) {
    // The copy is sized by sources, so cursors must hold at least that many entries for arraycopy
    // to succeed.
    TextCursor[] copy = new TextCursor[this.sources.length];
    System.arraycopy(this.cursors, 0, copy, 0, copy.length);
    return new ArrayRecord(
        walker == null ? this.context : walker,
        this.config,
        copy,
        this.index,
        this.count,
        this.splitIndex);
  }

  @Override
  public final void bindContext(ReferenceWalker walker) {
    super.bindContext(walker);
    // Slots below splitIndex keep what the superclass bound, and a null source leaves its slot
    // unchanged.
    if (this.sources.length > this.splitIndex) {
      for (int slot = this.splitIndex; slot < this.sources.length; ++slot) {
        TextCursor source = this.sources[slot];
        if (source != null) {
          this.cursors[slot] = source.slice(walker);
        }
      }
    }

  }

  public final int splitIndex;
}
