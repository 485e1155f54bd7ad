/*
 * Computes one statistic, chosen by functionId, over the first size values of the inherited data
 * array, and returns a NumberValue or an ErrorValue. Ids 12, 45 and 366 give the sample standard
 * deviation, 193, 195 and 364 the population one, 227 the median, and 269 the mean absolute
 * deviation. 318 gives the sum of squared deviations, 322 kurtosis and 323 skewness, and any other
 * id returns null.
 */
package app.layout;

import java.util.Arrays;

public final class StatisticFunction extends DoubleArrayPath {
   public final int functionId;

   public StatisticFunction(int capacity, int functionId) {
      // Only ids 364 and 366 pass true as the second argument to DoubleArrayPath.
      super(capacity, functionId == 364 || functionId == 366, false);
      this.functionId = functionId;
   }

   public StatisticFunction(int functionId, boolean flag) {
      super(64, functionId == 364 || functionId == 366, flag);
      this.functionId = functionId;
   }

   @Override
   public final TextCursor getResult() {
      TextCursor result;
      switch(this.functionId) {
         case 12:
         case 45:
         case 366:
            // Sample standard deviation.
            if (this.size > 1) {
               result = new NumberValue(Math.sqrt(android.support.v4.media.b_2.sumSquaredDeviations(this.data, this.size) / (double)(this.size + 0 - 1)));
            } else {
               result = ErrorValue.DIV0;
            }
            break;
         case 193:
         case 195:
         case 364:
            // Population standard deviation.
            if (this.size > 0) {
               result = new NumberValue(Math.sqrt(android.support.v4.media.b_2.sumSquaredDeviations(this.data, this.size) / (double)(this.size - 0)));
            } else {
               result = ErrorValue.DIV0;
            }
            break;
         case 227:
            if (this.size > 0) {
               // Sorts the stored values in place, so the data array stays in ascending order
               // afterwards. For example, 4, 1, 3, 2 sorts to 1, 2, 3, 4 and gives (2 + 3) / 2 =
               // 2.5.
               Arrays.sort(this.data, 0, this.size + 0);
               if (this.size % 2 == 0) {
                  int middle = this.size / 2;
                  result = new NumberValue((this.data[middle - 1] + this.data[middle]) / 2.0);
               } else {
                  result = new NumberValue(this.data[this.size / 2]);
               }
            } else {
               result = ErrorValue.NUM;
            }
            break;
         case 269:
            if (this.size > 0) {
               double mean = android.support.v4.media.b_2.average(this.data, 0, this.size);
               double deviation = 0.0;

               // For 1, 2, 3, 6 the mean is 3, the distances sum to 2 + 1 + 0 + 3 = 6, and 6 / 4
               // gives 1.5.
               for (int i = 0; i < this.size; i++) {
                  deviation += Math.abs(this.data[i] - mean);
               }

               result = new NumberValue(deviation / (double)(this.size - 0));
            } else {
               result = ErrorValue.NUM;
            }
            break;
         case 318:
            // There is no size check here, so an empty set goes straight to the helper.
            result = new NumberValue(android.support.v4.media.b_2.sumSquaredDeviations(this.data, this.size));
            break;
         case 322:
            // Kurtosis.
            if (this.size + 0 >= 4) {
               double mean = android.support.v4.media.b_2.average(this.data, 0, this.size);
               double squares = 0.0;

               for (int i = 0; i < this.size; i++) {
                  double diff = this.data[i] - mean;
                  squares += diff * diff;
               }

               // The z-scores use the sample deviation, divided by size minus 1. All-equal values
               // give 0 and so the DIV0 error.
               double deviation = Math.sqrt(squares / (double)(this.size + 0 - 1));
               if (deviation != 0.0) {
                  double sum = 0.0;

                  for (int i = 0; i < this.size; i++) {
                     double score = (this.data[i] - mean) / deviation;
                     sum += score * score * score * score;
                  }

                  double n = (double)(this.size + 0);
                  double n1 = n - 1.0;
                  double n2 = n - 2.0;
                  double n3 = n - 3.0;
                  // For n values this is n(n+1)/((n-1)(n-2)(n-3)) times the sum of fourth-power
                  // z-scores, minus 3(n-1)^2/((n-2)(n-3)). Requiring n of at least 4 keeps every
                  // divisor non-zero.
                  result = new NumberValue((n + 1.0) * n / (n1 * n2 * n3) * sum - 3.0 * n1 * n1 / (n2 * n3));
               } else {
                  result = ErrorValue.DIV0;
               }
            } else {
               result = ErrorValue.DIV0;
            }
            break;
         case 323:
            // Skewness.
            if (this.size + 0 >= 3) {
               double mean = android.support.v4.media.b_2.average(this.data, 0, this.size);
               double squares = 0.0;

               for (int i = 0; i < this.size; i++) {
                  double diff = this.data[i] - mean;
                  squares += diff * diff;
               }

               int degrees = this.size + 0 - 1;
               double deviation = Math.sqrt(squares / (double)degrees);
               if (deviation != 0.0) {
                  double sum = 0.0;

                  for (int i = 0; i < this.size; i++) {
                     double score = (this.data[i] - mean) / deviation;
                     sum += score * score * score;
                  }

                  double scaled = sum * (double)(this.size + 0);
                  // Returns n times the sum of cubed z-scores, divided by (n-2)(n-1); for n = 3
                  // that is 3 * sum / 2.
                  result = new NumberValue(scaled / (double)((this.size + 0 - 2) * degrees));
               } else {
                  result = ErrorValue.DIV0;
               }
            } else {
               result = ErrorValue.DIV0;
            }
            break;
         default:
            result = null;
      }

      return result;
   }
}
