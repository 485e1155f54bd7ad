/*
 * Models the tokens of a formula that refer to other books, names or add-ins. Each token can print
 * itself, report a size or link type, and resolve against a ParseContext into the token that is
 * actually written. The resolved token is often an ExternIndexToken, an entry of the workbook's
 * record table. Tokens can also render their reference as byte blocks wrapped in
 * RevisionExtraData, built by the static encode helpers. Several resolve methods cache their
 * result in the context under the token's name, so equal names share one index.
 */
package app.layout;

import app.text.StringUtil;
import app.util.ListUtil;

public abstract class FormulaToken {
   public abstract int getSize(ParseContext context);

   public RefRange getRef(ParseContext context) {
      return null;
   }

   public abstract void appendTo(StringBuilder builder);

   /**
    * The type of the link the token's book is (ExternalLink.type: 0 another book, 1 the workbook
    * itself, 2 add-in functions, 3 and 4 DDE and OLE), read through its sheet reference; -1 when it
    * names none.
    */
   public int getValueType(ParseContext context) {
      RefRange ref = this.getRef(context);
      return ref == null ? -1 : context.settings.colorPalette.getRecord(ref.bookIndex & 0xffff).type;
   }

   public int resolveKind(ParseContext context) {
      return this.getValueType(context);
   }

   public boolean tryAppendTo(ParseContext context, StringBuilder builder) {
      this.appendTo(builder);
      return true;
   }

   /**
    * For a token that does not override writeTo, the token returned here must override writeTo
    * itself. Otherwise the default writeTo resolves again and calls itself on the result.
    * ExternIndexToken and RevisionExtraData meet this by returning themselves.
    */
   public abstract FormulaToken resolve(ParseContext context);

   public FormulaToken writeTo(ParseContext context, GrowableBuffer buffer) {
      FormulaToken token = this.resolve(context);
      return token.writeTo(context, buffer);
   }

   public abstract FormulaToken.RevisionExtraData toValueData(ParseContext context);

   public abstract FormulaToken.RevisionExtraData toArrayData(ParseContext context);

   /**
    * Only ExternIndexToken overrides this, so calling it on any other token throws EncodeException
    * with code 5.
    */
   public short getIndex() {
      throw new EncodeException("Internal error: unparsed reference-" + this, 5);
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      this.appendTo(builder);
      return ListUtil.asString(builder);
   }

   public static ExternIndexToken newIndexToken(short value) {
      return new ExternIndexToken(value);
   }

   /**
    * Lays out the name's bytes, then a single byte 1, then the sheet's bytes, with a null sheet
    * written as an empty string. toBytes is asked to leave data.length + 1 leading bytes free, and
    * those are filled here.
    */
   public static byte[] encodeNameRef(String name, String sheetName) {
      byte[] data = TextNode2.toBytes(0, 0, name);
      String sheet = sheetName == null ? "" : sheetName;
      byte[] buffer = TextNode2.toBytes(data.length + 1, 0, sheet);
      System.arraycopy(data, 0, buffer, 0, data.length);
      buffer[data.length] = 1;
      return buffer;
   }

   // A single sheet name ends with marker 2; two different names are both written.
   public static byte[] encodeSheetRange(String firstSheet, String lastSheet, String flag) {
      // An empty first argument becomes the fixed pair {1, 2}, the same pair that starts
      // encodeEmpty.
      byte[] data = StringUtil.isEmpty(firstSheet)
         ? new byte[]{1, 2}
         : TextNode2.toBytes(0, 0, firstSheet);
      byte[] buffer;
      // One-sheet path: the second name follows the 1 marker, and the slot toBytes leaves at the
      // end (its second argument is 1) is overwritten with 2.
      if (StringUtil.areEqual(lastSheet, flag) || StringUtil.isEmpty(flag)) {
         String sheet = lastSheet == null ? "" : lastSheet;
         buffer = TextNode2.toBytes(data.length + 1, 1, sheet);
         System.arraycopy(data, 0, buffer, 0, data.length);
         buffer[data.length] = 1;
         buffer[buffer.length - 1] = 2;
      } else {
         // Two-sheet path: the second name is framed as in the one-sheet path but ends with 1. It
         // is then copied in front of the third name's bytes.
         byte[] buffer2 = TextNode2.toBytes(data.length + 1, 1, lastSheet);
         System.arraycopy(data, 0, buffer2, 0, data.length);
         buffer2[data.length] = 1;
         buffer2[buffer2.length - 1] = 1;
         buffer = TextNode2.toBytes(buffer2.length, 0, flag);
         System.arraycopy(buffer2, 0, buffer, 0, buffer2.length);
      }

      return buffer;
   }

   public static byte[] encodeEmpty() {
      return new byte[]{1, 2, 0};
   }

   /**
    * firstRow and lastRow are used as sheet positions for settings.getSheet, and each sheet's
    * sheetId is stored as a short.
    */
   public static byte[] encodeArea(int firstRow, int lastRow, ParseContext context) {
      byte[] buffer;
      if (StringUtil.isEmpty("")) {
         if (firstRow == lastRow) {
            // One sheet gives six bytes: {1, 2, 0}, then the sheetId at offsets 3 and 4, then a
            // closing 2. For example, firstRow = lastRow = 2 writes the sheetId of sheet 2 into
            // bytes 3 and 4.
            buffer = new byte[]{1, 2, 0, 0, 0, 2};
         } else {
            buffer = new byte[]{
               1, 2, 0, 0, 0, 0, 0, 0
            };
            // A range gives eight bytes, with the last sheet's sheetId at offset 6 and the first
            // sheet's at offset 3, written just below.
            ListUtil.putShort(6, (short)context.settings.getSheet(lastRow).sheetId, buffer);
         }

         ListUtil.putShort(3, (short)context.settings.getSheet(firstRow).sheetId, buffer);
      } else if (firstRow == lastRow) {
         buffer = TextNode2.toBytes(0, 4, "");
         buffer[buffer.length - 1] = 2;
         ListUtil.putShort(buffer.length - 3, (short)context.settings.getSheet(firstRow).sheetId, buffer);
      } else {
         // These layouts count back from the end of the buffer. The first sheetId sits 5 bytes and
         // the last sheetId 2 bytes before the end.
         buffer = TextNode2.toBytes(0, 6, "");
         ListUtil.putShort(buffer.length - 5, (short)context.settings.getSheet(firstRow).sheetId, buffer);
         ListUtil.putShort(buffer.length - 2, (short)context.settings.getSheet(lastRow).sheetId, buffer);
      }

      return buffer;
   }

   /**
    * Stands for the workbook's add-in link. It has a fixed size of 2 and always declines
    * tryAppendTo.
    */
   public static final class AddinToken extends FormulaToken {
      @Override
      public final int getSize(ParseContext context) {
         return 2;
      }

      // Reuses the last add-in link, or registers a new one.
      @Override
      public final FormulaToken resolve(ParseContext context) {
         Workbook2 workbook = context.settings;
         ValueList table = workbook.colorPalette;

         // Scans from the last link toward the first, so when several add-in links exist, the one
         // with the highest index is reused.
         for (int i = table.size() - 1; i > -1; i--) {
            if (table.getRecord(i).isAddinRef()) {
               return FormulaToken.newIndexToken((short)workbook.recordTable.getOrAddRange(i));
            }
         }

         // No add-in link exists yet, so a type 2 link is appended. The new record points at its
         // index, size() - 1, with 65534 for both of its other bounds. For example, with three
         // links and none for add-ins, the new link gets index 3.
         ExternalLink record = new ExternalLink();
         record.type = 2;
         table.addEntry(record);
         short ref = (short)workbook.recordTable.addRecord(table.size() - 1, 65534, 65534);
         return FormulaToken.newIndexToken(ref);
      }

      @Override
      public final RevisionExtraData toValueData(ParseContext context) {
         return new RevisionExtraData(FormulaToken.encodeEmpty());
      }

      @Override
      public final RevisionExtraData toArrayData(ParseContext context) {
         return new RevisionExtraData(FormulaToken.encodeSheetRange("", "", ""));
      }

      @Override
      public final void appendTo(StringBuilder builder) {
         builder.append("ADDIN");
      }

      @Override
      public final boolean tryAppendTo(ParseContext context, StringBuilder builder) {
         return false;
      }

      @Override
      public final String toString() {
         return "ADDIN";
      }
   }

   /**
    * Already resolved: a position in settings.recordTable, stored as a short, that is written as
    * two bytes.
    */
   public static final class ExternIndexToken extends FormulaToken {
      public final short index;

      public ExternIndexToken(short index) {
         this.index = index;
      }

      @Override
      public final short getIndex() {
         return this.index;
      }

      @Override
      public final int getSize(ParseContext context) {
         int record = context.settings.recordTable.getRecord(this.index).bookIndex;
         // Masking with 0xffff reads the book index as an unsigned 16-bit value. The result is 1
         // when that index equals firstSheetIndex, and otherwise the linked book's type field.
         return (record & '\uffff') == context.settings.firstSheetIndex ? 1 : context.settings.colorPalette.getRecord(record & '\uffff').type;
      }

      @Override
      public final RefRange getRef(ParseContext context) {
         RefRange record = context.settings.recordTable.getRecord(this.index);
         return record;
      }

      @Override
      public final void appendTo(StringBuilder builder) {
         builder.append("ExternIndex[").append(this.index).append(']');
      }

      /**
       * Returns false, and appends nothing, when the record's book is firstSheetIndex or its link
       * type is 1 or 2. Only other links print as ExternIndex[n].
       */
      @Override
      public final boolean tryAppendTo(ParseContext context, StringBuilder builder) {
         int externIndex = context.settings.recordTable.getRecord(this.index).bookIndex & '\uffff';
         if (externIndex == context.settings.firstSheetIndex) {
            return false;
         } else {
            ExternalLink link = context.settings.colorPalette.getRecord(externIndex);
            if (link.type != 1 && link.type != 2) {
               this.appendTo(builder);
               return true;
            } else {
               return false;
            }
         }
      }

      @Override
      public final FormulaToken resolve(ParseContext context) {
         return this;
      }

      @Override
      public final FormulaToken writeTo(ParseContext context, GrowableBuffer buffer) {
         // Writes the index at position capacity and then moves capacity on by 2. This method
         // tracks capacity rather than the size field that RevisionExtraData.writeTo uses.
         int order = buffer.capacity;
         ListUtil.putShort(order, this.index, (byte[])buffer.values);
         buffer.capacity = order + 2;
         return this;
      }

      @Override
      public final RevisionExtraData toValueData(ParseContext context) {
         RefRange ref = context.settings.recordTable.getRecord(this.index);
         ExternalLink link = context.settings.colorPalette.getRecord(ref.bookIndex & '\uffff');
         if (link.isInternal()) {
            return new RevisionExtraData(FormulaToken.encodeEmpty());
         } else {
            String name = null;
            // The sheet name is taken only when the link has sheet names and the first sheet is
            // below 65534, the bound that AddinToken writes. Otherwise a null sheet is encoded,
            // which encodeNameRef writes as empty.
            if (link.hasSheetNames() && (ref.firstSheet & '\uffff') < 65534) {
               name = link.sheetNames[ref.firstSheet & '\uffff'];
            }

            return new RevisionExtraData(FormulaToken.encodeNameRef(link.target, name));
         }
      }

      @Override
      public final RevisionExtraData toArrayData(ParseContext context) {
         RefRange ref = context.settings.recordTable.getRecord(this.index);
         ExternalLink link = context.settings.colorPalette.getRecord(ref.bookIndex & '\uffff');
         if (link.isInternal()) {
            return new RevisionExtraData(FormulaToken.encodeArea(ref.firstSheet & '\uffff', ref.lastSheet & '\uffff', context));
         } else {
            String firstSheet = null;
            String lastSheet = null;
            if (link.hasSheetNames() && (ref.firstSheet & '\uffff') < 65534) {
               firstSheet = link.sheetNames[ref.firstSheet & '\uffff'];
               // Passes null for the last sheet when both bounds are equal, so that only one name
               // is supplied for a single-sheet reference.
               lastSheet = ref.lastSheet == ref.firstSheet ? null : link.sheetNames[ref.lastSheet & '\uffff'];
            }

            return new RevisionExtraData(FormulaToken.encodeSheetRange(link.target, firstSheet, lastSheet));
         }
      }
   }

   /**
    * An unresolved reference to sheets firstRow to lastRow of the external link at externIndex.
    * The row fields index that link's sheetNames and the workbook's sheets.
    */
   public static final class ExternalAreaToken extends FormulaToken {
      public final int externIndex;
      public final String name;
      public final int firstRow;
      public final int lastRow;

      public ExternalAreaToken(int externIndex, int firstRow, int lastRow, String name) {
         this.name = name;
         this.externIndex = externIndex;
         this.firstRow = firstRow;
         this.lastRow = lastRow;
      }

      @Override
      public final int getSize(ParseContext context) {
         return context.settings.colorPalette.getRecord(this.externIndex).type;
      }

      @Override
      public final RefRange getRef(ParseContext context) {
         return new RefRange(this.externIndex, this.firstRow, this.lastRow);
      }

      @Override
      public final void appendTo(StringBuilder builder) {
         builder.append(this.name).append("(ExternIndex[").append(this.externIndex).append('-').append(this.firstRow).append(':').append(this.lastRow).append("])");
      }

      @Override
      public final FormulaToken resolve(ParseContext context) {
         // A cached entry is reused only if it is an ExternIndexToken. Anything else under the
         // same name is replaced by a new record from findRecord.
         FormulaToken cached = context.cachedToken(this.name);
         if (cached == null || !(cached instanceof ExternIndexToken)) {
            short value = (short)context.settings.recordTable.findRecord(this.externIndex, this.firstRow, this.lastRow, true);
            cached = FormulaToken.newIndexToken(value);
            context.cache.put(this.name, cached);
         }

         return cached;
      }

      @Override
      public final RevisionExtraData toValueData(ParseContext context) {
         ExternalLink link = context.settings.colorPalette.getRecord(this.externIndex);
         // Internal links encode as the fixed empty block. Other links encode their target with
         // the first sheet's name, so firstRow must be a valid index into sheetNames.
         return link.isInternal()
            ? new RevisionExtraData(FormulaToken.encodeEmpty())
            : new RevisionExtraData(FormulaToken.encodeNameRef(link.target, link.sheetNames[this.firstRow]));
      }

      @Override
      public final RevisionExtraData toArrayData(ParseContext context) {
         ExternalLink link = context.settings.colorPalette.getRecord(this.externIndex);
         return link.isInternal()
            ? new RevisionExtraData(FormulaToken.encodeArea(this.firstRow, this.lastRow, context))
            : new RevisionExtraData(FormulaToken.encodeSheetRange(link.target, link.sheetNames[this.firstRow], link.sheetNames[this.lastRow]));
      }
   }

   public static final class ExternalNameToken extends FormulaToken {
      public final int externIndex;
      public final String name;
      public final String firstName;
      public final String lastName;

      public ExternalNameToken(int externIndex, String name, String firstName, String lastName) {
         this.name = name;
         this.externIndex = externIndex;
         this.firstName = firstName;
         this.lastName = lastName;
      }

      @Override
      public final int getSize(ParseContext context) {
         return context.settings.colorPalette.getRecord(this.externIndex).type;
      }

      @Override
      public final void appendTo(StringBuilder builder) {
         builder.append(this.name);
      }

      @Override
      public final FormulaToken resolve(ParseContext context) {
         FormulaToken cached = context.cachedToken(this.name);
         // If createAreaRef returns a token that is not an ExternIndexToken, it is still cached,
         // but the next resolve builds it again.
         if (cached == null || !(cached instanceof ExternIndexToken)) {
            cached = FormulaPtgs.createAreaRef(context, this.name, this.externIndex, this.firstName, this.lastName, true);
            context.cache.put(this.name, cached);
         }

         return cached;
      }

      @Override
      public final RevisionExtraData toValueData(ParseContext context) {
         ExternalLink link = context.settings.colorPalette.getRecord(this.externIndex);
         return link.isInternal()
            ? new RevisionExtraData(FormulaToken.encodeEmpty())
            : new RevisionExtraData(FormulaToken.encodeNameRef(link.target, this.firstName));
      }

      @Override
      public final RevisionExtraData toArrayData(ParseContext context) {
         ExternalLink link = context.settings.colorPalette.getRecord(this.externIndex);
         // An internal link is encoded with an empty book part, {1, 2}, followed by the two names.
         // Otherwise the link's target is used as the book part.
         return link.isInternal()
            ? new RevisionExtraData(FormulaToken.encodeSheetRange("", this.firstName, this.lastName))
            : new RevisionExtraData(FormulaToken.encodeSheetRange(link.target, this.firstName, this.lastName));
      }

      @Override
      public final String toString() {
         return this.name;
      }
   }

   public static final class ExternalSheetNameToken extends FormulaToken {
      public final String name;
      public final String sheetName;
      public final String firstArea;
      public final String lastArea;

      public ExternalSheetNameToken(String name, String sheetName, String firstArea, String lastArea) {
         this.name = name;
         this.sheetName = sheetName;
         this.firstArea = firstArea;
         this.lastArea = lastArea;
      }

      @Override
      public final int getSize(ParseContext context) {
         // Reports size 0 whatever the context holds, unlike the tokens that look up a link type.
         return 0;
      }

      @Override
      public final void appendTo(StringBuilder builder) {
         builder.append(this.name);
      }

      @Override
      public final FormulaToken resolve(ParseContext context) {
         FormulaToken cached = context.cachedToken(this.name);
         // Caching follows the same rule as the other named tokens: only a cached ExternIndexToken
         // short-circuits the call to resolveExternalRef.
         if (cached == null || !(cached instanceof ExternIndexToken)) {
            cached = FormulaPtgs.resolveExternalRef(context, this.name, this.sheetName, this.firstArea, this.lastArea, true);
            context.cache.put(this.name, cached);
         }

         return cached;
      }

      @Override
      public final RevisionExtraData toValueData(ParseContext context) {
         // The book part is sheetName after ExternalLink.normalizeName, not a link target from the
         // palette. No context lookup happens.
         return new RevisionExtraData(FormulaToken.encodeNameRef(ExternalLink.normalizeName(0, this.sheetName, true), this.firstArea));
      }

      @Override
      public final RevisionExtraData toArrayData(ParseContext context) {
         return new RevisionExtraData(FormulaToken.encodeSheetRange(ExternalLink.normalizeName(0, this.sheetName, true), this.firstArea, this.lastArea));
      }

      @Override
      public final String toString() {
         return this.name;
      }
   }

   /**
    * Already-encoded bytes: data from offset for length bytes. It resolves to itself and is its
    * own value and array data.
    */
   public static final class RevisionExtraData extends FormulaToken {
      public final byte[] data;
      public final int offset;
      public final int length;

      public RevisionExtraData(byte[] data) {
         this.data = data;
         this.offset = 0;
         this.length = data.length;
      }

      public RevisionExtraData(int offset, byte[] data, int length) {
         this.data = data;
         this.offset = offset;
         this.length = length;
      }

      @Override
      public final int getSize(ParseContext context) {
         return 0;
      }

      @Override
      public final void appendTo(StringBuilder builder) {
         builder.append("RevisionExtraData");
      }

      @Override
      public final boolean tryAppendTo(ParseContext context, StringBuilder builder) {
         this.appendTo(builder);
         return true;
      }

      @Override
      public final FormulaToken resolve(ParseContext context) {
         return this;
      }

      @Override
      public final RevisionExtraData toValueData(ParseContext context) {
         return this;
      }

      @Override
      public final RevisionExtraData toArrayData(ParseContext context) {
         return this;
      }

      @Override
      public final FormulaToken writeTo(ParseContext context, GrowableBuffer buffer) {
         // Appends at buffer.size and advances size by length. Nothing grows the array here, so
         // values must already hold size + length bytes, or arraycopy throws
         // IndexOutOfBoundsException.
         System.arraycopy(this.data, this.offset, (byte[])buffer.values, buffer.size, this.length);
         buffer.size += this.length;
         return this;
      }

      @Override
      public final String toString() {
         return "RevisionExtraData";
      }
   }

   public static final class SameToken extends FormulaToken {
      @Override
      public final int getSize(ParseContext context) {
         return 5;
      }

      @Override
      public final void appendTo(StringBuilder builder) {
         builder.append("SAME");
      }

      @Override
      public final FormulaToken resolve(ParseContext context) {
         // Resolves through the context's self link rather than a named entry. The size is fixed
         // at 5.
         return context.resolveSelfLink(true);
      }

      @Override
      public final RevisionExtraData toValueData(ParseContext context) {
         return new RevisionExtraData(FormulaToken.encodeEmpty());
      }

      @Override
      public final RevisionExtraData toArrayData(ParseContext context) {
         return new RevisionExtraData(FormulaToken.encodeSheetRange("", "", ""));
      }

      @Override
      public final String toString() {
         return "SAME";
      }
   }

   public static final class TextToken extends FormulaToken {
      public final String text;

      public TextToken(String text) {
         this.text = text;
      }

      @Override
      public final int getSize(ParseContext context) {
         return 3;
      }

      @Override
      public final void appendTo(StringBuilder builder) {
         builder.append(this.text);
      }

      @Override
      public final FormulaToken resolve(ParseContext context) {
         // The text is looked up as a name in the context. The size is fixed at 3.
         return context.resolveName(this.text, true);
      }

      @Override
      public final RevisionExtraData toValueData(ParseContext context) {
         // Encodes the text as the book part with an empty sheet, giving the text's bytes followed
         // by the marker 1.
         return new RevisionExtraData(FormulaToken.encodeNameRef(this.text, ""));
      }

      @Override
      public final RevisionExtraData toArrayData(ParseContext context) {
         return new RevisionExtraData(FormulaToken.encodeSheetRange(this.text, "", ""));
      }

      @Override
      public final String toString() {
         return this.text;
      }
   }
}
