package app.layout;

import java.util.ArrayList;

/**
 * Relationship set for a glyph with its own child list, which starts empty.
 */
public final class ChildGroup extends RelationshipSet {
   public final ArrayList children;

   public ChildGroup(CompositeGlyph glyph) {
      super(glyph, true);
      this.children = new ArrayList();
   }
}
