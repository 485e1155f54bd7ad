/*
 * Orders ByteRange2 objects for sorting: ascending by value, and for equal values ascending by
 * min.
 */
package app.layout;

import java.util.Comparator;

public final class PositionComparator2 implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      ByteRange2 left = (ByteRange2)first;
      ByteRange2 right = (ByteRange2)second;
      int leftValue = left.value;
      int rightValue = right.value;
      int result = -1;
      if(leftValue > rightValue) {
         result = 1;
      } else if(leftValue == rightValue && left.min > right.min) {
         result = 1;
      }

      return result;
   }
}
