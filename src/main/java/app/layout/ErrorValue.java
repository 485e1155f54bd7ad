/*
 * Represents the seven spreadsheet error constants as shared operands, one nested final subclass
 * each, which supply the text, byte code, number and Range of their error. The base class fixes
 * how every error behaves in a formula tree. Errors are leaves: they report themselves as finished
 * operands, refuse children, and normalize or convert to a tree as themselves. Encoded, an error
 * takes two bytes, which measure counts and encode writes. fromString, fromCode and codeToString
 * translate between text, codes and the constants, and their mapping agrees with each subclass's
 * getCode and getText.
 */
package app.layout;

import app.lookup.EnumMaps;

public abstract class ErrorValue extends BaseValue implements TextNode {
   public final static DivZeroError DIV0 = new DivZeroError();
   public final static NotAvailableError NOT_AVAILABLE = new NotAvailableError();
   /** #N/A under the name the parser uses. */
   public static final NotAvailableError NA = NOT_AVAILABLE;
   public final static NameError NAME = new NameError();
   public final static NullError NULL = new NullError();
   public final static NumError NUM = new NumError();
   public final static RefError REF = new RefError();
   public final static ValueError VALUE = new ValueError();
   /**
    * Entry order must match the cases in fromString: index 0 is #DIV/0! and maps to DIV0, and
    * index 6 is #VALUE! and maps to VALUE.
    */
   public final static EnumMaps ERROR_STRINGS = new EnumMaps("#DIV/0!", "#N/A", "#NAME?", "#NULL!", "#NUM!", "#REF!", "#VALUE!");
    
   @Override
   public final boolean isOperand() {
      return true;
   }

   @Override
   public final boolean isOperator() {
      return false;
   }

   @Override
   public final boolean isDone() {
      return true;
   }

   /**
    * Writes the type byte 28 and then this error's code at buffer.capacity, which serves as the
    * write position. The byte array needs two free slots there, or the store throws
    * ArrayIndexOutOfBoundsException. For NAME the bytes are 28, 29.
    */
   @Override
   public final TextNode encode(final char[] opCoders, final ParseContext context, final GrowableBuffer buffer) {
      ((byte[]) buffer.values)[buffer.capacity++] = 28;
      ((byte[]) buffer.values)[buffer.capacity++] = this.getCode();
      return this;
   }

   @Override
   public final void appendFormula(final char[] opCoders, final ParseContext context, final StringBuilder builder) {
      builder.append(this.getText());
   }

   @Override
   public final void appendTo(final StringBuilder builder) {
      builder.append(this.getText());
   }
    
   @Override
   public final TextNode measure(final char[] opCoders, final ParseContext context, final GrowableBuffer queryState) {
      // Counts the same two bytes that encode writes, so a buffer sized from measure holds the
      // encoded error.
      queryState.capacity += 2;
      return this;
   }

   @Override
   public final TextNode normalize(final char[] opCoders, final ParseContext context) {
      return this;
   }

   /**
    * Compares by identity; fromString and fromCode hand out the static constants, so errors
    * obtained from them match only when they are the same kind.
    */
   @Override
   public final boolean sameAs(TextCursor other) {
      return other == this;
   }

   /**
    * An error is a leaf operand, so any child is reported through the context and refused.
    */
   @Override
   public final boolean validateChild(TextNode child, final ParseContext context) {
      context.errorWrapString("ERROR operand should not have child.");
      return false;
   }

   @Override
   public final TextCursor toTree(char[] opCoders, final ParseContext context) {
      return this;
   }

   @Override
   public final Object readValue(ReferenceWalker decompile) {
      return this.getText();
   }

   @Override
   public final BooleanLiteral getSpan(ReferenceWalker decompile) {
      return null;
   }

   @Override
   public final NumberValue getEntry(int titleLength, ReferenceWalker caller) {
      return null;
   }

   /**
    * Each nested subclass fixes this number, and the seven give the distinct values 1 (NULL) to 7
    * (NOT_AVAILABLE).
    */
   public abstract NumberValue toNumber();

   /**
    * Errors rank 64 by default; among the nested subclasses, only RefError overrides this, with
    * 32.
    */
   @Override
   public int rank() { return 64; }

   public abstract byte getCode();

   public abstract String getText();

   @Override
   public final String toText(FormulaDecompiler decompiler) {
      final String text;
      if (decompiler == null) {
         text = this.getText();
      } else {
         text = this.getText();
         decompiler.noteUnsupported(text);
      }
      return text;
   }

   @Override
   public final void appendTo(final StringBuilder builder, FormulaDecompiler decompiler) {
      final String text;
      if (decompiler == null) {
         text = this.getText();
      } else {
         text = this.getText();
         decompiler.noteUnsupported(text);
      }
      builder.append(text);
   }

   /**
    * The snapshot is the code byte, boxed as a Byte, not the text that readValue gives.
    */
   @Override
   public final Object snapshot() {
      return this.getCode();
   }

   @Override
   public final byte getTypeCode() {
      return 28;
   }

   @Override
   public final int countHits() {
      return 0;
   }

   @Override
   public final String toString() {
      return this.getText();
   }

   /** The error a text names, as fromString reads it; null for any other text. */
   public static ErrorValue parse(final String text) {
      return fromString(text);
   }

   /**
    * Returns the shared constant whose text equals errorString, or null. The bounds 4 to 7 span
    * the shortest text, #N/A, and the longest, #DIV/0!, so strings of other lengths skip the
    * lookup. The length test runs before charAt, so an empty string gives null instead of
    * throwing; a null string throws NullPointerException. Example: "#REF!" has length 5, starts
    * with '#', and sits at index 5, giving REF.
    */
   public static ErrorValue fromString(final String errorString) {
      if (errorString.length() >= 4 && errorString.charAt(0) == '#' && errorString.length() <= 7) {
         final int index = ERROR_STRINGS.indexOf(errorString);
         switch (index) {
         case 0:
            return DIV0;
         case 1:
            return NOT_AVAILABLE;
         case 2:
            return NAME;
         case 3:
            return NULL;
         case 4:
            return NUM;
         case 5:
            return REF;
         case 6:
            return VALUE;
         // Any index outside 0 to 6, such as one for a string that starts with '#' but is no error
         // text, gives null.
         default:
            return null;
         }
      } else {
         return null;
      }
   }

   /**
    * Reverses getCode: for each of the seven constants, fromCode(c.getCode()) returns c; for
    * example, 42 gives NOT_AVAILABLE. Any other byte gives null.
    */
   public static ErrorValue fromCode(final byte error) {
      switch (error) {
         case 23:
            return ErrorValue.REF;
         case 7:
            return ErrorValue.DIV0;
         case 42:
            return ErrorValue.NOT_AVAILABLE;
         case 29:
            return ErrorValue.NAME;
         case 15:
            return ErrorValue.VALUE;
         case 0:
            return ErrorValue.NULL;
         case 36:
            return ErrorValue.NUM;
         default:
            return null;
      }
   }

   /** The text of an error code, as the .xls formula decompiler writes an error constant. */
   public static String toText(final byte error) {
      return codeToString(error);
   }

   /**
    * Uses the same code-to-text pairs as the subclasses' getCode and getText, so for the seven
    * codes the result equals fromCode(code).getText(); other bytes give null.
    */
   public static String codeToString(final byte error) {
      switch (error) {
         case 23:
            return "#REF!";
         case 7:
            return "#DIV/0!";
         case 42:
            return "#N/A";
         case 29:
            return "#NAME?";
         case 15:
            return "#VALUE!";
         case 0:
            return "#NULL!";
         case 36:
            return "#NUM!";
         default:
               return null;
      }
   }

   /**
    * Each nested class supplies its constant's text, code, number and Range. Here toNumber builds
    * a new NumberValue on each call, while NullError returns the shared NumberValue.ONE.
    */
   public final static class DivZeroError extends ErrorValue {
      @Override
      public final String getText() {
         return "#DIV/0!";
      }

      @Override
      public final byte getCode() {
         return 7;
      }

      @Override
      public final NumberValue toNumber() {
         return new NumberValue(2.0);
      }

      @Override
      public final Range getRange(ReferenceWalker decompile) {
         return Range.DIV0;
      }
   }

   public final static class NotAvailableError extends ErrorValue {
      @Override
      public final String getText() {
         return "#N/A";
      }

      @Override
      public final byte getCode() {
         return 42;
      }

      @Override
      public final NumberValue toNumber() {
         return new NumberValue(7.0);
      }

      @Override
      public final Range getRange(ReferenceWalker decompile) {
         return Range.NA;
      }
   }

   public final static class NameError extends ErrorValue {
      @Override
      public final String getText() {
         return "#NAME?";
      }

      @Override
      public final byte getCode() {
         return 29;
      }

      @Override
      public final NumberValue toNumber() {
         return new NumberValue(5.0);
      }

      @Override
      public final Range getRange(ReferenceWalker decompile) {
         return Range.NAME;
      }
   }

   public final static class NullError extends ErrorValue {
      @Override
      public final String getText() {
         return "#NULL!";
      }

      @Override
      public final byte getCode() {
         return 0;
      }

      @Override
      public final NumberValue toNumber() {
         return NumberValue.ONE;
      }

      @Override
      public final Range getRange(ReferenceWalker decompile) {
         return Range.NULL_REF;
      }
   }

   public final static class NumError extends ErrorValue {
      @Override
      public final String getText() {
         return "#NUM!";
      }

      @Override
      public final byte getCode() {
         return 36;
      }

      @Override
      public final NumberValue toNumber() {
         return new NumberValue(6.0);
      }

      @Override
      public final Range getRange(ReferenceWalker decompile) {
         return Range.NUM;
      }
   }

   public final static class RefError extends ErrorValue {
      @Override
      public final String getText() {
         return "#REF!";
      }

      @Override
      public final byte getCode() {
         return 23;
      }

      @Override
      public final NumberValue toNumber() {
         return new NumberValue(4.0);
      }

      @Override
      public final Range getRange(ReferenceWalker decompile) {
         return Range.REF;
      }

      @Override
      public final int rank() { return 32; }
   }

   public final static class ValueError extends ErrorValue {
      @Override
      public final String getText() {
         return "#VALUE!";
      }

      @Override
      public final byte getCode() {
         return 15;
      }

      @Override
      public final NumberValue toNumber() {
         return new NumberValue(3.0);
      }

      @Override
      public final Range getRange(ReferenceWalker decompile) {
         return Range.VALUE;
      }


   }

}
