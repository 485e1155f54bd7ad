/*
 * Orders values of mixed type for sorting, ascending or descending. In ascending order numbers
 * come first, compared by value, then strings, then CalendarSystem values, then null; descending
 * turns each of these outcomes round. Strings found in the rank map are ordered by their Integer
 * rank ahead of strings missing from it, and unranked strings fall back to String.compareTo.
 */
package app.layout;

import java.util.Comparator;
import java.util.HashMap;

public final class MixedTypeComparator implements Comparator {
   public final boolean ascending;
   /**
    * Maps strings to ranks; the values are cast to Integer when compared. An empty map turns
    * ranking off.
    */
   public final HashMap map;

   public MixedTypeComparator(HashMap map, boolean ascending) {
      this.ascending = ascending;
      this.map = map;
   }

   public static double intToDouble(int value) {
      return FontUtil.toDouble(FontUtil.fromInt(value));
   }

   /**
    * The same conversion as intToDouble, for long values.
    */
   public static double longToDouble(long value) {
      return FontUtil.toDouble(FontUtil.fromLong(value));
   }

   @Override
   public final int compare(Object left, Object right) {
      boolean ascending = this.ascending;
      if (left instanceof String) {
         if (right instanceof String) {
            HashMap map = this.map;
            // With an empty map, strings compare only by compareTo.
            if (map.size() != 0) {
               Object leftRank = map.get(left);
               Object rightRank = map.get(right);
               if (leftRank != null && rightRank != null) {
                  int first;
                  int second;
                  // Descending swaps the ranks rather than negating the result, so ranks 1 and 0
                  // are passed as (0, 1).
                  if (ascending) {
                     first = (Integer)leftRank;
                     second = (Integer)rightRank;
                  } else {
                     first = (Integer)rightRank;
                     second = (Integer)leftRank;
                  }

                  return androidx.activity.e0.compareInts(first, second);
               }

               // A ranked string sorts before an unranked one when ascending: with the map
               // {"High":0}, "High" against "Apple" gives -1.
               if (leftRank != null && rightRank == null) {
                  return ascending ? -1 : 1;
               }

               if (leftRank == null && rightRank != null) {
                  return !ascending ? -1 : 1;
               }

               // Neither string has a rank, so plain string order decides.
               return ascending ? ((String)left).compareTo((String)right) : ((String)right).compareTo((String)left);
            }

            return ascending ? ((String)left).compareTo((String)right) : ((String)right).compareTo((String)left);
         }

         // A string sorts after any number when ascending, which is why this and the next case
         // return 1.
         if (right instanceof Double) {
            return !ascending ? -1 : 1;
         }

         if (right instanceof Integer || right instanceof Long) {
            return !ascending ? -1 : 1;
         }

         // A string still sorts before CalendarSystem values and null.
         if (right instanceof CalendarSystem) {
            return ascending ? -1 : 1;
         }

         if (right == null) {
            return ascending ? -1 : 1;
         }
      } else if (left instanceof Double) {
         if (right instanceof String) {
            return ascending ? -1 : 1;
         }

         boolean rightIsDouble = right instanceof Double;
         if (rightIsDouble || right instanceof Integer || right instanceof Long) {
            // A Double against a Double goes straight to compareNumbers; Integer and Long operands
            // are first turned into doubles.
            if (rightIsDouble) {
               return ascending ? com.google.android.gms.internal.ads.zi.compareNumbers((Double)left, (Double)right) : com.google.android.gms.internal.ads.zi.compareNumbers((Double)right, (Double)left);
            }

            if (right instanceof Integer) {
               return ascending ? com.google.android.gms.internal.ads.zi.compareNumbers((Double)left, intToDouble((Integer)right)) : com.google.android.gms.internal.ads.zi.compareNumbers(intToDouble((Integer)right), (Double)left);
            }

            return ascending ? com.google.android.gms.internal.ads.zi.compareNumbers((Double)left, longToDouble((Long)right)) : com.google.android.gms.internal.ads.zi.compareNumbers(longToDouble((Long)right), (Double)left);
         }

         if (right instanceof CalendarSystem) {
            return ascending ? -1 : 1;
         }

         if (right == null) {
            return ascending ? -1 : 1;
         }
      } else if (left instanceof Long) {
         if (right instanceof String) {
            return ascending ? -1 : 1;
         }

         // The long is converted to a double, and descending swaps the operand order rather than
         // the sign.
         if (right instanceof Double) {
            return ascending ? com.google.android.gms.internal.ads.zi.compareNumbers(longToDouble((Long)left), (Double)right) : com.google.android.gms.internal.ads.zi.compareNumbers((Double)right, longToDouble((Long)left));
         }

         if (right instanceof Long) {
            return ascending ? com.google.android.gms.internal.ads.zi.compareNumbers(longToDouble((Long)left), longToDouble((Long)right)) : com.google.android.gms.internal.ads.zi.compareNumbers(longToDouble((Long)right), longToDouble((Long)left));
         }

         if (right instanceof Integer) {
            return ascending ? com.google.android.gms.internal.ads.zi.compareNumbers(longToDouble((Long)left), intToDouble((Integer)right)) : com.google.android.gms.internal.ads.zi.compareNumbers(intToDouble((Integer)right), longToDouble((Long)left));
         }

         if (right instanceof CalendarSystem) {
            return ascending ? -1 : 1;
         }

         if (right == null) {
            return ascending ? -1 : 1;
         }
      } else if (left instanceof Integer) {
         if (right instanceof String) {
            return ascending ? -1 : 1;
         }

         if (right instanceof Double) {
            return ascending ? com.google.android.gms.internal.ads.zi.compareNumbers(intToDouble((Integer)left), (Double)right) : com.google.android.gms.internal.ads.zi.compareNumbers((Double)right, intToDouble((Integer)left));
         }

         if (right instanceof Long) {
            return ascending ? com.google.android.gms.internal.ads.zi.compareNumbers(intToDouble((Integer)left), longToDouble((Long)right)) : com.google.android.gms.internal.ads.zi.compareNumbers(longToDouble((Long)right), intToDouble((Integer)left));
         }

         if (right instanceof Integer) {
            // Only an Integer against an Integer skips the double conversion and compares the int
            // values directly.
            return ascending ? androidx.activity.e0.compareInts(((Integer)left).intValue(), ((Integer)right).intValue()) : androidx.activity.e0.compareInts(((Integer)right).intValue(), ((Integer)left).intValue());
         }

         if (right instanceof CalendarSystem) {
            return ascending ? -1 : 1;
         }

         if (right == null) {
            return ascending ? -1 : 1;
         }
      } else if (left instanceof CalendarSystem) {
         // When ascending, CalendarSystem values sort after strings and numbers and before null.
         if (right instanceof String) {
            return !ascending ? -1 : 1;
         }

         if (right instanceof Double) {
            return !ascending ? -1 : 1;
         }

         if (right instanceof Long) {
            return !ascending ? -1 : 1;
         }

         if (right instanceof Integer) {
            return !ascending ? -1 : 1;
         }

         if (right instanceof CalendarSystem) {
            // Two CalendarSystem values are ordered by compareWith, with the operands swapped when
            // descending.
            return ascending ? ((CalendarSystem)left).compareWith((CalendarSystem)right) : ((CalendarSystem)right).compareWith((CalendarSystem)left);
         }

         if (right == null) {
            return ascending ? -1 : 1;
         }
      } else if (left == null) {
         return !ascending ? -1 : 1;
      }

      // Reached when the pair matches no case above, for example a String against a value of some
      // other type; it then returns 1 when ascending.
      return !ascending ? -1 : 1;
   }
}
