/*
 * Holds one cell's value as an int type code paired with an Object payload, plus a style index, an
 * index that starts at -1, and a dirty flag. assignValue and setObject turn Java objects into that
 * pair, either as plain Doubles or through ViewFinder's variant store calls. resolveReference
 * expands wrapped (type 5) and encoded (type 6) payloads into a separate copy. getTypeCode,
 * getText and toDisplayString read the pair back, and each casts the payload according to the
 * type, so type and value have to be set together.
 */
package app.layout;

import app.chart.ChartUtils;
import app.formula.FunctionNameTable;
import app.util.ListUtil;
import app.text.ViewFinder;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

public final class CellValue4 implements ViewFinder.Slot {
    public boolean dirty;
    public int index;
    public short style;
    public int type;
    /**
     * The payload class depends on type: Double or CalendarSystem for 1, a UnitTable value for 2,
     * a Byte code for 3, String or TextValue for 4, BaseShape for 5 and Integer for 6; type 0
     * means empty.
     */
    public Object value;
    /** The column of the cell last read into this value (StreamCursor.readCell). */
    public short column;

    public CellValue4() {
        this.index = -1;
        this.type = 0;
        this.dirty = false;
    }

    public CellValue4(int styleIndex) {
        this.index = -1;
        this.type = 0;
        this.dirty = false;
        this.style = (short) styleIndex;
    }

    /**
     * Unlike copyAll, this copy also takes column. The payload object is shared by reference, not
     * duplicated.
     */
    public CellValue4(CellValue4 other) {
        this.style = other.style;
        this.index = other.index;
        this.type = other.type;
        this.value = other.value;
        this.dirty = other.dirty;
        this.column = other.column;
    }

    /**
     * Picks a branch by typeHint. It returns true for empty, boolean, numeric and parsed-error
     * results, and false for text, CalendarSystem, Calendar and Date results. Unrecognised hints
     * fall to the default branch, which inspects the object's class instead.
     */
    public final boolean assignValue(int typeHint, Object value, boolean useVariant) {
        Byte b;
        switch (typeHint) {
            case 0:
            case 2:
                this.type = 0;
                // Cases 0 and 2 fall through to the shared tail after the switch, which stores the
                // null b as the value and returns true.
                b = null;
                break;
            case 16:
                this.type = 1;
                this.value = (CalendarSystem) value;
                return false;
            case 18:
                // A string that ErrorValue.parse accepts becomes type 3 holding its byte code; any
                // other string is kept as text with type 4.
                ErrorValue err = ErrorValue.parse((String) value);
                if (err == null) {
                    this.type = 4;
                    this.value = value;
                    return false;
                }
                this.type = 3;
                b = err.getCode();
                break;
            case 3:
                this.type = 2;
                // Stores one of UnitTable's two shared objects rather than a Boolean.
                this.value = ((Boolean) value).booleanValue() ? UnitTable.trueValue : UnitTable.falseValue;
                return true;
            case 4:
                this.type = 4;
                this.value = Character.toString(((Character) value).charValue());
                return false;
            case 5:
                // With useVariant the number goes to ViewFinder.storeLong together with this slot;
                // otherwise it becomes a Double with type 1. The same pattern repeats for each
                // integer width below.
                if (useVariant) {
                    ViewFinder.storeLong(((Byte) value).byteValue(), this);
                } else {
                    this.type = 1;
                    this.value = (double) ((Byte) value).byteValue();
                }
                return true;
            case 6:
                if (useVariant) {
                    ViewFinder.storeLong(((Byte) value).byteValue(), this);
                } else {
                    this.type = 1;
                    this.value = (double) ((Byte) value).byteValue();
                }
                return true;
            case 7:
                if (useVariant) {
                    ViewFinder.storeLong(((Short) value).shortValue(), this);
                } else {
                    this.type = 1;
                    this.value = (double) ((Short) value).shortValue();
                }
                return true;
            case 8:
                if (useVariant) {
                    ViewFinder.storeLong(((Integer) value).intValue(), this);
                } else {
                    this.type = 1;
                    this.value = (double) ((Integer) value).intValue();
                }
                return true;
            case 9:
                if (useVariant) {
                    ViewFinder.storeLong(((Number) value).intValue(), this);
                } else {
                    this.type = 1;
                    this.value = (double) ((Number) value).intValue();
                }
                return true;
            case 10:
                if (useVariant) {
                    // Only the variant path masks to the low 32 bits, so -1L is stored as
                    // 4294967295, while the plain path keeps the signed value -1.0.
                    ViewFinder.storeLong(((Long) value).longValue() & 4294967295L, this);
                } else {
                    this.type = 1;
                    this.value = (double) ((Long) value).longValue();
                }
                return true;
            case 11:
                if (useVariant) {
                    ViewFinder.storeLong(((Long) value).longValue(), this);
                } else {
                    this.type = 1;
                    this.value = (double) ((Long) value).longValue();
                }
                return true;
            case 12:
                if (useVariant) {
                    ViewFinder.storeLong(((Long) value).longValue(), this);
                } else {
                    this.type = 1;
                    this.value = (double) ((Long) value).longValue();
                }
                return true;
            case 13:
                if (useVariant) {
                    ViewFinder.storeDouble(((Float) value).floatValue(), this);
                } else {
                    this.type = 1;
                    this.value = (double) ((Float) value).floatValue();
                }
                return true;
            case 14:
                double dval = ((Number) value).doubleValue();
                // NaN or an infinity is never stored as a number; it becomes type 3 with byte code
                // 42 and returns true.
                if (Double.isNaN(dval) || Double.isInfinite(dval)) {
                    this.type = 3;
                    this.value = (byte) 42;
                    return true;
                }
                if (useVariant) {
                    ViewFinder.storeDouble((Double) value, this);
                } else {
                    this.type = 1;
                    this.value = dval;
                }
                return true;
            default:
                // Adds the zone's offset at that instant to the UTC millis so the stored time is
                // the local wall time. For example, midnight UTC in a zone two hours ahead is
                // stored as 02:00.
                if (value instanceof Calendar) {
                    this.type = 1;
                    Calendar jcal = (Calendar) value;
                    long millis = jcal.getTimeInMillis();
                    this.value = new CalendarSystem(
                            CalendarSystem.fromMillis(millis + jcal.getTimeZone().getOffset(millis)), 1L);
                    return false;
                }
                if (value instanceof Date) {
                    this.type = 1;
                    this.value = new CalendarSystem((Date) value);
                    return false;
                }
                // BigDecimal is excluded here so that the variant path below can pass its text to
                // storeDecimal instead of a rounded double.
                if (value instanceof Number && !(value instanceof BigDecimal)) {
                    double dval2 = ((Number) value).doubleValue();
                    if (useVariant) {
                        ViewFinder.storeDouble(dval2, this);
                    } else {
                        this.type = 1;
                        this.value = dval2;
                    }
                    return true;
                }
                if (value instanceof BigDecimal) {
                    if (useVariant) {
                        ViewFinder.storeDecimal(ListUtil.toText(value), this);
                    } else {
                        this.type = 1;
                        this.value = ((BigDecimal) value).doubleValue();
                    }
                    return true;
                }
                // Any other object is turned into text and rerun as hint 18, so text that parses
                // as an error still becomes type 3.
                return assignValue(18, ListUtil.toText(value), useVariant);
        }
        // The shared tail is reached from hints 0 and 2 (b is null) and from a parsed error string
        // (b is its code).
        this.value = b;
        return true;
    }

    @Override
    public final void store(int type, Object value) {
        this.type = type;
        this.value = value;
    }

    /**
     * Leaves column untouched.
     */
    public final void copyAll(CellValue4 other) {
        this.style = other.style;
        this.index = other.index;
        this.type = other.type;
        this.value = other.value;
        this.dirty = other.dirty;
    }

    /**
     * Mask bits: 1 copies style, 2 copies index, 4 copies type, value and dirty together; 7 takes
     * the copyAll path. For example, mask 5 copies style and the value but keeps the current
     * index.
     */
    public final void copyMasked(int mask, CellValue4 other) {
        if (mask == 7) {
            copyAll(other);
            return;
        }
        if ((mask & 1) != 0) {
            this.style = other.style;
        }
        if ((mask & 2) != 0) {
            this.index = other.index;
        }
        if ((mask & 4) != 0) {
            this.type = other.type;
            this.value = other.value;
            this.dirty = other.dirty;
        }
    }

    /** The value as the row stores it (shared text and formulas unresolved). */
    public final Object getRawValue() {
        return this.value;
    }

    /**
     * Remaps the internal code: a null value gives 3 whatever the type, and type 5 uses the
     * wrapped kind. Then 0→3, 1→4, 2→0, 3→2, 4→5, and every other code gives 6.
     */
    public final int getTypeCode() {
        if (this.value == null) {
            return 3;
        }
        int effectiveType = this.type;
        if (effectiveType == 5) {
            effectiveType = ((BaseShape) this.value).kind;
        }
        switch (effectiveType) {
            case 0:
                return 3;
            case 1:
                return 4;
            case 2:
                return 0;
            case 3:
                return 2;
            case 4:
                return 5;
            default:
                return 6;
        }
    }

    /** getTypeCode under the name the column width pass reads it by (4 a number). */
    public final int getKind() {
        return getTypeCode();
    }

    /**
     * Expects the payload (for type 5, the wrapped payload) to be a Byte code or null, because
     * formatError casts it to Byte.
     */
    public final String getText() {
        return formatError(this.type == 5 ? ((BaseShape) this.value).value : this.value);
    }

    public final String formatValue(SheetSettings settings) {
        return toDisplayString(this.type, this.value, true, settings);
    }

    /**
     * A null object clears the slot and returns true. Otherwise ChartUtils maps the object's class
     * to the hint that assignValue switches on, with isArrayElement acting as useVariant.
     */
    public final boolean setObject(Object object, boolean isArrayElement) {
        if (object == null) {
            this.type = 0;
            this.value = null;
            return true;
        }
        int objectType = ChartUtils.getTypeCode(object.getClass());
        return assignValue(objectType, object, isArrayElement);
    }

    /**
     * Clears the value along with index, type and dirty, but keeps column.
     */
    public final void reset(int styleIndex) {
        this.style = (short) styleIndex;
        this.index = -1;
        this.type = 0;
        this.value = null;
        this.dirty = false;
    }

    /**
     * Types 4, 5 and 6 get a new copy and this slot is left unchanged. Every other type returns
     * this same object, so changing the result changes this slot.
     */
    public final CellValue4 resolveReference() {
        CellValue4 result;
        switch (this.type) {
            case 4:
                CellValue4 result2 = new CellValue4(this);
                // The copy keeps type 4 but holds the plain String, which is the form
                // toDisplayString reads when useInputString is false.
                result2.value = ((TextValue) this.value).text;
                return result2;
            case 5:
                BaseShape ds = (BaseShape) this.value;
                result = new CellValue4(this);
                if (ds.kind != 6) {
                    result.type = ds.kind;
                    result.value = ds.value;
                    return result;
                }
                int v = ((Integer) ds.value).intValue();
                // The low two bits pick the decoding. For example, v = 14 has low bits 2, so the
                // result is type 6 with value 14 >> 2 = 3; v = 13 has low bits 1 and goes through
                // decodeNumber as type 1.
                if ((v & 3) == 2) {
                    result.type = 6;
                    result.value = v >> 2;
                    return result;
                }
                result.type = 1;
                result.value = ViewFinder.decodeNumber(v);
                return result;
            case 6:
                result = new CellValue4(this);
                int v2 = ((Integer) this.value).intValue();
                if ((v2 & 3) == 2) {
                    result.type = 6;
                    result.value = v2 >> 2;
                } else {
                    result.type = 1;
                    result.value = ViewFinder.decodeNumber(v2);
                }
                return result;
            default:
                return this;
        }
    }

    public static String formatError(Object value) {
        // When fromCode returns null, the text shown is #VALUE!.
        ErrorValue ev = ErrorValue.fromCode((Byte) value);
        return ev == null ? "#VALUE!" : ev.getText();
    }

    /**
     * Types 0 to 6 each have a branch, and unknown types share type 2's. The settings argument
     * must be non-null, because the getClass call on it throws otherwise.
     */
    public static String toDisplayString(int type, Object value, boolean useInputString, SheetSettings settings) {
        switch (type) {
            case 0:
                return "";
            case 1:
                double dval = ((Double) value).doubleValue();
                settings.getClass();
                String[] names = FunctionNameTable.names;
                // The number is shown with Double.toString, so 1.5 gives "1.5" and 1e21 gives
                // "1.0E21".
                return Double.toString(dval);
            case 2:
            default:
                return ListUtil.toText(value);
            case 3:
                return formatError(value);
            case 4:
                // With useInputString the payload must be a TextValue; without it, the payload
                // must be a String.
                return useInputString ? ((TextValue) value).text : (String) value;
            case 5:
                BaseShape ds = (BaseShape) value;
                // Recurses with useInputString false, so wrapped text has to be a plain String.
                return toDisplayString(ds.kind, ds.value, false, settings);
            case 6:
                return ViewFinder.formatEncoded((Integer) value);
        }
    }
}
