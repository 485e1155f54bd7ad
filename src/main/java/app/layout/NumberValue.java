/*
 * Wraps one double as an immutable formula operand and converts it to the other forms the formula
 * code asks for: a truth value, a Range built from its plain text, and text for formulas. The same
 * double is stored in two fields, value and number. countHits returns 3 for numbers, and sameAs
 * relies on that tag before casting the other operand.
 */
package app.layout;

import app.util.ListUtil;
import android.support.v4.media.c_2;
import app.chart3.ChartHelper;
import com.google.android.gms.internal.ads.zi;

public final class NumberValue extends BaseValue {

   /**
    * Gives type code 30 when the value is a whole number from 0 to 65535, and 31 otherwise: 12.0
    * gives 30, while 12.5, -1 or 70000 give 31. The int cast truncates, so the equality test is
    * what rejects fractions.
    */
   @Override
   public final byte getTypeCode() {
      int rawValue = (int) value;
      return (byte) ((value == rawValue && rawValue >= 0 && rawValue <= 65535) ? 30 : 31);
   }

   public static final NumberValue ZERO = new NumberValue(0);
   public static final NumberValue ONE = new NumberValue(1);
   /** What a formula cell not yet calculated reads as. */
   public static final NumberValue DEFAULT = ZERO;

   public final double value;
   /** The value under the name the colour scales read it by. */
   public final double number;

   public NumberValue(final double value) {
      this.value = value;
      this.number = value;
   }

   @Override
   public final NumberValue getEntry(int titleLength, ReferenceWalker caller) { return this;}

   @Override
   public final Range getRange(ReferenceWalker decompile) { return new Range(zi.toPlainText(value)); }

   /**
    * Any non-zero value, negative included, reads as true; NaN also reads as true, since NaN != 0
    * holds.
    */
   @Override
   public final BooleanLiteral getSpan(ReferenceWalker decompiler) { return this.value != 0 ? BooleanLiteral.trueValue : BooleanLiteral.falseValue; }

   public final double getValue() {
      return value;
   }

   @Override
   public final String toText(FormulaDecompiler decompiler) {
      if (decompiler != null) {
         final StringBuilder builder = new StringBuilder(16);
         decompiler.appendNumber(value, builder);
         return ListUtil.asString(builder);
      } else {
         final double absValue = Math.abs(value);
         return value >= 1e21 || absValue <= 1e-21 ? Double.toString(value) : ChartHelper.formatNumber(value);
      }
   }

   @Override
   public final void appendTo(final StringBuilder builder, FormulaDecompiler decompiler) {
      if (decompiler != null) {
         decompiler.appendNumber(value, builder);
      } else {
         final double absValue = Math.abs(value);
         builder.append(value >= 1e21 || absValue <= 1e-21 ? Double.toString(value) : ChartHelper.toPlainString(value));
      }
   }

   @Override
   public final int countHits() {
      return 3;
   }

   @Override
   public final Object snapshot() {
      return value;
   }

   public final boolean isZero() {
      return value == 0.0;
   }

   public final int sign() {
      if (c_2.isZeroOrNaN(value))
         return 0;

      return value > 0 ? 1 : -1;
   }

   /** Compare the values of two numbers. */
   @Override
   public final boolean sameAs(TextCursor other) {
      // The other operand is cast only when its countHits is 3, the tag this class returns. Values
      // compare with ==, so 0.0 matches -0.0 and a NaN matches only its own instance.
      if (other == this) {
         return true;
      } else if (other.countHits() == 3) {
         return ((NumberValue) other).value == this.value;
      } else {
         return false;
      }
   }

   @Override
   public final String toString() {
      return Double.toString(value);
   }
}
