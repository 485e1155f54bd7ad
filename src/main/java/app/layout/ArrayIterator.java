package app.layout;

import java.util.ArrayList;
import java.util.Iterator;

public final class ArrayIterator implements Iterator {
   public final ArrayList items;
   public int index;

   public ArrayIterator(ArrayList items) {
      // Starting at -1 lets the first hasNext move to element 0.
      this.index = -1;
      this.items = items;
   }

   // Advances the position on every call
   @Override
   public final boolean hasNext() {
      return ++this.index < this.items.size();
   }

   @Override
   public final Object next() {
      // Does not advance. Calling it before hasNext, or after hasNext returned false, throws
      // IllegalStateException.
      try {
         return this.items.get(this.index);
      } catch (IndexOutOfBoundsException e) {
         throw new IllegalStateException();
      }
   }

   @Override
   public final void remove() {
      // Removal is not supported.
      throw new UnsupportedOperationException();
   }
}
