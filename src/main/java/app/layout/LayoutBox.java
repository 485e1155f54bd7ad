/*
 * Holds a box's edge offsets and padding for the StyledText that owns it.
 */
package app.layout;

public class LayoutBox {

  public float left = 0.0f;

  public float top = 0.0f;

  public float right = 0.0f;

  public float bottom = 0.0f;
  public float padding = 0.0f;

  public final StyledText owner;

  /**
   * left is always 0 here; only the other three edges and the padding are given.
   */
  public LayoutBox(StyledText owner, float top, float right, float bottom, float padding) {
    this.owner = owner;
    this.left = 0.0f;
    this.top = top;
    this.padding = padding;
    this.right = right;
    this.bottom = bottom;
  }

  /**
   * top, bottom and padding keep their default of 0 with this constructor.
   */
  public LayoutBox(StyledText owner, float left, float right) {
    this.owner = owner;
    this.left = left;
    this.right = right;
  }

}
