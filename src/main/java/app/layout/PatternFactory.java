/*
 * Picks and implements prefix matchers for a fixed key. create scans the key once and picks one of
 * three comparison modes: both Character case forms, ASCII case folding, or exact. It also picks
 * one of five shapes: one to four characters unrolled into fields, or an array for any other
 * length. Each matcher's indexOf compares the key with text from a start position, one character
 * at a time, and stops at the first mismatch; the multi-character matchers also stop at the end of
 * the text. The result runs from 0 to size(), and a result equal to size() means the whole key
 * matched at start.
 */
package app.layout;

/**
 * Builds {@link CharLookup} matchers for a key. A matcher's {@code indexOf} returns how many
 * leading characters of the key match the text at the given position.
 */
public final class PatternFactory {

   /**
    * Holds no state; create is static, so no instance is needed to build a matcher.
    */
   public PatternFactory() {
   }

   /**
    * Creates a matcher for the key. A key with a non-ASCII character that has distinct upper and
    * lower case forms compares both forms of every character, a key with ASCII letters compares
    * ignoring ASCII case, and any other key compares exactly.
    */
   public static final CharLookup create(String key) {
      // toCharArray returns a fresh array, so create may rewrite it in place and hand it to a
      // matcher without affecting key.
      char[] chars = key.toCharArray();
      // Only consulted when the loop finishes without returning, that is, when no character
      // outside the ASCII letters has distinct case forms.
      boolean hasAsciiLetter = false;

      for (int index = 0; index < chars.length; ++index) {
         char ch = chars[index];
         // ASCII letters are only flagged here, not converted; they are folded later by the
         // ignore-case matchers, unless a cased non-ASCII character sends the whole key down the
         // case-variant path.
         if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z')) {
            hasAsciiLetter = true;
         } else {
            char upper = Character.toUpperCase(ch);
            char lower = Character.toLowerCase(ch);
            // For digits, punctuation and uncased symbols both forms equal ch, so the scan goes
            // on. The first character whose forms differ ends the scan: the whole key becomes a
            // case-variant matcher, and characters after it are never inspected by this loop.
            if (upper != lower) {
               // Every position of a case-variant matcher gets an upper/lower pair, ASCII letters
               // included; uncased characters get two equal forms and so still compare exactly.
               // The forms for the triggering index are reused rather than recomputed.
               switch (chars.length) {
                  case 1:
                     return new CaseVariantCharMatcher(upper, lower);
                  case 2:
                     // With two characters index is 0 or 1; index 1 means chars[0] was an ASCII
                     // letter or uncased, and its pair is derived here. Example: key "aé" gives
                     // ('A','a','É','é').
                     if (index != 0) {
                        return new CaseVariantPairMatcher(Character.toUpperCase(chars[0]), Character.toLowerCase(chars[0]), upper, lower);
                     }

                     return new CaseVariantPairMatcher(upper, lower, Character.toUpperCase(chars[1]), Character.toLowerCase(chars[1]));
                  case 3:
                     // The three branches differ only in which slot receives the precomputed upper
                     // and lower.
                     if (index == 0) {
                        return new CaseVariantTriMatcher(upper, lower, Character.toUpperCase(chars[1]), Character.toLowerCase(chars[1]), Character.toUpperCase(chars[2]), Character.toLowerCase(chars[2]));
                     } else if (index == 1) {
                        return new CaseVariantTriMatcher(Character.toUpperCase(chars[0]), Character.toLowerCase(chars[0]), upper, lower, Character.toUpperCase(chars[2]), Character.toLowerCase(chars[2]));
                     } else {
                        return new CaseVariantTriMatcher(Character.toUpperCase(chars[0]), Character.toLowerCase(chars[0]), Character.toUpperCase(chars[1]), Character.toLowerCase(chars[1]), upper, lower);
                     }
                  // Same slot placement as the three-character case, spread over four slots.
                  case 4:
                     if (index == 0) {
                        return new CaseVariantQuadMatcher(upper, lower, Character.toUpperCase(chars[1]), Character.toLowerCase(chars[1]), Character.toUpperCase(chars[2]), Character.toLowerCase(chars[2]), Character.toUpperCase(chars[3]), Character.toLowerCase(chars[3]));
                     } else if (index == 1) {
                        return new CaseVariantQuadMatcher(Character.toUpperCase(chars[0]), Character.toLowerCase(chars[0]), upper, lower, Character.toUpperCase(chars[2]), Character.toLowerCase(chars[2]), Character.toUpperCase(chars[3]), Character.toLowerCase(chars[3]));
                     } else if (index == 2) {
                        return new CaseVariantQuadMatcher(Character.toUpperCase(chars[0]), Character.toLowerCase(chars[0]), Character.toUpperCase(chars[1]), Character.toLowerCase(chars[1]), upper, lower, Character.toUpperCase(chars[3]), Character.toLowerCase(chars[3]));
                     } else {
                        return new CaseVariantQuadMatcher(Character.toUpperCase(chars[0]), Character.toLowerCase(chars[0]), Character.toUpperCase(chars[1]), Character.toLowerCase(chars[1]), Character.toUpperCase(chars[2]), Character.toLowerCase(chars[2]), upper, lower);
                     }
                  // Only keys of five or more characters reach here, since lengths 1 to 4 returned
                  // above and an empty key never enters the loop body.
                  default:
                     // chars becomes the upper case forms, lowerChars the lower case forms
                     char[] lowerChars = new char[chars.length];
                     // Positions before index were seen by the scan but not converted, so both
                     // forms are computed here.
                     for (int i = 0; i < index; ++i) {
                        lowerChars[i] = Character.toLowerCase(chars[i]);
                        chars[i] = Character.toUpperCase(chars[i]);
                     }

                     // Reuses the forms already computed for the triggering character.
                     chars[index] = upper;
                     lowerChars[index] = lower;

                     // Positions after index were never looked at by the scan; they are converted
                     // the same way whatever their case behaviour.
                     for (int i = index + 1; i < chars.length; ++i) {
                        lowerChars[i] = Character.toLowerCase(chars[i]);
                        chars[i] = Character.toUpperCase(chars[i]);
                     }

                     // The matcher keeps both arrays; chars now holds upper forms, not the key's
                     // original characters.
                     return new MixedCaseArrayMatcher(chars, lowerChars);
               }
            }
         }
      }

      // Reached only when no character had distinct non-ASCII case forms. With no ASCII letter
      // either, the key compares exactly, switching on key.length(), which equals chars.length; an
      // empty key falls to the default branch.
      if (!hasAsciiLetter) {
         switch (key.length()) {
            case 1:
               return new ExactCharMatcher(key.charAt(0));
            case 2:
               return new ExactPairMatcher(key.charAt(0), key.charAt(1));
            case 3:
               return new ExactTriMatcher(key.charAt(0), key.charAt(1), key.charAt(2));
            case 4:
               char first = key.charAt(0);
               char second = key.charAt(1);
               char third = key.charAt(2);
               char fourth = key.charAt(3);
               return new ExactQuadMatcher(first, second, third, fourth);
            default:
               // ExactArrayMatcher builds its own char array from key.
               return new ExactArrayMatcher(key);
         }
      }

      // At least one ASCII letter and no cased non-ASCII character: every character is compared
      // after OR-ing bit 32 (0x20), which folds 'A'..'Z' onto 'a'..'z'. Example: key "Ab1" gives
      // IgnoreCaseTriMatcher storing 'a','b','1', since '1' already has that bit set.
      switch (chars.length) {
         case 1:
            return new IgnoreCaseCharMatcher(chars[0]);
         case 2:
            return new IgnoreCasePairMatcher(chars[0], chars[1]);
         case 3:
            return new IgnoreCaseTriMatcher(chars[0], chars[1], chars[2]);
         case 4:
            char first = chars[0];
            char second = chars[1];
            char third = chars[2];
            char fourth = chars[3];
            return new IgnoreCaseQuadMatcher(first, second, third, fourth);
         default:
            // chars goes to the matcher itself, and its constructor ORs 32 into it in place.
            return new IgnoreCaseArrayMatcher(chars);
      }
   }

   /**
    * A text character matches if it equals either stored form.
    */
   public static final class CaseVariantCharMatcher implements CharLookup {
      public final char upper;
      public final char lower;

      public CaseVariantCharMatcher(char upper, char lower) {
         this.upper = upper;
         this.lower = lower;
      }

      @Override
      public int indexOf(int start, char[] text) {
         // No bounds check: start must be a valid index into text, or the read throws
         // ArrayIndexOutOfBoundsException.
         char ch = text[start];
         return this.upper == ch || this.lower == ch ? 1 : 0;
      }

      @Override
      public int size() {
         return 1;
      }
   }

   public static final class CaseVariantPairMatcher implements CharLookup {
      public final char upper0;
      public final char lower0;
      public final char upper1;
      public final char lower1;

      public CaseVariantPairMatcher(char upper0, char lower0, char upper1, char lower1) {
         this.upper0 = upper0;
         this.lower0 = lower0;
         this.upper1 = upper1;
         this.lower1 = lower1;
      }

      @Override
      public int indexOf(int start, char[] text) {
         // When at least two characters remain from start, both are compared; otherwise at most
         // one remains, and only the first key character can match. Example: upper0 'É', lower0
         // 'é', text "xé", start 1: next 2 is not below 2, text[1] is 'é', so the result is 1.
         int next = start + 1;
         if (next < text.length) {
            char ch = text[start];
            if (this.upper0 != ch && this.lower0 != ch) {
               return 0;
            } else {
               char nextCh = text[next];
               // A first-character match alone still yields 1, reporting a partial match.
               return this.upper1 == nextCh || this.lower1 == nextCh ? 2 : 1;
            }
         } else if (start < text.length && (this.upper0 == text[start] || this.lower0 == text[start])) {
            return 1;
         } else {
            return 0;
         }
      }

      @Override
      public int size() {
         return 2;
      }
   }

   public static final class CaseVariantQuadMatcher implements CharLookup {
      public final char upper0;
      public final char lower0;
      public final char upper1;
      public final char lower1;
      public final char upper2;
      public final char lower2;
      public final char upper3;
      public final char lower3;

      public CaseVariantQuadMatcher(char upper0, char lower0, char upper1, char lower1, char upper2, char lower2, char upper3, char lower3) {
         this.upper0 = upper0;
         this.lower0 = lower0;
         this.upper1 = upper1;
         this.lower1 = lower1;
         this.upper2 = upper2;
         this.lower2 = lower2;
         this.upper3 = upper3;
         this.lower3 = lower3;
      }

      @Override
      public int indexOf(int start, char[] text) {
         // Branches on how many characters remain from start: four or more, exactly three, exactly
         // two, exactly one, or none. Each branch compares only positions that exist, so the
         // result never exceeds the remaining text length.
         int last = start + 3;
         if (last < text.length) {
            char ch = text[start];
            if (this.upper0 != ch && this.lower0 != ch) {
               return 0;
            }

            ch = text[start + 1];
            if (this.upper1 != ch && this.lower1 != ch) {
               return 1;
            }

            ch = text[start + 2];
            if (this.upper2 != ch && this.lower2 != ch) {
               return 2;
            }

            ch = text[last];
            // The first three matched; the result is 4 only if the last one matches too.
            return this.upper3 != ch && this.lower3 != ch ? 3 : 4;
         } else {
            int third = start + 2;
            if (third < text.length) {
               char ch = text[start];
               if (this.upper0 != ch && this.lower0 != ch) {
                  return 0;
               }

               ch = text[start + 1];
               if (this.upper1 != ch && this.lower1 != ch) {
                  return 1;
               }

               ch = text[third];
               return this.upper2 != ch && this.lower2 != ch ? 2 : 3;
            } else {
               // Exactly two characters remain when this holds; a first-character mismatch falls
               // through to return 0.
               int second = start + 1;
               if (second < text.length) {
                  char ch = text[start];
                  if (this.upper0 == ch || this.lower0 == ch) {
                     ch = text[second];
                     return this.upper1 != ch && this.lower1 != ch ? 1 : 2;
                  }
               } else if (start < text.length && (this.upper0 == text[start] || this.lower0 == text[start])) {
                  return 1;
               }

               // Reached when start is at or past the end of text, or when the first character did
               // not match.
               return 0;
            }
         }
      }

      @Override
      public int size() {
         return 4;
      }
   }

   public static final class CaseVariantTriMatcher implements CharLookup {
      public final char upper0;
      public final char lower0;
      public final char upper1;
      public final char lower1;
      public final char upper2;
      public final char lower2;

      public CaseVariantTriMatcher(char upper0, char lower0, char upper1, char lower1, char upper2, char lower2) {
         this.upper0 = upper0;
         this.lower0 = lower0;
         this.upper1 = upper1;
         this.lower1 = lower1;
         this.upper2 = upper2;
         this.lower2 = lower2;
      }

      @Override
      public int indexOf(int start, char[] text) {
         // Same remaining-length branching as the four-character matcher, one level shorter.
         int last = start + 2;
         if (last < text.length) {
            char ch = text[start];
            if (this.upper0 != ch && this.lower0 != ch) {
               return 0;
            }

            ch = text[start + 1];
            if (this.upper1 != ch && this.lower1 != ch) {
               return 1;
            }

            ch = text[last];
            // The first two matched; 3 only if the third matches too.
            return this.upper2 == ch || this.lower2 == ch ? 3 : 2;
         } else {
            int second = start + 1;
            if (second < text.length) {
               char ch = text[start];
               if (this.upper0 != ch && this.lower0 != ch) {
                  return 0;
               }

               ch = text[second];
               return this.upper1 != ch && this.lower1 != ch ? 1 : 2;
            } else if (start < text.length && (this.upper0 == text[start] || this.lower0 == text[start])) {
               return 1;
            }

            return 0;
         }
      }

      @Override
      public int size() {
         return 3;
      }
   }

   /**
    * create sends here exact-mode keys of five or more characters, and the empty key.
    */
   public static final class ExactArrayMatcher implements CharLookup {
      public final char[] chars;

      public ExactArrayMatcher(String key) {
         // Own array holding the key's characters; size() is its length.
         this.chars = key.toCharArray();
      }

      @Override
      public int indexOf(int start, char[] text) {
         // At least four characters remain: the first three key characters are compared unrolled,
         // since keys from create are at least five long on this path, then the rest in a loop.
         if (start + 3 < text.length) {
            if (text[start] != this.chars[0]) {
               return 0;
            } else if (text[start + 1] != this.chars[1]) {
               return 1;
            } else if (text[start + 2] != this.chars[2]) {
               return 2;
            } else {
               // end stops the loop at whichever runs out first, key or text. Example: key
               // "abcdef", text "xxabcd", start 2: end = min(6, 4) = 4; 'a','b','c' match, then
               // 'd' at offset 3, so the result is 4, a prefix cut short by the text end.
               int end = Math.min(this.chars.length, text.length - start);
               for (int offset = 3; offset < end; ++offset) {
                  if (this.chars[offset] != text[start + offset]) {
                     return offset;
                  }
               }

               return end;
            }
         } else {
            // Fewer than four characters remain: three, two or one of them are compared, or none
            // when start is past the end.
            int third = start + 2;
            if (third < text.length) {
               if (text[start] == this.chars[0]) {
                  if (text[start + 1] == this.chars[1]) {
                     return text[third] == this.chars[2] ? 3 : 2;
                  } else {
                     return 1;
                  }
               } else {
                  return 0;
               }
            } else {
               int second = start + 1;
               if (second < text.length) {
                  if (text[start] == this.chars[0]) {
                     return text[second] == this.chars[1] ? 2 : 1;
                  }
               } else if (start < text.length && text[start] == this.chars[0]) {
                  return 1;
               }

               return 0;
            }
         }
      }

      @Override
      public int size() {
         return this.chars.length;
      }
   }

   public static final class ExactCharMatcher implements CharLookup {
      public final char ch;

      public ExactCharMatcher(char ch) {
         this.ch = ch;
      }

      @Override
      public int indexOf(int start, char[] text) {
         // Like the other single-character matchers, reads text[start] unchecked, so start must be
         // below text.length.
         return text[start] == this.ch ? 1 : 0;
      }

      @Override
      public int size() {
         return 1;
      }
   }

   public static final class ExactPairMatcher implements CharLookup {
      public final char ch0;
      public final char ch1;

      public ExactPairMatcher(char ch0, char ch1) {
         this.ch0 = ch0;
         this.ch1 = ch1;
      }

      @Override
      public int indexOf(int start, char[] text) {
         int next = start + 1;
         if (next < text.length) {
            // Example: key "ab", text "ac", start 0: the first character matches and the second
            // does not, so the result is 1.
            return text[start] != this.ch0 ? 0 : (text[next] == this.ch1 ? 2 : 1);
         } else if (start < text.length && text[start] == this.ch0) {
            return 1;
         } else {
            return 0;
         }
      }

      @Override
      public int size() {
         return 2;
      }
   }

   public static final class ExactQuadMatcher implements CharLookup {
      public final char ch0;
      public final char ch1;
      public final char ch2;
      public final char ch3;

      public ExactQuadMatcher(char ch0, char ch1, char ch2, char ch3) {
         this.ch0 = ch0;
         this.ch1 = ch1;
         this.ch2 = ch2;
         this.ch3 = ch3;
      }

      @Override
      public int indexOf(int start, char[] text) {
         int last = start + 3;
         // Four or more characters remain from start; the shorter cases below compare only what
         // exists.
         if (last < text.length) {
            if (text[start] != this.ch0) {
               return 0;
            } else if (text[start + 1] != this.ch1) {
               return 1;
            } else if (text[start + 2] != this.ch2) {
               return 2;
            } else {
               return text[last] == this.ch3 ? 4 : 3;
            }
         } else {
            int third = start + 2;
            if (third < text.length) {
               if (text[start] != this.ch0) {
                  return 0;
               }

               if (text[start + 1] != this.ch1) {
                  return 1;
               }

               // Exactly three remain: the result is 3 only if all three match.
               return text[third] != this.ch2 ? 2 : 3;
            } else {
               int second = start + 1;
               if (second < text.length) {
                  if (text[start] == this.ch0) {
                     return text[second] != this.ch1 ? 1 : 2;
                  }
               } else if (start < text.length && text[start] == this.ch0) {
                  return 1;
               }

               return 0;
            }
         }
      }

      @Override
      public int size() {
         return 4;
      }
   }

   public static final class ExactTriMatcher implements CharLookup {
      public final char ch0;
      public final char ch1;
      public final char ch2;

      public ExactTriMatcher(char ch0, char ch1, char ch2) {
         this.ch0 = ch0;
         this.ch1 = ch1;
         this.ch2 = ch2;
      }

      @Override
      public int indexOf(int start, char[] text) {
         // Three or more characters remain; otherwise two, one or none are compared below.
         int last = start + 2;
         if (last < text.length) {
            if (text[start] != this.ch0) {
               return 0;
            } else if (text[start + 1] != this.ch1) {
               return 1;
            } else {
               return text[last] == this.ch2 ? 3 : 2;
            }
         } else {
            int second = start + 1;
            if (second < text.length) {
               if (text[start] == this.ch0) {
                  return text[second] == this.ch1 ? 2 : 1;
               } else {
                  return 0;
               }
            } else if (start < text.length && text[start] == this.ch0) {
               return 1;
            } else {
               return 0;
            }
         }
      }

      @Override
      public int size() {
         return 3;
      }
   }

   public static final class IgnoreCaseArrayMatcher implements CharLookup {
      public final char[] chars;

      public IgnoreCaseArrayMatcher(char[] chars) {
         // Stores the caller's array itself and lowers it in place; create passes its own copy of
         // the key.
         this.chars = chars;

         for (int i = 0; i < this.chars.length; ++i) {
            // OR-ing 32 maps 'A'..'Z' onto 'a'..'z'; text characters get the same OR before each
            // comparison, so both sides are folded alike.
            this.chars[i] |= 32;
         }
      }

      @Override
      public int indexOf(int start, char[] text) {
         if (start + 3 < text.length) {
            if ((text[start] | 32) != this.chars[0]) {
               return 0;
            } else if ((text[start + 1] | 32) != this.chars[1]) {
               return 1;
            } else if ((text[start + 2] | 32) != this.chars[2]) {
               return 2;
            } else {
               // Capped like ExactArrayMatcher: a full match gives the key length, otherwise the
               // count of matching leading characters, never past the text end.
               int end = Math.min(this.chars.length, text.length - start);
               for (int offset = 3; offset < end; ++offset) {
                  if (this.chars[offset] != (text[start + offset] | 32)) {
                     return offset;
                  }
               }

               return end;
            }
         } else {
            int third = start + 2;
            if (third < text.length) {
               // Exactly three remain; a first-character mismatch skips to the shared return 0
               // below.
               if ((text[start] | 32) == this.chars[0]) {
                  if ((text[start + 1] | 32) == this.chars[1]) {
                     return (text[third] | 32) == this.chars[2] ? 3 : 2;
                  }

                  return 1;
               }
            } else {
               int second = start + 1;
               if (second < text.length) {
                  if ((text[start] | 32) == this.chars[0]) {
                     return (text[second] | 32) == this.chars[1] ? 2 : 1;
                  }
               } else if (start < text.length && (text[start] | 32) == this.chars[0]) {
                  return 1;
               }
            }

            return 0;
         }
      }

      @Override
      public int size() {
         return this.chars.length;
      }
   }

   public static final class IgnoreCaseCharMatcher implements CharLookup {
      public final char ch;

      public IgnoreCaseCharMatcher(char ch) {
         // ch | 32 is an int, and the cast back to char loses nothing because only a bit inside
         // the 16-bit range is set.
         this.ch = (char)(ch | 32);
      }

      @Override
      public int indexOf(int start, char[] text) {
         // Unchecked read of text[start], so start must be within text.
         return (text[start] | 32) == this.ch ? 1 : 0;
      }

      @Override
      public int size() {
         return 1;
      }
   }

   public static final class IgnoreCasePairMatcher implements CharLookup {
      public final char ch0;
      public final char ch1;

      public IgnoreCasePairMatcher(char ch0, char ch1) {
         // Both stored characters are folded once here, so indexOf only folds the text side.
         this.ch0 = (char)(ch0 | 32);
         this.ch1 = (char)(ch1 | 32);
      }

      @Override
      public int indexOf(int start, char[] text) {
         int next = start + 1;
         if (next < text.length) {
            // Example: key "Ab" stored as 'a','b', text "aB", start 0: 'a'|32 and 'B'|32 both
            // match, so the result is 2.
            return (text[start] | 32) != this.ch0 ? 0 : ((text[next] | 32) == this.ch1 ? 2 : 1);
         } else if (start < text.length && (text[start] | 32) == this.ch0) {
            return 1;
         } else {
            return 0;
         }
      }

      @Override
      public int size() {
         return 2;
      }
   }

   public static final class IgnoreCaseQuadMatcher implements CharLookup {
      public final char ch0;
      public final char ch1;
      public final char ch2;
      public final char ch3;

      public IgnoreCaseQuadMatcher(char ch0, char ch1, char ch2, char ch3) {
         // Each key character is folded once at construction.
         this.ch0 = (char)(ch0 | 32);
         this.ch1 = (char)(ch1 | 32);
         this.ch2 = (char)(ch2 | 32);
         this.ch3 = (char)(ch3 | 32);
      }

      @Override
      public int indexOf(int start, char[] text) {
         // Four or more characters remain; the result is the count of matching leading characters,
         // at most 4.
         int last = start + 3;
         if (last < text.length) {
            if ((text[start] | 32) != this.ch0) {
               return 0;
            } else if ((text[start + 1] | 32) != this.ch1) {
               return 1;
            } else if ((text[start + 2] | 32) != this.ch2) {
               return 2;
            } else {
               return (text[last] | 32) == this.ch3 ? 4 : 3;
            }
         } else {
            int third = start + 2;
            if (third < text.length) {
               if ((text[start] | 32) != this.ch0) {
                  return 0;
               }

               if ((text[start + 1] | 32) != this.ch1) {
                  return 1;
               }

               // Exactly three remain: a mismatch at the third position gives 2, a match gives 3.
               return (text[third] | 32) != this.ch2 ? 2 : 3;
            } else {
               int second = start + 1;
               if (second < text.length) {
                  if ((text[start] | 32) == this.ch0) {
                     return (text[second] | 32) != this.ch1 ? 1 : 2;
                  }
               } else if (start < text.length && (text[start] | 32) == this.ch0) {
                  return 1;
               }

               return 0;
            }
         }
      }

      @Override
      public int size() {
         return 4;
      }
   }

   public static final class IgnoreCaseTriMatcher implements CharLookup {
      public final char ch0;
      public final char ch1;
      public final char ch2;

      public IgnoreCaseTriMatcher(char ch0, char ch1, char ch2) {
         // Each key character is folded once at construction.
         this.ch0 = (char)(ch0 | 32);
         this.ch1 = (char)(ch1 | 32);
         this.ch2 = (char)(ch2 | 32);
      }

      @Override
      public int indexOf(int start, char[] text) {
         int last = start + 2;
         if (last < text.length) {
            if ((text[start] | 32) != this.ch0) {
               return 0;
            } else if ((text[start + 1] | 32) != this.ch1) {
               return 1;
            } else {
               // The first two matched; 3 only if the folded third character matches too.
               return (text[last] | 32) == this.ch2 ? 3 : 2;
            }
         } else {
            int second = start + 1;
            if (second < text.length) {
               if ((text[start] | 32) == this.ch0) {
                  return (text[second] | 32) == this.ch1 ? 2 : 1;
               } else {
                  return 0;
               }
            } else if (start < text.length && (text[start] | 32) == this.ch0) {
               return 1;
            } else {
               return 0;
            }
         }
      }

      @Override
      public int size() {
         return 3;
      }
   }

   /**
    * Case-variant matcher for keys of five or more characters: position i matches if the text
    * character equals upperChars[i] or lowerChars[i]. Both arrays have the key's length and are
    * stored as given.
    */
   public static final class MixedCaseArrayMatcher implements CharLookup {
      public final char[] upperChars;
      public final char[] lowerChars;

      public MixedCaseArrayMatcher(char[] upperChars, char[] lowerChars) {
         this.upperChars = upperChars;
         this.lowerChars = lowerChars;
      }

      @Override
      public int indexOf(int start, char[] text) {
         if (start + 3 < text.length) {
            if (this.upperChars[0] != text[start] && this.lowerChars[0] != text[start]) {
               return 0;
            } else if (this.upperChars[1] != text[start + 1] && this.lowerChars[1] != text[start + 1]) {
               return 1;
            } else if (this.upperChars[2] != text[start + 2] && this.lowerChars[2] != text[start + 2]) {
               return 2;
            } else {
               // end = min(key length, characters left), so the result is the key length only when
               // the text holds the whole key.
               int end = Math.min(this.upperChars.length, text.length - start);
               for (int offset = 3; offset < end; ++offset) {
                  char ch = text[start + offset];
                  if (this.upperChars[offset] != ch && this.lowerChars[offset] != ch) {
                     return offset;
                  }
               }

               return end;
            }
         } else {
            // Fewer than four characters remain: three, two or one are compared with either form,
            // or none when start is past the end.
            int third = start + 2;
            if (third < text.length) {
               if (this.upperChars[0] != text[start] && this.lowerChars[0] != text[start]) {
                  return 0;
               } else if (this.upperChars[1] != text[start + 1] && this.lowerChars[1] != text[start + 1]) {
                  return 1;
               } else {
                  return this.upperChars[2] != text[third] && this.lowerChars[2] != text[third] ? 2 : 3;
               }
            } else {
               int second = start + 1;
               if (second < text.length) {
                  if (this.upperChars[0] == text[start] || this.lowerChars[0] == text[start]) {
                     return this.upperChars[1] != text[second] && this.lowerChars[1] != text[second] ? 1 : 2;
                  }
               } else if (start < text.length && (this.upperChars[0] == text[start] || this.lowerChars[0] == text[start])) {
                  return 1;
               }

               return 0;
            }
         }
      }

      @Override
      public int size() {
         // The key length; create builds lowerChars with the same length.
         return this.upperChars.length;
      }
   }
}
