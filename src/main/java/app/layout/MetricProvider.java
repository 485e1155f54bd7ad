package app.layout;

/**
 * Maps index ranges along a sheet axis to lengths. The end index is inclusive in the shown
 * callers.
 */
public interface MetricProvider {
   void applyScale(int[] values);

   double getRatio(int start, int end);

   double getValue(int start, int end);

   int getIndex(int start, int end);

   int getSize(int index);

   double getScaled(int index);

   /** The size of the rows or columns from start to end, in inches. */
   default double getRangeSize(int start, int end) {
      return getRatio(start, end);
   }

   /** The width of a column in inches (getScaled). */
   default double columnWidth(int column) {
      return getScaled(column);
   }
}
