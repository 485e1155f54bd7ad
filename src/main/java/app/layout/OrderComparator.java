package app.layout;

import java.util.Comparator;

/**
 * Orders by index, then by level. Arguments that are not LayerRef throw ClassCastException.
 */
public final class OrderComparator implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      LayerRef left = (LayerRef)first;
      LayerRef right = (LayerRef)second;
      int leftIndex = left.index;
      int rightIndex = right.index;
      return leftIndex < rightIndex ? -1 : (leftIndex > rightIndex ? 1 : left.level - right.level);
   }
}
