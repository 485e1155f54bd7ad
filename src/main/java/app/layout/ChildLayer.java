/*
 * A kind-6 drawing shape that gets its own text body.
 */
package app.layout;

public final class ChildLayer extends DrawingShape2 {
   public ChildLayer(DrawingList page) {
      super(page, 6, page);
      this.textBody = new PieceTable(page.r_document, this);
   }
}
