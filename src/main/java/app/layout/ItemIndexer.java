/*
 * Keeps the cell formats of one source workbook in a list and turns a format into an index,
 * reusing an equivalent entry when one exists and otherwise appending a copy bound to that
 * workbook.
 */
package app.layout;

import app.util.ListUtil;
import app.text.StringUtil;

public final class ItemIndexer extends ItemList5 {
   public final Object source;

   @Override
   public CursorState item(int index) {
      return (CursorState)this.items.get(index);
   }

   /**
    * Returns the position of fmt or of an equivalent entry; formats from another workbook are
    * never compared, so each call with one appends a new copy and returns a new index.
    */
   public int indexOrAdd(CellFormat2 fmt) {
      Workbook2 book = fmt.workbook;
      Object src = this.source;
      Workbook2 srcBook = (Workbook2)src;
      if (book == srcBook) {
         int len = this.items.size();

         for (int i = 0; i < len; i++) {
            CellFormat2 equiv = (CellFormat2)this.items.get(i);
            if (fmt == equiv) {
               return i;
            }

            // Equivalence needs the same type, a true isSameAs, ten matching style properties and
            // four matching border sides; the identity check above short-cuts all of this.
            if (fmt.type == equiv.type && fmt.isSameAs(equiv)) {
               TextStyle3 st = fmt.getStyle();
               TextStyle3 eqs = equiv.getStyle();
               boolean sameStyle = st.getFont().equalsFont(eqs.getFont())
                  && st.size == eqs.size
                  && StringUtil.nullSafeEquals(st.getFace(), eqs.getFace())
                  && st.getWeight() == eqs.getWeight()
                  && st.getAlignment() == eqs.getAlignment()
                  && st.getSpacing() == eqs.getSpacing()
                  && StringUtil.nullSafeEquals(st.getLabel(), eqs.getLabel())
                  && st.color == eqs.color
                  && st.underline == eqs.underline
                  && st.strike == eqs.strike;
               if (sameStyle) {
                  BorderSet2 brd = fmt.getBorders();
                  BorderSet2 eqBrd = equiv.getBorders();
                  boolean sameBorders = brd.sideAt(4).matches(eqBrd.sideAt(4))
                     && brd.sideAt(8).matches(eqBrd.sideAt(8))
                     && brd.sideAt(1).matches(eqBrd.sideAt(1))
                     && brd.sideAt(2).matches(eqBrd.sideAt(2));
                  if (sameBorders) {
                     return i;
                  }
               }
            }
         }
      }

      // Reached for a format from another workbook or when no entry matched; the copy belongs to
      // the source workbook, so later lookups from that workbook can find it. With three entries,
      // the new one gets index 3.
      CellFormat2 newFmt = new CellFormat2(srcBook);
      newFmt.copyFrom(fmt, null);
      ListUtil.append(newFmt, this.items);
      return this.items.size() - 1;
   }

   public ItemIndexer(int rad, Object src) {
      this.source = src;
   }
}
