/*
 * Turns formula records into result bytes for a path cursor. It keeps a ParseContext that
 * parseRecord may swap for a new one, and later records and applyScope calls act on that new
 * context. handleRecord forwards each record to parseRecord, which stores the bytes that getResult
 * returns. applyScope maps numbered scopes onto context calls.
 */
package app.layout;

public final class FormulaCellHandler extends Parsers.PathCursorBase {
   public ParseContext context;
   public byte[] resultBytes;
   /**
    * Built at most once, on the first record that falls back, and then shared by every later
    * fallback.
    */
   public byte[] defaultBytes;

   public FormulaCellHandler(ParseContext context) {
      this.context = context;
   }

   @Override
   public final FormulaToken2 getContext() {
      return this.context;
   }

   @Override
   public final byte[] getResult() {
      return this.resultBytes;
   }

   @Override
   public final boolean handleRecord(Object obj, byte[] data, int length) {
      this.parseRecord(0, data, length);
      return true;
   }

   // Falls back to the shared default encoding when the record cannot be resolved.
   @Override
   public final boolean parseRecord(int rowIndex, byte[] formulaRecord, int decodeFlags) {
      // When decoding gives no text, the record falls back at once. When lookupBytes returns null
      // for the decoded text, it also falls back, but the context swap on the line before stays in
      // place.
      boolean useDefault = true;
      if (android.support.v4.media.b_2.decodeFormulaText(formulaRecord) != null) {
         this.context = android.support.v4.media.b_2.contextForFlags(formulaRecord, this.context);
         this.resultBytes = this.context.lookupBytes(android.support.v4.media.b_2.decodeFormulaText(formulaRecord), false);
         useDefault = this.resultBytes == null;
      }

      if (useDefault) {
         if (this.defaultBytes == null) {
            this.defaultBytes = this.context.encodeDefault(DefaultType.FALLBACK, null);
         }

         this.resultBytes = this.defaultBytes;
      }

      return true;
   }

   @Override
   public final boolean applyScope(int scopeIndex) {
      // Scope 5, and any number outside 1 to 12, changes nothing and returns false. Every other
      // listed case returns true.
      switch (scopeIndex) {
         case 1:
            this.context.enterFirstScope();
            break;
         case 2:
            this.context.enterSecondScope();
            break;
         case 3:
            this.context.enterThirdScope();
            break;
         case 4:
            this.context.enterFourthScope();
            break;
         case 5:
         default:
            return false;
         case 6:
            this.context.enterSixthScope();
            break;
         case 7:
            this.context.enterSeventhScope();
            break;
         case 8:
            this.context.enterEighthScope();
            break;
         case 9:
            this.context.enterNinthScope();
            break;
         // Mode is set to 10 before applyMode is called.
         case 10:
            this.context.mode = 10;
            this.context.applyMode();
            break;
         case 11:
            this.context.enterEleventhScope();
            break;
         case 12:
            this.context.enterTwelfthScope();
      }

      return true;
   }
}
