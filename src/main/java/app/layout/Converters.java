/*
 * Translates integer codes between two numbering schemes for table-style elements, comparison
 * operators, value types, position types, line styles, scale types, icon sets, fill types and
 * format-condition types, mostly through paired to/from methods that are pure switch statements
 * sharing no state. applyConditionType instead fills a FormatRule's type, variant and criteria or
 * ConditionRule from a kind, sub-kind, option and raw record bytes. BUILTIN_NAMES holds built-in
 * style and error names that isErrorName tests against, and parseFontScheme turns a scheme string
 * into a byte code.
 */
package app.layout;

import app.bytes.LittleEndian;
import app.lookup.EnumMaps;

public final class Converters {
   /**
    * Seventeen style names come first, then the seven error strings; isErrorName depends on those
    * errors staying at positions 17 to 23, so inserting or reordering entries here changes its
    * result.
    */
   public static final EnumMaps BUILTIN_NAMES = new EnumMaps("Normal", "RowLevel", "ColLevel", "Comma", "Currency", "Percent", "Comma [0]", "Currency [0]", "Hyperlink", "Followed Hyperlink", "Note", "Warning Text", "Title", "Head 1", "Head 2", "Head 3", "Head 4", "#NULL!", "#DIV/0!", "#VALUE!", "#REF!", "#NAME?", "#NUM!", "#N/A");

   /**
    * Total on 0 to 27 and a permutation of that range that fromTableStyleElement undoes, so to(7)
    * gives 3 and from(3) gives 7 again.
    */
   public static int toTableStyleElement(int value) {
      switch(value) {
      case 0:
         return 0;
      case 1:
         return 9;
      case 2:
         return 10;
      case 3:
         return 8;
      case 4:
         return 7;
      case 5:
         return 5;
      case 6:
         return 6;
      case 7:
         return 3;
      case 8:
         return 4;
      case 9:
         return 11;
      case 10:
         return 12;
      case 11:
         return 13;
      case 12:
         return 14;
      case 13:
         return 15;
      case 14:
         return 16;
      case 15:
         return 17;
      case 16:
         return 19;
      case 17:
         return 20;
      case 18:
         return 21;
      case 19:
         return 18;
      case 20:
         return 22;
      case 21:
         return 23;
      case 22:
         return 24;
      case 23:
         return 25;
      case 24:
         return 26;
      case 25:
         return 27;
      case 26:
         return 1;
      case 27:
         return 2;
      default:
         // Values outside 0 to 27 raise ErrorCodeException with code 6 rather than mapping to a
         // default.
         throw new ErrorCodeException("Error TableStyleElementType value", 6);
      }
   }

   /**
    * Accepts 0 to 29; 28 and 29 map to themselves, but toTableStyleElement rejects both, so they
    * do not survive a round trip back.
    */
   public static int fromTableStyleElement(int value) {
      switch(value) {
      case 0:
         return 0;
      case 1:
         return 26;
      case 2:
         return 27;
      case 3:
         return 7;
      case 4:
         return 8;
      case 5:
         return 5;
      case 6:
         return 6;
      case 7:
         return 4;
      case 8:
         return 3;
      case 9:
         return 1;
      case 10:
         return 2;
      case 11:
         return 9;
      case 12:
         return 10;
      case 13:
         return 11;
      case 14:
         return 12;
      case 15:
         return 13;
      case 16:
         return 14;
      case 17:
         return 15;
      case 18:
         return 19;
      case 19:
         return 16;
      case 20:
         return 17;
      case 21:
         return 18;
      case 22:
         return 20;
      case 23:
         return 21;
      case 24:
         return 22;
      case 25:
         return 23;
      case 26:
         return 24;
      case 27:
         return 25;
      case 28:
         return 28;
      case 29:
         return 29;
      default:
         throw new ErrorCodeException("Error TableStyleElementType value", 6);
      }
   }

   /**
    * Inverse of fromOperator for 1 to 8; every other input, 0 included, becomes 6, which
    * fromOperator turns into 0, so an unknown code such as 9 round-trips to 0.
    */
   public static int toOperator(int value) {
      switch(value) {
      case 1:
         return 0;
      case 2:
         return 7;
      case 3:
         return 1;
      case 4:
         return 8;
      case 5:
         return 2;
      case 6:
         return 4;
      case 7:
         return 3;
      case 8:
         return 5;
      default:
         return 6;
      }
   }

   /**
    * Sets rule.type, and in some cases rule.variant, rule.criteria() or a new rule.conditionRule,
    * from kind and, when kind is 2, subKind; option only refines subKind 8. data is read only for
    * subKinds 25, 26, 29 and 30 and for kind 5, so other calls do not touch it.
    */
   public static void applyConditionType(byte[] data, int kind, int subKind, int option, FormatRule rule) {
      // Starts true and is cleared only in the kind-5 branch, when bit 16 of the flag byte is
      // clear.
      boolean bottom = true;
      switch(kind) {
      case 1:
         rule.type = 0;
         return;
      case 2:
         switch(subKind) {
         case 7:
            rule.type = 6;
            return;
         case 8:
            rule.type = 8;
            // Type 8 stays when option is not 1, 2 or 3.
            switch(option) {
            case 1:
               rule.type = 9;
               return;
            case 2:
               rule.type = 10;
               return;
            case 3:
               rule.type = 11;
               return;
            default:
               return;
            }
         case 9:
            rule.type = 12;
            return;
         case 10:
            rule.type = 13;
            return;
         case 11:
            rule.type = 14;
            return;
         case 12:
            rule.type = 15;
            return;
         case 13:
         case 14:
         case 28:
         // Subkinds 13, 14, 28 and any unlisted value fall back to type 1 without throwing, unlike
         // an unknown kind.
         default:
            rule.type = 1;
            return;
         case 15:
            rule.type = 16;
            rule.variant = 0;
            return;
         case 16:
            rule.type = 16;
            rule.variant = 2;
            return;
         case 17:
            rule.type = 16;
            rule.variant = 1;
            return;
         case 18:
            rule.type = 16;
            rule.variant = 3;
            return;
         case 19:
            rule.type = 16;
            rule.variant = 5;
            return;
         case 20:
            rule.type = 16;
            rule.variant = 6;
            return;
         case 21:
            rule.type = 16;
            rule.variant = 7;
            return;
         case 22:
            rule.type = 16;
            rule.variant = 9;
            return;
         case 23:
            rule.type = 16;
            rule.variant = 8;
            return;
         case 24:
            rule.type = 16;
            rule.variant = 4;
            return;
         // Subkinds 25, 26, 29 and 30 all give type 17 with a value read at offset 16; 25 and 29
         // set above, 29 and 30 set inclusive, so 26 means below and exclusive.
         case 25:
            rule.type = 17;
            rule.criteria().above = true;
            rule.criteria().setInclusive(false);
            rule.criteria().setValue(LittleEndian.readInt(16, data));
            return;
         case 26:
            rule.type = 17;
            rule.criteria().above = false;
            rule.criteria().setInclusive(false);
            rule.criteria().setValue(LittleEndian.readInt(16, data));
            return;
         case 27:
            rule.type = 7;
            return;
         case 29:
            rule.type = 17;
            rule.criteria().above = true;
            rule.criteria().setInclusive(true);
            rule.criteria().setValue(LittleEndian.readInt(16, data));
            return;
         case 30:
            rule.type = 17;
            rule.criteria().above = false;
            rule.criteria().setInclusive(true);
            rule.criteria().setValue(LittleEndian.readInt(16, data));
            return;
         }
      case 3:
         rule.type = 2;
         return;
      case 4:
         rule.type = 3;
         return;
      case 5:
         rule.type = 5;
         // Kind 5 reads data[28], so data must hold at least 29 bytes or an
         // ArrayIndexOutOfBoundsException is thrown; the rank is the int at offset 16.
         ConditionRule conditionRule = new ConditionRule();
         rule.conditionRule = conditionRule;
         // option bits are stored in the byte at offset 28
         int flags = data[28] & 0xff;
         boolean percent;
         if((flags & 8) != 0) {
            percent = true;
         } else {
            percent = false;
         }

         conditionRule.percent = percent;
         // A flag byte of 24 sets both bits and gives percent and bottom true; a byte of 8 gives
         // percent true and bottom false.
         if((flags & 16) == 0) {
            bottom = false;
         }

         conditionRule.bottom = bottom;
         conditionRule.setRank(LittleEndian.readInt(16, data));
         return;
      case 6:
         rule.type = 4;
         return;
      default:
         throw new ErrorCodeException("Invalid FormatConditionType string val", 6);
      }
   }

   /**
    * Null and non-String values return false before the table is consulted.
    */
   public static boolean isErrorName(Object value) {
      if(!(value instanceof String)) {
         return false;
      } else {
         // indices 17 to 23 of the table are the error names
         switch(BUILTIN_NAMES.indexOf((String)value)) {
         case 17:
         case 18:
         case 19:
         case 20:
         case 21:
         case 22:
         case 23:
            return true;
         default:
            return false;
         }
      }
   }

   /**
    * Matching is case-sensitive: "major" gives 1 and "minor" gives 2, while null, "Major" or any
    * other string gives 0.
    */
   public static byte parseFontScheme(String value) {
      return (byte)(value != null?("major".equals(value)?1:("minor".equals(value)?2:0)):0);
   }

   public static int fromOperator(int value) {
      switch(value) {
      case 0:
         return 1;
      case 1:
         return 3;
      case 2:
         return 5;
      case 3:
         return 7;
      case 4:
         return 6;
      case 5:
         return 8;
      case 6:
      default:
         return 0;
      case 7:
         return 2;
      case 8:
         return 4;
      }
   }

   /**
    * Only 1, 2, 33 and 34 are recognised, mapping to 1 to 4; encodeValueType reverses them, and
    * any other value, such as 5, decodes to 0, which encodes back to 0.
    */
   public static int decodeValueType(int value) {
      switch(value) {
      case 1:
         return 1;
      case 2:
         return 2;
      case 33:
         return 3;
      case 34:
         return 4;
      default:
         return 0;
      }
   }

   public static int encodeValueType(int value) {
      switch(value) {
      case 1:
         return 1;
      case 2:
         return 2;
      case 3:
         return 33;
      case 4:
         return 34;
      default:
         return 0;
      }
   }

   /**
    * fromPositionType restores 0 to 4 exactly; unknown inputs become 1, as 1 itself does, and
    * fromPositionType sends that back to 1, so 7 returns as 1.
    */
   public static int toPositionType(int value) {
      switch(value) {
      case 0:
         return 9;
      case 1:
         return 1;
      case 2:
         return 0;
      case 3:
         return 6;
      case 4:
         return 3;
      default:
         return 1;
      }
   }

   public static int fromPositionType(int value) {
      switch(value) {
      case 0:
         return 2;
      case 1:
         return 1;
      case 3:
         return 4;
      case 6:
         return 3;
      case 9:
         return 0;
      default:
         return 1;
      }
   }

   /**
    * fromLineStyle restores 1 to 7; any other input becomes 5, which fromLineStyle maps to 0, so 0
    * round-trips to 0.
    */
   public static int toLineStyle(int value) {
      switch(value) {
      case 1:
         return 7;
      case 2:
         return 1;
      case 3:
         return 8;
      case 4:
         return 4;
      case 5:
         return 6;
      case 6:
         return 2;
      case 7:
         return 3;
      default:
         return 5;
      }
   }

   public static int fromLineStyle(int value) {
      switch(value) {
      case 1:
         return 2;
      case 2:
         return 6;
      case 3:
         return 7;
      case 4:
         return 4;
      case 5:
      default:
         return 0;
      case 6:
         return 5;
      case 7:
         return 1;
      case 8:
         return 3;
      }
   }

   /**
    * Identity on 1 to 13 and 0 for anything else, so out-of-range codes collapse to 0 in both
    * directions.
    */
   public static int toScaleType(int value) {
      switch(value) {
      case 1:
         return 1;
      case 2:
         return 2;
      case 3:
         return 3;
      case 4:
         return 4;
      case 5:
         return 5;
      case 6:
         return 6;
      case 7:
         return 7;
      case 8:
         return 8;
      case 9:
         return 9;
      case 10:
         return 10;
      case 11:
         return 11;
      case 12:
         return 12;
      case 13:
         return 13;
      default:
         return 0;
      }
   }

   public static int fromScaleType(int value) {
      switch(value) {
      case 1:
         return 1;
      case 2:
         return 2;
      case 3:
         return 3;
      case 4:
         return 4;
      case 5:
         return 5;
      case 6:
         return 6;
      case 7:
         return 7;
      case 8:
         return 8;
      case 9:
         return 9;
      case 10:
         return 10;
      case 11:
         return 11;
      case 12:
         return 12;
      case 13:
         return 13;
      default:
         return 0;
      }
   }

   /**
    * As with the scale types, 1 to 18 pass through unchanged and other values become 0.
    */
   public static int toIconSet(int value) {
      switch(value) {
      case 1:
         return 1;
      case 2:
         return 2;
      case 3:
         return 3;
      case 4:
         return 4;
      case 5:
         return 5;
      case 6:
         return 6;
      case 7:
         return 7;
      case 8:
         return 8;
      case 9:
         return 9;
      case 10:
         return 10;
      case 11:
         return 11;
      case 12:
         return 12;
      case 13:
         return 13;
      case 14:
         return 14;
      case 15:
         return 15;
      case 16:
         return 16;
      case 17:
         return 17;
      case 18:
         return 18;
      default:
         return 0;
      }
   }

   public static int fromIconSet(int value) {
      switch(value) {
      case 1:
         return 1;
      case 2:
         return 2;
      case 3:
         return 3;
      case 4:
         return 4;
      case 5:
         return 5;
      case 6:
         return 6;
      case 7:
         return 7;
      case 8:
         return 8;
      case 9:
         return 9;
      case 10:
         return 10;
      case 11:
         return 11;
      case 12:
         return 12;
      case 13:
         return 13;
      case 14:
         return 14;
      case 15:
         return 15;
      case 16:
         return 16;
      case 17:
         return 17;
      case 18:
         return 18;
      default:
         return 0;
      }
   }

   /**
    * Pairs -1 with 20: -1 gives 20 here, and fromFillType, having no case for 20, returns -1 for
    * it; 0 and unlisted values give 0. Other codes swap in small groups, for example 3 gives 6, 5
    * gives 3, and 10 and 11 exchange.
    */
   public static int toFillType(int value) {
      switch(value) {
      case -1:
         return 20;
      case 1:
         return 1;
      case 2:
         return 2;
      case 3:
         return 6;
      case 4:
         return 7;
      case 5:
         return 3;
      case 6:
         return 4;
      case 7:
         return 5;
      case 8:
         return 8;
      case 9:
         return 9;
      case 10:
         return 11;
      case 11:
         return 10;
      case 12:
         return 12;
      case 13:
         return 13;
      case 14:
         return 14;
      case 15:
         return 16;
      case 16:
         return 15;
      case 17:
         return 17;
      case 18:
         return 19;
      case 19:
         return 18;
      default:
         return 0;
      }
   }

   /**
    * Undoes toFillType for every input from -1 to 19; unlisted codes, 20 included, return -1.
    */
   public static int fromFillType(int value) {
      switch(value) {
      case 0:
         return 0;
      case 1:
         return 1;
      case 2:
         return 2;
      case 3:
         return 5;
      case 4:
         return 6;
      case 5:
         return 7;
      case 6:
         return 3;
      case 7:
         return 4;
      case 8:
         return 8;
      case 9:
         return 9;
      case 10:
         return 11;
      case 11:
         return 10;
      case 12:
         return 12;
      case 13:
         return 13;
      case 14:
         return 14;
      case 15:
         return 16;
      case 16:
         return 15;
      case 17:
         return 17;
      case 18:
         return 19;
      case 19:
         return 18;
      default:
         return -1;
      }
   }

   /**
    * One-way mapping with no counterpart here; 6 and anything outside 1 to 9 raise
    * ErrorCodeException with code 6.
    */
   public static int toFormatConditionType(int value) {
      switch(value) {
      case 1:
         return 3;
      case 2:
         return 2;
      case 3:
         return 1;
      case 4:
         return 4;
      case 5:
         return 5;
      case 7:
         return 0;
      case 8:
         return 7;
      case 9:
         return 6;
      default:
         throw new ErrorCodeException("Invalid FormatConditionType val", 6);
      }
   }
}
