/*
 * Compiles a format pattern into a FormatNode tree, splitting it at ';' into up to four segments.
 * compile reads the characters once and copies a rewritten form of the current segment into a
 * buffer. Meanwhile the instance fields (state, simpleMode, eraSeen, needsFullForm, decimalPos and
 * the prefix and suffix nodes) record what the segment contains. At each ';' and at the end,
 * createNode turns the buffer into a node chosen by those fields, after a lookup in
 * context.formatCache. Bracketed conditions become one NumericComparator per segment, and several
 * segments are joined into a PiecewiseFunction with default conditions filled in.
 */
package app.layout;

import java.util.HashMap;
import numbers.NumberParser;
import numbers.Settings;
import app.locale.CharSet;
import app.util.ListUtil;

public final class PatternCompiler {
  /**
   * The scan stops once four ';'-ended segments are built, so for "a;b;c;d;e" the text "e" is
   * ignored, while "a;b;c;d" still yields four segments because the last one is built after the
   * loop.
   */
  private static final int MAX_SEGMENTS = 4;

  // parser states
  private static final int STATE_TEXT = 1;
  private static final int STATE_NUMBER = 2;
  private static final int STATE_DATE = 3;
  private static final int STATE_FRACTION = 4;
  private static final int STATE_SCIENTIFIC = 5;
  /**
   * The starting state; createNode's default branch handles it and STATE_TEXT alike by returning a
   * FractionDigitFormat.
   */
  private static final int STATE_GENERAL = 7;

  // comparison operators of a "[...]" condition
  private static final int OPERATOR_EQUAL = 1;
  private static final int OPERATOR_GREATER_THAN = 2;
  private static final int OPERATOR_GREATER_EQUAL = 3;
  private static final int OPERATOR_LESSER_THAN = 4;
  private static final int OPERATOR_LESSER_EQUAL = 5;
  /**
   * Used when an operator ends the pattern, and as the operator of the last default comparator
   * that compile fills in; its operand there is 0 or 2.
   */
  private static final int OPERATOR_UNKNOWN = 6;
  private static final int OPERATOR_NOT_EQUAL = 8;

  /**
   * Per-segment classification that the scan moves out of STATE_GENERAL as tokens appear;
   * createNode switches on it to pick the node class.
   */
  public int state = STATE_GENERAL;
  /**
   * Stays true only while nothing in the segment needs the general translators; '%', '_', '*', a
   * second '.', five m's, "ddd", "a/p" and a decimal separator inside quotes all clear it.
   */
  public boolean simpleMode = true;
  /**
   * Set by the seven-character match in the 'G'/'g' case; it makes createNode build a
   * RealFormatter from prefixNode and suffixNode.
   */
  public boolean eraSeen = false;
  /**
   * Set in fraction state by '?', '0', '#' or any other digit, as in the denominator of "# ?/8";
   * createNode then returns a NumberPattern.
   */
  public boolean needsFullForm = false;
  /**
   * Index in the rewritten buffer, not in the pattern, where the first '.' goes; -1 means no '.'
   * yet. For "0.00" it is 1, so createNode finds placeholders at indices 0 and 2.
   */
  public int decimalPos = -1;

  /**
   * prefixNode holds the text before the seven-character match; suffixNode is built from the
   * segment text after it by a recursive createNode call.
   */
  public ExpressionEvaluator prefixNode;
  public ExpressionEvaluator suffixNode;

  /**
   * Supplies the separator symbols, the format cache and the default format, and is set as
   * tagContext on every MarkupParser2 this class creates.
   */
  public final DateValue context;

  public PatternCompiler(DateValue context) {
    this.context = context;
    short dow = context.dayOfWeek;
  }

  /** The per-segment scan state, as the first segment starts it. */
  private void resetSegmentState() {
    // Called at the start of compile and after each ';', so flags from one segment never carry
    // into the next; the context and its cache are left as they are.
    state = STATE_GENERAL;
    simpleMode = true;
    eraSeen = false;
    needsFullForm = false;
    decimalPos = -1;
    prefixNode = null;
    suffixNode = null;
  }

  /**
   * Compiles pattern to node.  If cache is true, cache the compiled pattern
   * for later reuse.
   * @param cache if true, cache to context
   */
  public final FormatNode compile(String pattern, boolean cache) {
    // One parser per segment collects the tag data (sizeValue, level, color) that createNode
    // reads; a new one replaces it after each ';'.
    MarkupParser2 markupParser = new MarkupParser2();
    markupParser.tagContext = context;
    // Each pattern starts from the first segment's state, not from where the last compile ended.
    resetSegmentState();

    // A lone date letter, digit placeholder or '@' returns at once without the cache; any other
    // single character goes through the normal scan.
    if (pattern.length() == 1) {
      switch (pattern.charAt(0)) {
        case 'y':
        case 'Y':
        case 'M':
        case 'D':
        case 'd':
        case 'h':
        case 'H':
        case 'm':
        case 's':
        case 'S':
          return new SingleCharNode(markupParser, pattern);
        case '0':
        case '#':
          return new DecimalPattern(markupParser, pattern);
        case '@':
          return new FractionDigitFormat(markupParser, pattern);
      }
    }

    CharSet cs = context.symbols;
    char decimalSeparator = cs.decimalSeparator;
    char groupingSeparator = cs.groupingSeparator;

    final char[] chars = pattern.toCharArray();
    int segmentStart = 0;
    int segmentCount = 0;
    // Both arrays are indexed by segment number; comparators[k] stays null unless segment k had a
    // bracketed condition.
    FormatNode[] trees = new FormatNode[MAX_SEGMENTS];
    NumericComparator[] comparators = new NumericComparator[MAX_SEGMENTS];
    // Rewritten text of the current segment; cleared after each ';'.
    StringBuilder temp = new StringBuilder(chars.length);
    FormatNode node = null;

    int i = 0;
    scan:
    while (i < chars.length) {
      char ch = chars[i];
      switch (ch) {
        // A doubled quote adds nothing; otherwise the quoted text is copied with both quotes, and
        // an unclosed quote copies everything to the end of the pattern.
        case '"':
          ++i;
          if (i < chars.length && chars[i] == '"') { // double quote.
            ++i;
            continue;
          }
          temp.append('"');
          for (; i < chars.length; ++i) {
            ch = chars[i];
            temp.append(ch);
            if (ch == '"') {
              ++i;
              continue scan;
            }
            if (simpleMode) {
              if (ch == decimalSeparator) {
                simpleMode = false;
              }
            }
          }
          continue;
        // The backslash is copied together with the next character; a backslash at the very end is
        // copied alone.
        case '\\':
          temp.append('\\');
          if (++i < chars.length) {
            if (simpleMode) {
              if (chars[i] == decimalSeparator) {
                simpleMode = false;
              }
            }
            temp.append(chars[i]);
            ++i;
          }
          continue;
        // j looks at the character after '['; if '[' is the last character, it is skipped and
        // nothing is copied.
        case '[': {
          int j = i + 1;
          if (j < chars.length) {
            int lesserMark;
            ch = chars[j];
            switch (ch) {
              case 'm':
              case 'M':
                if (markupParser.matchMagenta(chars, j, chars.length)) {
                  // A match makes the scan skip the tag by resuming eight characters past j.
                  i = j + 8;
                  continue scan;
                }
                // fall through: elapsed time
              case 'h':
              case 'H':
              case 's':
              case 'S':
                // Only '[' and the letter are copied here; the rest of the bracket is copied by
                // the normal scan.
                state = STATE_DATE;
                simpleMode = false;
                temp.append('[');
                temp.append(chars[j]);
                i = j + 1;
                continue scan;
              case '<':
                // Reads a one- or two-character operator; for "[<=100]" lesserMark becomes
                // OPERATOR_LESSER_EQUAL and j ends on '1'.
                if (++j >= chars.length) {
                  lesserMark = OPERATOR_UNKNOWN;
                  break;
                }
                ch = chars[j];
                if (ch == '=') {
                  ++j;
                  lesserMark = OPERATOR_LESSER_EQUAL;
                } else if (ch == '>') {
                  ++j;
                  lesserMark = OPERATOR_NOT_EQUAL;
                } else {
                  lesserMark = OPERATOR_LESSER_THAN;
                }
                break;
              case '>':
                if (++j >= chars.length) {
                  lesserMark = OPERATOR_UNKNOWN;
                  break;
                }
                if (chars[j] == '=') {
                  ++j;
                  lesserMark = OPERATOR_GREATER_EQUAL;
                } else {
                  lesserMark = OPERATOR_GREATER_THAN;
                }
                break;
              case '=':
                ++j;
                lesserMark = OPERATOR_EQUAL;
                break;
              default:
                // parseTag returns the index at which the scan resumes and appends to temp; two
                // particular sizeValue results force date state.
                i = markupParser.parseTag(j, chars.length, temp, false, chars);
                short sizeValue = markupParser.sizeValue;
                if (sizeValue == -3072 || sizeValue == -2048) {
                  state = STATE_DATE;
                }
                continue scan;
            }
            // the condition's operand runs up to ']'
            for (i = j; i < chars.length; ++i) {
              if (chars[i] == ']') {
                break;
              }
            }
            double number = 0.0;
            if (i < chars.length) {
              try {
                String key = new String(chars, j, i - j);
                key = key.trim();
                number = NumberParser.parse(key);
              } catch (Exception e) {
                // not a number: the operand stays 0
              }
              ++i;
            }
            // The condition text is never copied into temp, and a later condition in the same
            // segment replaces an earlier one.
            comparators[segmentCount] = new NumericComparator(number, lesserMark);
            continue;
          }
          i = j;
          continue;
        }
        case 'G':
        case 'g': {
          // On the first match in a segment, the text so far becomes prefixNode and era mode
          // starts; later matches are only skipped, seven characters at a time.
          if (com.google.android.gms.internal.ads.zi.isGeneralAt(chars, i)) {
            if (!eraSeen) {
              if (temp.length() > 0) {
                prefixNode = createNode(markupParser, ListUtil.toText(temp));
                temp.setLength(0);
              }
              state = STATE_GENERAL;
              eraSeen = true;
            }
            i += 7;
            continue;
          }
          // A run of g's becomes "GG" when shorter than three and "GGGG" otherwise, and each
          // following e becomes 'y', so "ggge" gives "GGGGy".
          int j = i + 1;
          while (j < chars.length) {
            ch = chars[j];
            if ((ch | 32) == 'g') {
              ++j;
            } else {
              break;
            }
          }
          state = STATE_DATE;
          short sizeValue = markupParser.sizeValue;
          int mode = Settings.mode;
          if (j - i < 3) {
            temp.append("GG");
          } else {
            temp.append("GGGG");
          }
          for (i = j; i < chars.length && (chars[i] | 0x20) == 'e'; ++i) {
            temp.append('y');
          }
          continue;
        }
        case 'E':
        case 'e':
          // After digit placeholders, E starts the exponent part; elsewhere it counts as a date
          // letter only before any '.'.
          if (state == STATE_NUMBER) {
            state = STATE_SCIENTIFIC;
            break;
          }
          if (decimalPos < 0) { // not in fraction portion
            state = STATE_DATE;
            temp.append(ch);
          }
          break;
        case '?':
          // '?' adds to the full-form need inside a fraction, and starts a non-simple number from
          // general or number state.
          if (state == STATE_FRACTION) {
            needsFullForm = true;
          } else if (state == STATE_GENERAL || state == STATE_NUMBER) {
            state = STATE_NUMBER;
            simpleMode = false;
          }
          break;
        case 'y':
        case 'Y':
        case 'h':
        case 'H':
          // These letters only move a general segment to date state and are copied unchanged.
          if (state == STATE_GENERAL) {
            state = STATE_DATE;
          }
          break;
        case 'S':
        case 's':
          if (state == STATE_GENERAL) {
            state = STATE_DATE;
          }
          // Copies the run of s, S and spaces; a following '.' is copied with its zeros and any
          // zero clears simpleMode, so "ss.00" stays "ss.00" but is no longer simple.
          temp.append(ch);
          while (++i < chars.length) {
            ch = chars[i];
            if (ch == '.') {
              temp.append(ch);
              ++i;
              while (i < chars.length && chars[i] == '0') {
                simpleMode = false;
                ++i;
                temp.append('0');
              }
              continue scan;
            }
            if (ch != ' ' && ch != 'S' && ch != 's') {
              continue scan;
            }
            temp.append(ch);
          }
          continue;
        case 'D':
        case 'd':
          // "d" and "dd" are copied as they are, "ddd" becomes "aaa", and four or more d's become
          // "aaaa"; three or more also clear simpleMode.
          ++i;
          if (state == STATE_GENERAL) {
            state = STATE_DATE;
          }
          if (i < chars.length && (chars[i] | 0x20) == 'd') { // dd
            if (++i >= chars.length || (chars[i] | 0x20) != 'd') {
              temp.append(chars, i - 2, 2);
            } else {  // ddd
              state = STATE_DATE;
              simpleMode = false;
              if (++i >= chars.length
                  || (chars[i] | 0x20) != 'd') { // ddd
                temp.append("aaa");
              } else { // dddd
                temp.append("aaaa");
                while (++i < chars.length
                    && (chars[i] | 0x20) == 'd') {
                  // skip further d's
                }
              }
            }
          } else {
            temp.append(chars[i - 1]);
          }
          continue;
        case 'M':
        case 'm':
          if (state == STATE_GENERAL) {
            state = STATE_DATE;
          }
          temp.append(ch);
          ++i;
          // In simple mode the whole m run is copied here and exactly five m's clear simpleMode;
          // otherwise each m goes through this case again on its own.
          if (simpleMode) {
            int mCount = 1;
            while (i < chars.length) {
              ch = chars[i];
              if ((ch | 0x20) == 'm') {
                temp.append(ch);
              } else {
                break;
              }
              ++mCount;
              ++i;
            }
            if (mCount == 5) {  // mmmmm
              simpleMode = false;
            }
          }
          continue;
        case 'a':
        case 'A':
          // "a/p" and "am/pm" are copied and mark a non-simple date; "aaa" stays "aaa", four or
          // more a's become "aaaa", and "aa" changes no state.
          temp.append(ch);
          ++i;
          if (i < chars.length) {
            ch = chars[i];
            switch (ch) {
              case '/':
                temp.append('/');
                ++i;
                if (i < chars.length) {
                  ch = chars[i];
                  if ((ch | 0x20) == 'p') {
                    state = STATE_DATE;
                    simpleMode = false;
                    temp.append(ch);
                    ++i;
                  }
                }
                break;
              case 'a':
              case 'A':
                temp.append(ch);
                ++i;
                if (i < chars.length && (chars[i] | 0x20) == 'a') {
                  state = STATE_DATE;
                  simpleMode = false;
                  ++i; // check the next one
                  if (i < chars.length && (chars[i] | 0x20) == 'a') {
                    temp.append("aa");
                    while (++i < chars.length
                        && (chars[i] | 0x20) == 'a') {
                      // more a's
                    }
                  } else {
                    temp.append("a");
                  }
                }
                break;
              case 'm':
              case 'M':
                if (i + 3 < chars.length && chars[i + 1] == '/'
                    && (chars[i + 2] | 0x20) == 'p'
                    && (chars[i + 3] | 0x20) == 'm') {
                  state = STATE_DATE;
                  simpleMode = false;
                  temp.append(chars, i, 4);
                  i += 4;
                }
                break;
            }
            continue;
          }
          continue;
        case '_':
          // special: _ = blank + "directive"
          if (++i < chars.length) {
            simpleMode = false;
            temp.append('_');
            ch = chars[i];
            temp.append(ch);
            i++;
          }
          continue;
        case ';': {
          // The raw segment text, not the rewritten buffer, is the cache key, so identical
          // segments in different patterns share one node.
          String text = new String(chars, segmentStart, i - segmentStart);
          markupParser.text = text;
          node = context.formatCache == null ? null : (FormatNode) context.formatCache.get(text);
          if (node == null) {
            String segment = ListUtil.toText(temp);
            ExpressionEvaluator created = createNode(markupParser, segment);
            if (cache) {
              context.formatCache.put(markupParser.text, created);
            }
            node = created;
          }
          temp.setLength(0);
          markupParser = new MarkupParser2();
          markupParser.tagContext = context;
          // The buffer, parser and flags start fresh for the next segment before the node is
          // stored at its index.
          resetSegmentState();
          trees[segmentCount] = node;
          ++segmentCount;
          if (segmentCount >= MAX_SEGMENTS) {
            i = chars.length;
            continue;
          }
          ++i;
          segmentStart = i;
          continue;
        }
        case '/':
          // After digit placeholders, '/' turns the number into a fraction; elsewhere it marks a
          // non-simple date when the two characters on each side match the two-character
          // constants.
          if (state == STATE_NUMBER) {
            state = STATE_FRACTION;
          } else if (i > 1 && i + 2 < chars.length
              && chars[i - 2] == Constants.SLASH_PREFIX[0] && chars[i - 1] == Constants.SLASH_PREFIX[1]
              && chars[i + 1] == Constants.SLASH_SUFFIX[0] && chars[i + 2] == Constants.SLASH_SUFFIX[1]) {
            state = STATE_DATE;
            simpleMode = false;
          }
          break;
        case '@':
          state = STATE_TEXT;
          break;
        case '%':
          simpleMode = false;
          break;
        case '.':
          // The first '.' records where it falls in temp; a second one clears simpleMode.
          if (decimalPos > -1) {
            simpleMode = false;
            break;
          }
          decimalPos = temp.length();
          break;
        case '0':
        case '#':
          // Once a number has begun, another placeholder clears simpleMode; in a fraction it sets
          // needsFullForm.
          switch (state) {
            case STATE_NUMBER:
              simpleMode = false;
              break;
            case STATE_FRACTION:
              needsFullForm = true;
              break;
            case STATE_GENERAL:
              state = STATE_NUMBER;
              if (simpleMode) {
                // From general state in simple mode, the whole run of 0, #, '.' and ',' is read
                // here while the three flags are tracked.
                boolean leadingMark = i == 0;
                boolean multipleZero;
                boolean singleDecimalPoint;
                boolean emptyWholeNumber;

                if (ch == '0') {
                  if (decimalPos <= -1) {
                    multipleZero = true;
                    singleDecimalPoint = true;
                    emptyWholeNumber = false;
                  } else {
                    singleDecimalPoint = false;
                    multipleZero = false;
                    emptyWholeNumber = true;
                  }
                } else {
                  multipleZero = decimalPos > -1;
                  singleDecimalPoint = true;
                  emptyWholeNumber = true;
                }

                temp.append(ch);

                for (++i; i < chars.length; ++i) {
                  ch = chars[i];
                  if (ch == '0') {
                    if (decimalPos <= -1) {
                      multipleZero = true;
                      emptyWholeNumber = false;
                    } else {
                      if (multipleZero) {
                        simpleMode = false;
                      }
                      singleDecimalPoint = false;
                    }
                  } else if (ch == '#') {
                    if (decimalPos > -1) {
                      multipleZero = true;
                    } else if (multipleZero) {
                      simpleMode = false;
                    }
                  } else if (ch == '.') {
                    if (decimalPos > -1) {
                      simpleMode = false;
                    } else {
                      decimalPos = temp.length();
                      multipleZero = false;
                    }
                  } else if (ch != ',') {
                    break;
                  }
                  temp.append(ch);
                }
                // A run that starts the pattern and reaches its end stays simple. For "#.0x", '#'
                // sets emptyWholeNumber, and since 'x' follows the run, simpleMode is cleared.
                if (simpleMode
                    && (emptyWholeNumber || decimalPos > -1 && singleDecimalPoint)
                    && (!leadingMark || i < chars.length)) {
                  simpleMode = false;
                }
                continue scan;
              }
              break;
          }
          break;
        case '*':
          // Like '_', the '*' and its next character are copied as a pair, and a trailing '*' is
          // dropped.
          if (++i < chars.length) {
            simpleMode = false;
            temp.append('*');
            ch = chars[i];
            temp.append(ch);
            i++;
          }
          continue;
        // A calendar prefix, B1 (Gregorian) or B2 (Hijri), is dropped: dates are written in the
        // Gregorian calendar.
        case 'B':
        case 'b':
          // A 'B' not followed by 1 or 2 is copied as ordinary text.
          if (i + 1 < chars.length && (chars[i + 1] == '1' || chars[i + 1] == '2')) {
            i += 2;
            continue;
          }
          break;
        default:
          // In "# ?/8" the '8' reaches this branch in fraction state and sets needsFullForm.
          if (!needsFullForm
              && state == STATE_FRACTION
              && ch >= '0' && ch <= '9') {
            needsFullForm = true;
          }
      }
      // Characters whose case ends with break are copied here unchanged.
      temp.append(chars[i]);
      ++i;
    }
    // Builds the last segment unless four are already done; with no ';' the whole pattern is the
    // cache key.
    if (segmentCount < MAX_SEGMENTS) {
      String text = segmentCount == 0 ? pattern
          : new String(chars, segmentStart, i - segmentStart);
      markupParser.text = text;
      node = context.formatCache == null ? null : (FormatNode) context.formatCache.get(text);
      if (node == null) {
        String segment = ListUtil.toText(temp);
        ExpressionEvaluator created = createNode(markupParser, segment);
        if (cache) {
          context.formatCache.put(markupParser.text, created);
        }
        node = created;
      }
      trees[segmentCount] = node;
      ++segmentCount;
    }
    if (segmentCount > 1) {
      int nullCount = 0;
      int nullPos = -1;
      for (int j = 0; j < segmentCount; ++j) {
        if (comparators[j] == null) {
          ++nullCount;
          nullPos = j;
        }
      }
      FormatNode[] treeImage;
      NumericComparator[] comparatorImage;
      FormatNode otherwise;
      // When every segment has a condition, the arrays are trimmed to the segment count and there
      // is no fallback.
      if (nullCount == 0) {  // every segment has its own condition
        if (segmentCount < MAX_SEGMENTS) {
          treeImage = new FormatNode[segmentCount];
          comparatorImage = new NumericComparator[segmentCount];
          System.arraycopy(trees, 0, treeImage, 0, segmentCount);
          System.arraycopy(comparators, 0, comparatorImage, 0, segmentCount);
        } else {
          treeImage = trees;
          comparatorImage = comparators;
        }
        otherwise = null;
      } else if (nullCount == 1) { // the segment without condition becomes the fallback
        otherwise = trees[nullPos];
        treeImage = new FormatNode[segmentCount - 1];
        comparatorImage = new NumericComparator[segmentCount - 1];
        if (nullPos > 0) {
          System.arraycopy(trees, 0, treeImage, 0, nullPos);
          System.arraycopy(comparators, 0, comparatorImage, 0, nullPos);
        }
        if (nullPos < segmentCount - 1) {
          System.arraycopy(trees, nullPos + 1, treeImage, nullPos, segmentCount - nullPos - 1);
          System.arraycopy(comparators, nullPos + 1, comparatorImage, nullPos, segmentCount - nullPos - 1);
        }
      } else {  // fill the comparators
        // With two or more segments lacking a condition, defaults are filled in from the segment
        // count.
        switch (segmentCount) {
          case 2:
            // A second segment that is a format-less FractionDigitFormat becomes the fallback, and
            // the first gets an OPERATOR_UNKNOWN comparator with operand 1; otherwise the two
            // segments get ">=0" and "<0".
            if (trees[1].getType() == 1
                && !((FractionDigitFormat) trees[1]).hasFormat()) {
              otherwise = trees[1];
              treeImage = new FormatNode[] {trees[0]};
              comparatorImage = new NumericComparator[] {
                  new NumericComparator(1.0, OPERATOR_UNKNOWN)};
            } else {
              treeImage = new FormatNode[] {trees[0], trees[1]};
              comparatorImage = new NumericComparator[] {
                  new NumericComparator(0.0, OPERATOR_GREATER_EQUAL),
                  new NumericComparator(0.0, OPERATOR_LESSER_THAN)};
              otherwise = null;
            }
            break;
          case 3:
            if (trees[2].getType() != 1
                || ((FractionDigitFormat) trees[2]).hasFormat()) {
              treeImage = new FormatNode[] {trees[0], trees[1], trees[2]};
              // One of the first two segments has its own condition and keeps it, the other gets 0
              // with the default operator, and the third gets OPERATOR_UNKNOWN; for "[>100]" first
              // this gives (100,GT), (0,LT), (2,UNKNOWN).
              if (nullCount < segmentCount && comparators[2] == null) {
                comparatorImage = new NumericComparator[3];
                if (comparators[0] != null) {
                  comparatorImage[0] = comparators[0];
                  comparatorImage[1] = new NumericComparator(0.0,
                      OPERATOR_LESSER_THAN);
                  comparatorImage[2] = new NumericComparator(
                      comparators[0].operand == 0.0 ? 0.0 : 2.0,
                      OPERATOR_UNKNOWN);
                } else {
                  comparatorImage[0] = new NumericComparator(0.0,
                      OPERATOR_GREATER_THAN);
                  comparatorImage[1] = comparators[1];
                  comparatorImage[2] = new NumericComparator(
                      comparators[1].operand == 0.0 ? 0.0 : 2.0,
                      OPERATOR_UNKNOWN);
                }
              } else {
                comparatorImage = new NumericComparator[] {
                    new NumericComparator(0.0, OPERATOR_GREATER_THAN),
                    new NumericComparator(0.0, OPERATOR_LESSER_THAN),
                    new NumericComparator(0.0, OPERATOR_UNKNOWN)};
              }
              otherwise = null;
            } else {
              // A format-less FractionDigitFormat third segment becomes the fallback, and only the
              // first two segments get comparators.
              otherwise = trees[2];
              treeImage = new FormatNode[] {trees[0], trees[1]};
              if (nullCount < segmentCount) {
                comparatorImage = new NumericComparator[2];
                if (comparators[0] != null) {
                  comparatorImage[0] = comparators[0];
                  comparatorImage[1] = new NumericComparator(
                      comparators[0].operand == 0.0 ? 0.0 : 2.0,
                      OPERATOR_UNKNOWN);
                } else {
                  comparatorImage[0] = new NumericComparator(0.0,
                      OPERATOR_GREATER_EQUAL);
                  if (comparators[1] != null) {
                    comparatorImage[1] = comparators[1];
                  } else {
                    comparatorImage[1] = new NumericComparator(0.0,
                        OPERATOR_UNKNOWN);
                  }
                }
              } else {
                comparatorImage = new NumericComparator[] {
                    new NumericComparator(0.0, OPERATOR_GREATER_EQUAL),
                    new NumericComparator(0.0, OPERATOR_UNKNOWN)};
              }
            }
            break;
          case 4: // 4-th is the fallback
            // The fourth segment is always the fallback; conditions the first two lack become ">0"
            // and "<0", and the third gets OPERATOR_UNKNOWN with operand 0 only when every given
            // operand is 0.
            otherwise = trees[3];
            treeImage = new FormatNode[] {trees[0], trees[1], trees[2]};
            if (comparators[0] != null) {
              comparatorImage = new NumericComparator[3];
              comparatorImage[0] = comparators[0];
              if (comparators[1] != null) {
                comparatorImage[1] = comparators[1];
                comparatorImage[2] = new NumericComparator(
                    comparators[0].operand == 0.0
                        && comparators[1].operand == 0.0 ? 0.0 : 2.0,
                    OPERATOR_UNKNOWN);
              } else {
                comparatorImage[1] = new NumericComparator(0.0,
                    OPERATOR_LESSER_THAN);
                comparatorImage[2] = new NumericComparator(
                    comparators[0].operand == 0.0 ? 0.0 : 2.0,
                    OPERATOR_UNKNOWN);
              }
            } else if (comparators[1] != null) {
              comparatorImage = new NumericComparator[] {
                  new NumericComparator(0.0, OPERATOR_GREATER_THAN),
                  comparators[1],
                  new NumericComparator(
                      comparators[1].operand == 0.0 ? 0.0 : 2.0,
                      OPERATOR_UNKNOWN)};
            } else {
              comparatorImage = new NumericComparator[] {
                  new NumericComparator(0.0, OPERATOR_GREATER_THAN),
                  new NumericComparator(0.0, OPERATOR_LESSER_THAN),
                  new NumericComparator(0.0, OPERATOR_UNKNOWN)};
            }
            break;
          default:
            treeImage = trees;
            comparatorImage = comparators;
            otherwise = null;
        }
      }
      // The combined node gets a fresh parser whose text is the whole pattern and is cached under
      // it, next to the per-segment entries.
      markupParser = new MarkupParser2();
      markupParser.tagContext = context;
      markupParser.text = pattern;
      PiecewiseFunction function = new PiecewiseFunction(markupParser, treeImage, comparatorImage, otherwise);
      if (cache) {
        context.formatCache.put(pattern, function);
      }
      node = function;
    }
    return node;
  }

  /**
   * Picks the node class for one rewritten segment from the parser's tag data and the flags the
   * scan left, and can call itself once to build an era suffix.
   */
  public final ExpressionEvaluator createNode(MarkupParser2 markupParser, String segment) {
    // These two sizeValue results give a NumericNode whatever the state, and a positive level
    // wraps it with withLevel.
    if (markupParser.sizeValue == -3072
        || markupParser.sizeValue == -2048) {
      NumericNode nn = new NumericNode(markupParser, segment, 0);
      if (markupParser.level > 0) {
        return nn.withLevel();
      }
      return nn;
    }
    if (eraSeen) {
      // Non-empty text after the match becomes suffixNode; clearing eraSeen first makes the
      // recursive call take the normal path.
      if (segment.length() > 0) {
        eraSeen = false;
        suffixNode = createNode(markupParser, segment);
      } else {
        if (prefixNode == null) {
          // An empty era segment with no prefix, level 0 and the default Color2 falls back to the
          // context's default format.
          boolean emptyStyle = false;
          if (markupParser.level == 0) {
            Color2 defaultStyle = new Color2();
            Color2 style = markupParser.color;
            emptyStyle = defaultStyle == style
                || style != null && defaultStyle.equals(style);
          }
          if (emptyStyle) {
            return context.defaultFormat();
          }
        }
      }
      RealFormatter rf = new RealFormatter(markupParser, prefixNode, suffixNode);
      return rf;
    }
    // A '.' alone is enough to treat a general segment as a number.
    if (decimalPos > -1 && state == STATE_GENERAL) {
      state = STATE_NUMBER;
    }
    switch (state) {
      case STATE_NUMBER:
        // the decimal point needs a digit placeholder on both sides
        if (simpleMode && decimalPos > -1) {
          // "0." has decimalPos equal to length-1 and "0.x" has no placeholder after it, so both
          // go to ExpressionTranslator.
          if (decimalPos == 0 || decimalPos == segment.length() - 1) {
            simpleMode = false;
          } else {
            char ch = segment.charAt(decimalPos - 1);
            if (ch == '0' || ch == '#') {
              ch = segment.charAt(decimalPos + 1);
              if (!(ch == '0' || ch == '#')) {
                simpleMode = false;
              }
            } else {
              simpleMode = false;
            }
          }
        }
        if (simpleMode) {
          return new DecimalPattern(markupParser, segment);
        }
        return new ExpressionTranslator(markupParser, segment);
      case STATE_DATE:
        if (simpleMode) {
          // When replaceChar reports a change, the edited array is used, so lowercase h becomes H
          // in the NumericNode text.
          if (segment.length() == 1) {
            return new SingleCharNode(markupParser, segment);
          }
          char[] chars = segment.toCharArray();
          String text = ExpressionEvaluator.replaceChar(chars, chars.length, 'h', 'H')
              ? new String(chars) : segment;
          NumericNode nn = new NumericNode(markupParser, text, 0);
          if (markupParser.level > 0) {
            return nn.withLevel();
          }
          return nn;
        }
        return new GroupedNode(markupParser, segment);
      case STATE_FRACTION:
        // A fraction that needs the full form takes priority over simple mode.
        if (needsFullForm) {
          return new NumberPattern(markupParser, segment);
        }
        if (simpleMode) {
          return new DecimalPattern(markupParser, segment);
        }
        return new ExpressionTranslator(markupParser, segment);
      case STATE_SCIENTIFIC:
        return new ScientificFormat(markupParser, segment);
      // Text, general and any other state give a FractionDigitFormat.
      default:
        return new FractionDigitFormat(markupParser, segment);
    }
  }
}
