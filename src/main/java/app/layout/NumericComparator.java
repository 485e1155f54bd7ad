/*
 * Tests numbers against a fixed operand with an operator code set at construction. matches first
 * turns a typed value into a double and then hands it to test.
 */
package app.layout;

public final class NumericComparator
{
  public final int op;
  public double operand = 0.0D;
  
  public NumericComparator(double paramDouble, int paramInt)
  {
    op = paramInt;
    operand = paramDouble;
  }
  
  public final boolean test(double value)
  {
    int i = op;
    double d = operand;
    boolean bool;
    // Codes are 1 equal, 2 greater, 3 at least, 4 less, 5 at most, 6 always true and 8 not equal;
    // any other code gives false. A NaN value passes only codes 6 and 8.
    switch (i)
    {
    case 8: 
      if (value != d) {
        bool = true;
      } else {
        bool = false;
      }
      break;
    case 6: 
      bool = true;
      break;
    case 5: 
      if (value <= d) {
        bool = true;
      } else {
        bool = false;
      }
      break;
    case 4: 
      if (value < d) {
        bool = true;
      } else {
        bool = false;
      }
      break;
    case 3: 
      if (value >= d) {
        bool = true;
      } else {
        bool = false;
      }
      break;
    case 2: 
      if (value > d) {
        bool = true;
      } else {
        bool = false;
      }
      break;
    case 1: 
      if (value == d) {
        bool = true;
      } else {
        bool = false;
      }
      break;
    default: 
      bool = false;
      break;
    }
    return bool;
  }
  
  public final boolean matches(int paramInt, Object paramObject, boolean paramBoolean)
  {
    double d;
    // Type 14 must hold a Double and type 9 an Integer, or the cast throws. Type 16 is turned into
    // a serial number with the given flag. Types 3 and 18 pass without a comparison, and every
    // other type fails.
    if (paramInt == 14)
    {
      d = ((Double)paramObject).doubleValue();
    }
    else if (paramInt == 9)
    {
      d = ((Integer)paramObject).intValue();
    }
    else
    {
      if (paramInt == 16) {
        return test(ErrorValues.toSerial((CalendarSystem)paramObject, paramBoolean));
      }
      if ((paramInt == 3) || (paramInt == 18)) {
        return true;
      }
      return false;
    }
    return test(d);
  }
}
