/*
 * Scans formula text in its constructor, using the parser's own text when input is null. It takes
 * the list and decimal separators from the parser's character set, runs preprocess into a buffer,
 * then steps scanToken over the result, flushes the parse state and hands the encoded text to
 * finish. Characters pass through unmapped, and numbers go through oa_2.withoutFloatNoise.
 */
package app.layout;

import app.util.ListUtil;
import app.locale.CharSet;
import com.google.android.gms.internal.measurement.oa_2;

public final class StringFormulaNode extends FormulaScanner {

   public StringFormulaNode(final MarkupParser2 parser, final String input) {
      super(parser);

      final char[] rawCharacters = (input == null ? parser.text : input).toCharArray();
      final int countRawCharacters = rawCharacters.length;

      final MarkupParser2 parser2 = super.parser;
      CharSet bitflags = parser2.tagContext.charSet;
      super.listSeparator = bitflags.listSeparator;
      super.decimalSeparator = bitflags.decimalSeparator;

      final StringBuilder encoded1 = new StringBuilder(countRawCharacters + 0);
      super.preprocess(countRawCharacters, encoded1, rawCharacters);

      final char[] characters = ListUtil.asString(encoded1).toCharArray();
      // encoded1 is emptied after its preprocessed text is copied out, because the parse state
      // built next receives it as a working buffer.
      encoded1.setLength(0);

      final int length = characters.length;
      final StringBuilder encoded2 = new StringBuilder(length + 0);
      final StringParseState state2 = new StringParseState(parser2, encoded1, encoded2);

      super.scanState.position = (short) -1;
      // each scan step returns the index where the next one starts
      for (int state = 0; state < length; state = super.scanToken(characters, state, length, state2)) {
      }

      state2.flush(0, false);
      super.finish(state2, ListUtil.asString(encoded2));
   }

   @Override
   public final char[] mapCharacters(char[] chars, int[] widthsLow, int[] widthsHigh) {
      return chars;
   }

   @Override
   public final double convertNumber(double d) {
      return oa_2.withoutFloatNoise(d);
   }
}
