/*
 * Pairs a control's properties with the shape drawn for it; name and label stay null until
 * assigned, and index starts at 1.
 */
package app.layout;

public final class ControlEntry {
  public final ControlProperties properties;
  public final DrawingShape2 shape;
  public String name = null;
  public String label = null;
  public int index = 1;

  public ControlEntry(ControlProperties controlProperties, DrawingShape2 drawingShape2) {
    this.properties = controlProperties;
    this.shape = drawingShape2;
  }
}
