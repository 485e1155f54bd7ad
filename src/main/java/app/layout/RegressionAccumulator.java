/*
 * Accumulates (value0, value1) pairs and, when asked, fits a least-squares line that predicts
 * value0 from value1. The function code selects whether the result is the intercept, the slope, or
 * a value predicted for the x read from knownXs. Points may arrive one by one or weighted, and
 * both paths update the same five sums.
 */
package app.layout;

import android.support.v4.media.c_2;
import com.google.android.gms.internal.ads.gk1;

public final class RegressionAccumulator implements AggregateAccumulator {
  public final int function;
  public final TextCursor knownXs;
  public final ReferenceWalker knownYs;
  /**
   * Despite their names, sumXY is the sum of value0, sumYY the sum of value1, sumXY2 the sum of
   * value0*value1 and sumYY2 the sum of value1 squared.
   */
  public double sumXY = 0.0;
  public double sumYY = 0.0;
  public double sumXY2 = 0.0;
  public double sumYY2 = 0.0;
  public int count = 0;

  public RegressionAccumulator(int function, ReferenceWalker knownYs, TextCursor knownXs) {
    this.function = function;
    this.knownYs = knownYs;
    this.knownXs = knownXs;
  }

  @Override
  public TextCursor emptyResult() {
    return ErrorValue.DIV0;
  }

  @Override
  public TextCursor addPoint(double value0, double value1) {
    this.count++;
    this.sumXY += value0;
    this.sumYY += value1;
    this.sumXY2 += value0 * value1;
    this.sumYY2 += value1 * value1;
    return null;
  }

  @Override
  public TextCursor addWeightedPoints(double value0, double value1, int weight) {
    // A weight of w adds the point w times, giving the same sums as w calls to addPoint.
    this.count += weight;
    this.sumXY += value0 * weight;
    this.sumXY2 += value0 * weight * value1;
    this.sumYY += value1 * weight;
    this.sumYY2 += value1 * weight * value1;
    return null;
  }

  @Override
  public TextCursor computeResult() {
    // This is count * sum(v1²) - (sum v1)², which is zero when there are no points or when all
    // value1 are equal, so the fit is undefined. For example, the points (2,1) and (4,2) give 2*5
    // - 9 = 1, and the slope is (2*10 - 3*6)/1 = 2.
    double discriminant = this.sumYY2 * this.count - this.sumYY * this.sumYY;
    if (discriminant == 0.0) {
      return ErrorValue.DIV0;
    }
    // Least-squares slope of the accumulated points
    double slope = (this.sumXY2 * this.count - this.sumYY * this.sumXY) / discriminant;
    // Codes 309 and 562 leave the switch and go on to predict a value, and any other code outside
    // 311 and 315 throws an error with code 7.
    switch (this.function) {
      case 309:
        break;
      case 562:
        break;
      default:
        throw new ErrorCodeException("Invalid function in FORECAST algorithm.", 7);
      case 311:
        // The intercept is mean(value0) - slope*mean(value1). For the example points this is 3 -
        // 2*1.5 = 0.
        return c_2.numberResult(this.sumXY / this.count - (slope * this.sumYY) / this.count);
      case 315:
        return c_2.numberResult(slope);
    }
    double offset = gk1.productOverPlus(this.sumYY, slope, this.count, this.sumXY / this.count);
    double[] predictedX = new double[1];
    ErrorValue errValue = c_2.readNumberArg(new TextCursor[] {knownXs}, knownYs, 0, predictedX, 7);
    // An error from reading the x argument is returned in place of a number.
    return errValue != null ? errValue : c_2.numberResult(predictedX[0] * slope + offset);
  }
}
