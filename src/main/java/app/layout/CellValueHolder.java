/*
 * Holds one filter condition as a CellRule, or null when there is none. Callers pass an operator
 * kind and a value. setStringValue turns text-match kinds 7 to 10 into wildcard patterns, setValue
 * infers the value type, and setTyped takes the type as given. All of them build the test through
 * createByType and the rule through setCell. Kind 6 clears the condition, and getKind maps a
 * stored rule back to kinds 0 to 5, or 6 when there is none.
 */
package app.layout;

import app.text.StringUtil;
import app.util.ListUtil;

public final class CellValueHolder {

	public CellRule cell;

	/**
	 * Kinds 0 to 5 each map to one CursorState2 test; every other kind yields null.
	 */
	public static CursorState2 createByType(int kind) {
		switch (kind) {
		case 0:
			return new CursorState2.BetweenTest();
		case 1:
			return new CursorState2.EqualTest();
		case 2:
			return new CursorState2.CellValueTest();
		case 3:
			return new CursorState2.LessTest();
		case 4:
			return new CursorState2.BlankTest();
		case 5:
			return new CursorState2.GreaterTest();
		default:
			return null;
		}
	}

	public final void setValue(int kind, Object value) {
		if (kind == 6) {
			this.cell = null;
			return;
		}
		else {
			var c = createByType(kind);
			var cvs = new CellValue4();
			// When setObject reports false and the type is 1, the value is a CalendarSystem. It is
			// replaced by its serial number, because setCell casts a non-textual type-1 value to
			// Double.
			if (!cvs.setObject(value, false) && cvs.type == 1) {
				var cd = (CalendarSystem) cvs.value;
				cvs.value = ErrorValues.toSerial(cd, false);
			}
			this.setCell(c, cvs.type, cvs.value);
			return;
		}
	}

	public final void setStringValue(int kind, Object value) {
		var cs = (CellValue2) null;
		// A non-String value, or a kind outside 7 to 10, leaves cs null, so kind and value reach
		// setValue unchanged.
		if (value != null && value instanceof String) {
			var cx = (String) value;
			switch (kind) {
			// For text "ab": kind 7 gives "ab*", 8 gives "*ab", 9 gives "*ab*", all tagged 2. Kind
			// 10 gives "*ab*" tagged 4. Blank text becomes "*" or "**".
			case 7:
				cs = new CellValue2(
					!StringUtil.isBlank(cx) ? (cx + "*") : "*", 2);
				break;
			case 8:
				cs = new CellValue2(
					!StringUtil.isBlank(cx) ? ("*" + cx) : "*",
					2);
				break;
			case 9:
				cs = new CellValue2(
					!StringUtil.isBlank(cx) ?
						 androidx.activity.d0_2.concat("*", cx, "*") :
						 "**",
					2);
				break;
			case 10:
				cs = new CellValue2(
					!StringUtil.isBlank(cx) ?
						 androidx.activity.d0_2.concat("*", cx, "*") :
						 "**",
					4);
				break;
			default:
				break;
			}
		}
		if (cs != null) {
			// The pattern's tag replaces the caller's kind, so the wildcard is handed on under
			// that kind with the pattern string as its value.
			kind = cs.tag;
			value = (String) cs.value;
		}
		this.setValue(kind, value);
	}

	/** A criterion of a custom filter: its operator (kind), value type and value (setTyped). */
	public final void setCriterion(int kind, int type, Object value) {
		setTyped(kind, type, value);
	}

	public final void setTyped(int kind, int type, Object value) {
		if (kind == 6) {
			this.cell = null;
			return;
		}
		else {
			var c = createByType(kind);
			this.setCell(c, type, value);
			return;
		}
	}

	/**
	 * Type 0 ignores the value. Type 1 is text or a Double. Type 2 is a Boolean, matched as the
	 * text "TRUE" or "FALSE" when the test is textual. Type 3 is a Byte error code. Type 4 is a
	 * wildcard built with its flag set to true.
	 */
	public final void setCell(CursorState2 cd, int type, Object value) {
		var cell = (CellRule) null;
		switch (type) {
		case 0: {
			cell = new DefaultFilter(cd);
		} break;
		case 1: {
			if (cd.isTextual())
				cell = new WildcardCriteria(cd, ListUtil.toText(value), false);
			else
				cell = new NumericCriteria(cd, ((Double) value).doubleValue());
		} break;
		case 2: {
			if (cd.isTextual()) {
				var flag = ((Boolean) value).booleanValue();
				cell = new WildcardCriteria(cd, flag ? "TRUE" : "FALSE", false);
			}
			else {
				var flag = ((Boolean) value).booleanValue();
				cell = new BooleanDirectionRule(cd, flag);
			}
		} break;
		case 3: {
			var b2 = (Byte) value;
			cell = new CellEqualityRule(cd, ErrorValue.fromCode(b2));
		} break;
		case 4: {
			var wildcard = (String) value;
			cell = new WildcardCriteria(cd, wildcard, true);
		} break;
		default:
			// 未知类型时保留原有条件
			return;
		}
		this.cell = cell;
	}

	public final Object getValue() {
		// Returns a snapshot of the rule's operand, or null when no condition is set.
		return (this.cell == null) ? null : this.cell.getOperand().snapshot();
	}

	/**
	 * Inverse of createByType: criteria kinds 9 to 14 map back to 1, 0, 2, 5, 3 and 4. Any other
	 * kind, or no rule at all, reports 6.
	 */
	public final int getKind() {
		if (this.cell == null)
			return 6;
		else
			switch (this.cell.criteria.getKind()) {
			case 9:
				return 1;
			case 10:
				return 0;
			case 11:
				return 2;
			case 12:
				return 5;
			case 13:
				return 3;
			case 14:
				return 4;
			default:
				return 6;
			}
	}
}
