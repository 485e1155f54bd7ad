/*
 * Mutable holder for a cell value whose type byte is fixed at construction, with format, buffer
 * range and dirty flag set later by callers.
 */
package app.layout;

public final class CellValueBox {

  public Object value;
  public final byte type;
  public HintRecord format;
  public int start;
  public int length;
  public byte[] buffer;
  public boolean dirty;

  public CellValueBox(Object value, byte type) {
    super();
    this.value = value;
    this.type = type;
  }
}
