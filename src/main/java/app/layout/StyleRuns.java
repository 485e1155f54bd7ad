/*
 * Holds cell text together with style runs in one of two forms: a decoded list of spans, or raw
 * bytes with four per run giving a start position and a style index. getSpans turns either form
 * into spans over the text, adding a leading span in the default style when the first run starts
 * after 0. decodeSpans stores a decoded list, and copyFrom rebuilds the spans against another
 * workbook. sameContent compares two values in whichever form both hold.
 */
package app.layout;

import app.bytes.LittleEndian;
import app.lang.ObjectUtil;
import app.util.ListUtil;
import java.util.ArrayList;

public class StyleRuns extends TextValue {
   /**
    * Decoded runs. When this is null or empty, getSpans decodes encodedSpans instead.
    */
   public ArrayList spans;
   public byte[] encodedSpans;

   public StyleRuns() {
   }

   public StyleRuns(String name) {
      this.text = name;
      this.encodedSpans = null;
   }

   public StyleRuns(String name, byte[] encodedSpans) {
      this.text = name;
      this.encodedSpans = encodedSpans;
      this.kind = 0;
   }

   /** The runs of the text, the unstyled parts in the workbook font of that index (getSpans). */
   public final ArrayList getRuns(Workbook2 workbook, int length, int fontIndex) {
      return getSpans(workbook, length, workbook.cellStyles.styleAt(fontIndex));
   }

   /**
    * Decoded bytes are returned without being stored in spans, so each call decodes them again.
    * Null is returned when neither form is present.
    */
   public final ArrayList getSpans(Workbook2 workbook, int length, TextStyle3 style) {
      ArrayList spans = this.spans;
      if (spans != null && spans.size() != 0) {
         com.google.android.gms.internal.measurement.y0_2.fitRuns(this.spans, length, style);
         if (this.spans.size() == 0) {
            return this.spans;
         } else {
            ClassEnv first = (ClassEnv)this.spans.get(0);
            // Text before the first run gets its own span in the default style, so the runs cover
            // the text from position 0.
            if (first.start != 0) {
               ClassEnv lead = new ClassEnv(0, first.start, workbook);
               lead.getAttributes().apply(style, null);
               this.spans.add(0, lead);
            }

            return this.spans;
         }
      } else {
         byte[] encoded = this.encodedSpans;
         if (encoded != null) {
            ArrayList list = new ArrayList();
            int offset = 0;

            // Each entry holds a start position and a style index, two bytes each.
            while(offset + 4 <= encoded.length) {
               int start = LittleEndian.readUnsignedShort(offset, encoded) & 65535;
               // A start at or beyond the end of the text ends decoding. If it is the first entry,
               // the whole text becomes one span in the default style.
               if (start >= this.text.length()) {
                  if (offset == 0) {
                     ClassEnv whole = new ClassEnv(0, this.text.length(), workbook);
                     whole.getAttributes().apply(style, null);
                     ListUtil.append(whole, list);
                  }

                  return list;
               }

               if (offset == 0 && start != 0) {
                  ClassEnv lead = new ClassEnv(0, start, workbook);
                  lead.getAttributes().apply(style, null);
                  ListUtil.append(lead, list);
               }

               int styleIndex = LittleEndian.readUnsignedShort(offset + 2, encoded) & 65535;
               offset += 4;
               // A run ends where the next entry starts, or at the text end for the last entry,
               // and is clamped to the text. With text length 10 and entries (2, a), (6, b), the
               // runs are [0,2) in the default style, [2,6) and [6,10).
               int spanLength = (offset + 4 > encoded.length ? this.text.length() : 65535 & LittleEndian.readUnsignedShort(offset, encoded)) - start;
               if (start + spanLength > this.text.length()) {
                  spanLength = this.text.length() - start;
               }

               if (spanLength > 0) {
                  TextStyle3 spanStyle;
                  if (styleIndex < 0) {
                     spanStyle = null;
                  } else {
                     // Indices above 4 shift down by one, so indices 5 and 4 both select style 4.
                     if (styleIndex > 4) {
                        --styleIndex;
                     }

                     int styleCount = workbook.cellStyles.size();
                     SharedStringTable styles = workbook.cellStyles;
                     // Indices past the table fall back to the first style.
                     if (styleIndex >= styleCount) {
                        spanStyle = styles.get(0);
                     } else {
                        spanStyle = styles.get(styleIndex);
                     }
                  }

                  ClassEnv span = new ClassEnv(start, spanLength, workbook);
                  if (spanStyle != null) {
                     span.getAttributes().apply(spanStyle, null);
                  }

                  ListUtil.append(span, list);
               }
            }

            return list;
         } else {
            return null;
         }
      }
   }

   /**
    * Reads the source runs using the source cell's text length and text style. It then re-creates
    * each span in the target workbook with the same start, length and format, and clears the byte
    * form.
    */
   public void copyFrom(Cell2 source, StyleRuns runs, Cell2 target, SheetCopier copier) {
      this.text = runs.text;
      this.spans = null;
      this.encodedSpans = null;
      ArrayList list = runs.getSpans(source.sheet.workbook.sheetCounter, source.getText().length(), source.getProperties().getTextStyle());
      if (list != null) {
         this.spans = new ArrayList();

         for(int i = 0; i < list.size(); ++i) {
            ClassEnv span = (ClassEnv)list.get(i);
            ClassEnv copy = new ClassEnv(span.start, span.length, target.sheet.workbook.sheetCounter);
            copy.getAttributes().apply(span.format, null);
            ListUtil.append(copy, this.spans);
         }
      }
   }

   /**
    * Uses the same byte layout as getSpans, but style indices go to getStyle unchanged and no
    * whole-text span is added for an out-of-range first start. Null data leaves an empty list.
    */
   public final void decodeSpans(byte[] data, Cell2 cell) {
      this.encodedSpans = null;
      if (data != null) {
         ArrayList list = new ArrayList();
         int offset = 0;

         while(offset + 4 <= data.length) {
            int start = LittleEndian.readUnsignedShort(offset, data) & 65535;
            if (start >= this.text.length()) {
               this.spans = list;
               return;
            }

            Worksheet2 sheet = cell.sheet;
            if (offset == 0 && start != 0) {
               ClassEnv lead = new ClassEnv(0, start, sheet.workbook.sheetCounter);
               lead.getAttributes().apply(cell.getProperties().getTextStyle(), null);
               ListUtil.append(lead, list);
            }

            int styleIndex = LittleEndian.readUnsignedShort(offset + 2, data) & 65535;
            offset += 4;
            int end = offset + 4 > data.length ? this.text.length() : 65535 & LittleEndian.readUnsignedShort(offset, data);
            if (end > this.text.length()) {
               end = this.text.length();
            }

            if (end > start) {
               ClassEnv span = new ClassEnv(start, end - start, sheet.workbook.sheetCounter);
               span.getAttributes().apply(sheet.workbook.sheetCounter.cellStyles.getStyle(styleIndex), null);
               ListUtil.append(span, list);
            }
         }

         this.spans = list;
      } else {
         this.spans = new ArrayList();
      }
   }

   /**
    * Returns false when only the other value is a RichText. Otherwise the texts must match and
    * both values must hold the same form: byte-for-byte equal encodings, or span lists of equal
    * size whose spans match by start and attributes. Mixed forms compare unequal.
    */
   public boolean sameContent(StyleRuns other) {
      if (other instanceof RichText && !(this instanceof RichText)) {
         return false;
      } else if (!ObjectUtil.equal(this.text, other.text)) {
         return false;
      } else if (this.spans == null && other.spans == null) {
         if (this.encodedSpans == null && other.encodedSpans == null) {
            return true;
         } else if (this.encodedSpans != null && other.encodedSpans != null && this.encodedSpans.length == other.encodedSpans.length) {
            for(int i = 0; i < this.encodedSpans.length; ++i) {
               if (this.encodedSpans[i] != other.encodedSpans[i]) {
                  return false;
               }
            }

            return true;
         } else {
            return false;
         }
      } else if (this.spans != null && other.spans != null && this.spans.size() == other.spans.size()) {
         for(int i = 0; i < this.spans.size(); ++i) {
            ClassEnv span = (ClassEnv)this.spans.get(i);
            ClassEnv otherSpan = (ClassEnv)other.spans.get(i);
            if (span.start != otherSpan.start || !span.getAttributes().equalTo(otherSpan.getAttributes())) {
               return false;
            }
         }

         return true;
      } else {
         return false;
      }
   }

   @Override
   public boolean isEncoded() {
      return false;
   }

   @Override
   public boolean isSpecialized() {
      return this instanceof RichText;
   }

   @Override
   public boolean isLinear() {
      return true;
   }
}
