/*
 * Measured run built from a shape and that shape's rect, which also keeps a reference to its
 * owning context.
 */
package app.layout;

public final class NamedRefRecord extends MeasuredRun {

  public final Context2 owner;

  public NamedRefRecord(BaseShape shape, Context2 owner) {
    super(shape, shape.getRect());
    this.owner = owner;
  }
}
