/*
 * Flattens the leaves of a tree of binary expressions into an ordered list of child cursors and
 * presents them as one column of cells, numbered consecutively across the children. offsets holds
 * the running cell totals that cellAt, skipTo and getRow use to map between a flat index and a
 * child's own row and column. rewind, advance and skipTo walk the children in order through
 * activeChild. getStep and getLimit compute the flat first and last cell indices once, on first
 * use.
 */
package app.layout;

import app.util.ListUtil;
import java.util.ArrayList;

public final class CompositeCursor extends AbstractLayout {
   public final Context2[] children;
   /**
    * Running totals of child depths: depths 3, 2 and 4 give 3, 5 and 9. Child k therefore holds
    * flat indices offsets[k-1] to offsets[k]-1, and the last entry is the total size.
    */
   public final int[] offsets;
   /**
    * -2 means not yet computed and -1 means no cell.
    */
   public int endPos = -2;
   public int startPos = -2;
   /**
    * -1 before the first rewind and after the walk runs past the last child.
    */
   public int activeChild = -1;

   public CompositeCursor(BinaryExpression expr, ReferenceWalker walker, boolean needFull) {
      ArrayList<Context2> nodeList = new ArrayList<Context2>();
      collect(expr.left, walker, nodeList, needFull);
      collect(expr.right, walker, nodeList, needFull);
      // An empty composite gets bounds of -1 here, so updateBounds, which reads children, never
      // runs for it.
      if (nodeList.size() <= 0) {
         this.children = null;
         this.offsets = null;
         this.startPos = -1;
         this.endPos = -1;
      } else {
         this.children = new Context2[nodeList.size()];
         this.offsets = new int[nodeList.size()];
         int totalCount = 0;

         for (int i = 0; i < this.children.length; i++) {
            this.children[i] = nodeList.get(i);
            totalCount += this.children[i].getDepth();
            this.offsets[i] = totalCount;
         }

      }
   }

   /**
    * Type code 16 marks a nested binary expression, which is flattened left side first. Any other
    * expression is scanned into a child, and that child is kept only when its depth is above 0.
    */
   public static void collect(TextCursor expr, ReferenceWalker walker, ArrayList<Context2> out, boolean needFull) {
      if (expr != null) {
         if (expr.getTypeCode() == 16) {
            collect(((BinaryExpression)expr).left, walker, out, needFull);
            collect(((BinaryExpression)expr).right, walker, out, needFull);
         } else {
            Context2 node = expr.scan(walker, needFull);
            if (node.getDepth() > 0) {
               ListUtil.addTo(node, out);
            }

         }
      }
   }

   public CompositeCursor(CompositeCursor other, ReferenceWalker walker) {
      this.children = other.children == null ? null : new Context2[other.children.length];

      for (int i = 0; this.children != null && i < this.children.length; i++) {
         this.children[i] = other.children[i].copyWith(walker);
      }

      // Children are copied with the new walker, but offsets is the same array as the source's.
      this.offsets = other.offsets;
      this.endPos = other.endPos;
      this.startPos = other.startPos;
      this.activeChild = other.activeChild;
   }

   @Override
   public final TextCursor cellAt(int i, int j) {
      // Only i picks the cell. With offsets 3, 5, 9, i = 4 falls in child 1 as local index 1; for
      // a child count of 2 it reads that child's cell (0, 1). An index at or past the total gives
      // null.
      if (this.offsets == null) {
         return null;
      } else if (this.offsets.length == 1 && this.offsets[0] == 1) {
         return this.children[0].cellAt(0, 0);
      } else {
         for (int k = 0; k < this.offsets.length; k++) {
            if (i < this.offsets[k]) {
               if (k > 0) {
                  i -= this.offsets[k - 1];
               }

               return this.children[k].cellAt(i / this.children[k].getCount(), i % this.children[k].getCount());
            }
         }

         return null;
      }
   }

   @Override
   public final int getDepth() {
      return this.size();
   }

   @Override
   public final int getWidth() {
      return 0;
   }

   @Override
   public final TextCursor getCurrent() {
      return this.activeChild < 0 ? null : this.children[this.activeChild].getCurrent();
   }

   @Override
   public final int getRow() {
      if (this.activeChild < 0) {
         return -1;
      } else {
         // The flat index is the child's row times its count, plus its column from getWidth, plus
         // the cells of earlier children.
         int pos = this.children[this.activeChild].getRow();
         pos *= this.children[this.activeChild].getCount();
         pos += this.children[this.activeChild].getWidth();
         if (this.activeChild > 0) {
            pos += this.offsets[this.activeChild - 1];
         }

         return pos;
      }
   }

   @Override
   public final boolean advance() {
      // When the active child fails, moves to the next child, rewinding it and passing over
      // children that yield nothing. Running off the end sets activeChild to -1, so later calls
      // return false.
      if (this.activeChild < 0) {
         return false;
      } else if (this.children[this.activeChild].advance()) {
         return true;
      } else {
         if (++this.activeChild >= this.children.length) {
            this.activeChild = -1;
            return false;
         } else {
            for (this.children[this.activeChild].rewind(); !this.children[this.activeChild].advance(); this.children[this.activeChild].rewind()) {
               if (++this.activeChild >= this.children.length) {
                  this.activeChild = -1;
                  return false;
               }
            }

            return true;
         }
      }
   }

   @Override
   public final boolean isEnd() {
      return this.size() < 2;
   }

   @Override
   public final boolean isLeaf() {
      return this.size() < 2;
   }

   @Override
   public final boolean isOpen() {
      return true;
   }

   @Override
   public final int getLastIndex() {
      return 0;
   }

   @Override
   public final int getColumn() {
      return this.getRow();
   }

   @Override
   public final int getStep() {
      if (this.startPos < -1) {
         this.updateBounds();
      }

      return this.startPos;
   }

   @Override
   public final int getFirstIndex() {
      return 0;
   }

   @Override
   public final boolean moveTo(int x, int y) {
      // A positive y asks for the first cell after flat index x.
      return this.skipTo(y > 0 ? x + 1 : x);
   }

   @Override
   public final boolean skipTo(int idx) {
      // An index at or past the total size returns false without changing activeChild.
      for (int i = 0; this.offsets != null && i < this.offsets.length; i++) {
         if (idx < this.offsets[i]) {
            if (i > 0) {
               idx -= this.offsets[i - 1];
            }

            this.children[i].rewind();
            this.activeChild = i;
            if (this.children[i].moveTo(idx / this.children[i].getCount(), idx % this.children[i].getCount())) {
               return true;
            }

            // No cell at or after the index in this child: the walk goes on in the later children,
            // as advance does.
            while (++this.activeChild < this.children.length) {
               this.children[this.activeChild].rewind();
               if (this.children[this.activeChild].advance()) {
                  return true;
               }
            }

            this.activeChild = -1;
            return false;
         }
      }

      return false;
   }

   @Override
   public final int getLimit() {
      if (this.endPos < -1) {
         this.updateBounds();
      }

      return this.endPos;
   }

   @Override
   public final boolean isDone() {
      return this.endPos > -2;
   }

   @Override
   public final int getKind() {
      return 4;
   }

   @Override
   public final void setFlag(boolean isDirty) {
      for (int i = 0; this.children != null && i < this.children.length; i++) {
         this.children[i].setFlag(isDirty);
      }
   }

   @Override
   public final boolean isEmpty() {
      for (int i = 0; this.children != null && i < this.children.length; i++) {
         if (!this.children[i].isEmpty()) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final void rewind() {
      // Only the first child is rewound; advance rewinds each later child as it reaches it.
      if (this.children != null) {
         this.activeChild = 0;
         this.children[0].rewind();
      }
   }

   @Override
   public final Context2 copyWith(ReferenceWalker walker) {
      return new CompositeCursor(this, walker);
   }

   @Override
   public final int size() {
      return this.offsets == null ? 0 : this.offsets[this.offsets.length - 1];
   }

   @Override
   public final int getCount() {
      return 1;
   }

   @Override
   public final Context2 sliceFrom(int targetRow) {
      return new FixedTypeNode(this.cellAt(targetRow, 0));
   }

   @Override
   public final Context2 sliceTo(int targetCol) {
      return this;
   }

   /**
    * The start comes from the first child whose getStep is above -1. That child is moved to its
    * first row, and its row times count, plus its column, plus earlier cells gives the flat index.
    * The end comes from the last later child, searched from the back, whose getLimit is above -1,
    * or else from the start child. With no such start child both bounds become -1.
    */
   public final void updateBounds() {
      for (int i = 0; i < this.children.length; i++) {
         Context2 child = this.children[i];
         this.startPos = child.getStep();
         if (this.startPos > -1) {
            child.moveTo(this.startPos, 0);
            this.startPos = this.startPos * child.getCount() + child.getWidth();
            if (i > 0) {
               this.startPos = this.startPos + this.offsets[i - 1];
            }

            if (i < this.children.length - 1) {
               for (int k = this.children.length - 1; k > i; k--) {
                  Context2 lastChild = this.children[k];
                  this.endPos = lastChild.getLimit();
                  if (this.endPos > -1) {
                     this.endPos = this.endPos * lastChild.getCount();
                     this.endPos = this.endPos + lastChild.getLastIndex() + this.offsets[k - 1];
                     return;
                  }
               }

               child = this.children[i];
            }

            this.endPos = child.getLimit() * child.getCount() + child.getLastIndex();
            if (i > 0) {
               this.endPos = this.endPos + this.offsets[i - 1];
            }
            return;
         }
      }

      this.startPos = -1;
      this.endPos = -1;
   }
}
