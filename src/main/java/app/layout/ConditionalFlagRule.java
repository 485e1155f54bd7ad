/*
 * Filter that accepts a shape by one flag bit and skips a cursor by its first byte. Three booleans
 * fixed at construction choose which checks run.
 */
package app.layout;

public final class ConditionalFlagRule extends BaseFilter {

  public final boolean mustCheckBit;
  public final boolean requiresRef;
  public final boolean checkUnsafe;

  public ConditionalFlagRule(
      ReferenceWalker walker,
      BreakPolicy policy,
      boolean requiresRef,
      boolean mustCheckBit,
      boolean checkUnsafe) {
    super(walker, policy);
    this.requiresRef = requiresRef;
    this.mustCheckBit = mustCheckBit;
    this.checkUnsafe = checkUnsafe;
  }

  @Override
  public final boolean accepts(BaseShape shape) {
    ReferenceWalker walker = this.context;
    // The shape is resolved first when needed, so flags are read after resolution; acceptance
    // depends only on the 64 bit.
    if (this.mustCheckBit) {
      if (!shape.isResolved()) {
        shape.resolve(walker);
      }

      return (shape.flags & 255 & 64) != 0;
    } else {
      // Here a shape may still be resolved when checkUnsafe is set, but it is never accepted.
      if (this.checkUnsafe && !shape.isResolved()) {
        shape.resolve(walker);
      }

      return false;
    }
  }

  @Override
  public final boolean isSkipped(StreamCursor cursor) {
    // The byte at offset 0 is read only when requiresRef is true, since && short-circuits.
    return this.requiresRef && CellAttributes.isMarkedByte(cursor.readByte(0));
  }
}
