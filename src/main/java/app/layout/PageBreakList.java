/*
 * Holds, depending on kind, either page breaks (ByteRange2 items with an index in value and a span
 * in min..max) or BreakEntry key/value pairs, all in the inherited items list. For breaks,
 * addBreak keeps items ordered by index and merges overlapping spans, and update shifts or drops
 * breaks when indices are inserted or deleted. For keyed lists, update sets or appends a value.
 * The typed getters cast without checks, so callers must use the ones that match kind.
 */
package app.layout;

import java.util.ArrayList;
import app.util.ListUtil;

public final class PageBreakList extends ItemList5 {
   /** The breaks, under the name the binary reader adds them by. */
   public final java.util.ArrayList entries = this.items;
   // 0: the list holds page breaks; any other value: key/location entries
   public final int kind;

   public PageBreakList(int kind) {
      this.kind = kind;
   }

   /**
    * Appends a BreakEntry copy of each of other's entries after whatever this list already holds;
    * nothing is cleared first, and other must hold BreakEntry items or the cast in getEntry fails.
    */
   public final void copyFrom(PageBreakList other) {
      int i = 0;

      while (i < other.size()) {
         BreakEntry entry = other.getEntry(i);
         this.addLocation(entry.type, entry.value);
         ++i;
      }
   }

   /**
    * Returns the value of the first entry whose type equals key, or fallback when none matches,
    * including on an empty list.
    */
   public final int getLocationOr(int key, int fallback) {
      int i = 0;

      while (true) {
         if (i < this.size()) {
            if (this.getEntry(i).type != key) {
               ++i;
               continue;
            }

            fallback = this.getEntry(i).value;
         }

         return fallback;
      }
   }

   /**
    * A key absent from other reads as 0, so this {(1,0)} and other {(2,5)} compare equal.
    */
   public final boolean sameBreaksAs(PageBreakList other) {
      if (this.size() != other.size()) {
         return false;
      } else {
         for (int i = 0; i < this.size(); ++i) {
            BreakEntry entry = this.getEntry(i);
            if (entry.value != other.getLocationOr(entry.type, 0)) {
               return false;
            }
         }

         return true;
      }
   }

   public final ByteRange2 getBreak(int position) {
      return (ByteRange2)this.items.get(position);
   }

   /**
    * Past 1024 breaks this throws with error code 10; otherwise the walk relies on the list being
    * ordered by index and then by start, and returns the position of the break that covers the
    * span.
    */
   public final int addBreak(int index, int start, int end) {
      ArrayList items = this.items;
      if (items.size() >= 1024) {
         throw new ErrorCodeException("The count of HPageBreaks cannot be larger than 1024.", 10);
      } else {
         int position = 0;

         while (true) {
            if (position >= this.size()) {
               position = -1;
               break;
            }

            ByteRange2 existing = this.getBreak(position);
            int existingIndex = existing.value;
            if (existingIndex == index) {
               int existingStart = existing.min;
               // The new span lies wholly before this one on the same index, so it is inserted
               // here to keep start order.
               if (end < existingStart) {
                  break;
               }

               // overlapping ranges on the same index are merged
               if (start <= existing.max) {
                  // For a stored break on index 5 over 0..10, addBreak(5, 8, 20) widens it to
                  // 0..20 and returns its position; addBreak(5, 30, 40) passes it and goes on.
                  existing.min = Math.min(start, existingStart);
                  existing.max = Math.max(end, existing.max);
                  return position;
               }
            } else if (existingIndex > index) {
               break;
            }

            ++position;
         }

         ByteRange2 created = new ByteRange2(index);
         created.min = start;
         created.max = end;
         // A position other than -1 means the loop stopped early at the slot where the break
         // belongs; -1 means the break goes at the end.
         if (position != -1) {
            items.add(position, created);
            return position;
         }

         ListUtil.append(created, items);
         return items.size() - 1;
      }
   }

   /**
    * Kind 0 reads index as the first affected break index and amount as a signed count to insert
    * or delete; other kinds read index as a key and amount as its new value.
    */
   public final void update(int index, int amount) {
      ArrayList items = this.items;
      int kind = this.kind;
      int i = 0;
      switch (kind) {
         case 0:
            // shift breaks at or after index; breaks inside a removed range are dropped
            for (; i < items.size(); i++) {
               ByteRange2 pageBreak = (ByteRange2)items.get(i);
               int breakIndex = pageBreak.value;
               if (breakIndex >= index) {
                  int shifted;
                  if (amount < 0) {
                     // With amount -3 at index 10, breaks on 10, 11 and 12 are removed, and i
                     // steps back so the element that slid into slot i is still checked; a break
                     // on 15 moves to 12.
                     if (index - amount > breakIndex) {
                        items.remove(i);
                        i--;
                        continue;
                     }

                     shifted = breakIndex + amount;
                     if (shifted < index) {
                        shifted = index;
                     }
                  } else {
                     shifted = breakIndex + amount;
                  }

                  pageBreak.value = shifted;
               }
            }
            return;
         default:
            // Only the first entry with a matching key is changed; with no match a new entry is
            // appended.
            for (; i < this.size(); i++) {
               if (this.getEntry(i).type == index) {
                  this.getEntry(i).value = amount;
                  return;
               }
            }

            ListUtil.append(new BreakEntry(index, amount), items);
      }

   }

   @Override
   public final void removeAt(int position) {
      switch (this.kind) {
         case 0:
            Object removed = this.items.get(position);
            super.removeAt(position);
            break;
         default:
            super.removeAt(position);
      }

   }

   /** Sets the value of the entry with that key, appending it when missing (update). */
   public final void setValue(int key, int value) {
      update(key, value);
   }

   /** Sets the value of the entry with key type, appending it when missing (update for a keyed list). */
   public final void shiftBreaks(int type, int value) {
      // On a kind-0 list this shifts break indices instead, with type as the first affected index
      // and value as the signed count.
      update(type, value);
   }

   public final BreakEntry getEntry(int position) {
      return (BreakEntry)this.items.get(position);
   }

   public final int addLocation(int key, int location) {
      BreakEntry entry = new BreakEntry(key, location);
      ListUtil.append(entry, this.items);
      return this.size() - 1;
   }

   /**
    * The cast fails at run time if the list holds another element type.
    */
   public final NameReference getRaw(int position) {
      return (NameReference)this.items.get(position);
   }

   /** Sets a colour effect (update): type 2 is the alpha, in 1/1000 percent. */
   public final void setEffect(int type, int value) {
      update(type, value);
   }

    /** addBreak, as the BIFF5 page break reader calls it: a break at index over start..end. */
    public final int addBreakRange(int index, int start, int end) {
        return addBreak(index, start, end);
    }
}
