package app.layout;

import app.state.BaseState;

/**
 * A forward walk over the rows of a sheet (TrackIterator, RowIndex's iterators: the row's stream
 * is getStyle, its Row getFont) or over the cells of a range (CellCursor, CellCursor2,
 * SegmentIterator, RangeCursor2: the cell's value is getSheet). hasNext moves to the next entry.
 */
public abstract class AbstractEditor extends BaseState {
  public AbstractEditor() {
    // Every editor is built with state code 7.
    super(7);
  }

  /** Moves to the next entry; false once there is none. */
  public abstract boolean hasNext();

  public final boolean moveNext() {
    return hasNext();
  }

  public final boolean hasMore() {
    return hasNext();
  }

  public final boolean step() {
    return hasNext();
  }

  public abstract int getPosition();

  public final int getCurrentId() {
    return getPosition();
  }

  /** The current cell's value; an editor over rows has none. */
  public CellValue4 getSheet() {
    throw new UnsupportedOperationException("an editor over rows has no cell value");
  }

  public Object getValue() {
    return getSheet();
  }

  /** The current entry: the Row of a row editor, the cell (or its value) of a cell editor. */
  public Object getCurrent() {
    return getSheet();
  }

  public final Object current() {
    return getCurrent();
  }

  public Object next() {
    return getCurrent();
  }

  /** Starts the walk again at the key given. */
  public void setMode(int mode) {
    throw new UnsupportedOperationException("a cell editor is not positioned by key");
  }

  public final void moveTo(int key) {
    setMode(key);
  }

  public void setBounds(int row, int col) {
    throw new UnsupportedOperationException("a cell editor has no row bounds");
  }

  public final void seek(int from, int to) {
    setBounds(from, to);
  }

  public StreamCursor getStyle() {
    throw new UnsupportedOperationException("a cell editor has no row stream");
  }

  public final StreamCursor getCurrentStream() {
    return getStyle();
  }

  public Row getFont() {
    throw new UnsupportedOperationException("a cell editor has no row");
  }

  /** Brings the walk up to date with entries added since it began; cell editors keep nothing. */
  public void clearCache() {
  }

  /** Starts the walk again from its first entry. */
  public void rewind() {
    throw new UnsupportedOperationException("this editor walks once");
  }

  public final void reset() {
    rewind();
  }

  /** Ends the walk: nothing further is read. */
  public final void close() {
    clearCache();
  }

  /** Moves to the next row and gives its index; -1 once there is none. */
  public final int nextRow() {
    return hasNext() ? getPosition() : -1;
  }
}
