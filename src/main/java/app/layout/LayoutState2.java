package app.layout;

import app.util.ListUtil;
import app.shapetext.Decoration;

public final class LayoutState2 {
	public LayoutState2(PieceTable handler) {
		this.owner = handler;
	}
	public final PieceTable owner;
	/**
	 * The paragraph settings of the text's format: list level, alignment, indents and spacing (as
	 * the text's format gives them), the line rule, and its tab stops (valueList).
	 */
	public int level, alignment, leftIndent, rightIndent, firstIndent, spacingBefore, spacingAfter, lineSpacing, lineRule;
	public ValueList valueList;
	/** The list level of the text's paragraphs. */
	public int resolveDepth() {
		return level;
	}
	public String text;
	public int minWidth = 0;
	public int maxWidth = 100000;
	public int spacing = 0;
	public Decoration frame = null;
	/**
	 * The frame is created on first use with size 202. Pending string data is parsed into it once
	 * and then cleared.
	 */
	public Decoration getLineProps() {
		if (frame==null) {
			frame = new Decoration();
			frame.size = 202;
		}
		Decoration f = frame;
		if (f.data!=null) {
			StringCursor re = new StringCursor((String)f.data);
			re.seek(0);
			re.skipHeader();
			Ls.parseInto(re, f);
			f.data = null;
		}
		return frame;
	}
	/**
	 * Margins are in EMU: 45720 is 3.6 points and 91440 is 7.2 points.
	 */
	public int leftMargin = 45720;
	public int rightMargin = 45720;
	public int topMargin = 91440;
	public int bottomMargin = 91440;
	public double getTextSize() {
		return ListUtil.emuToPoints(rightMargin);
	}
	public int rotation, flags, valueBits, presentMask;
	/**
	 * presentMask records which bits were set explicitly. An unset bit yields defaultValue, so
	 * isWrapped is true until it is set.
	 */
	public boolean getFlagOr(int bit, boolean defaultValue) {
		return hasFlag(bit) ? (bit & valueBits) != 0 : defaultValue;
	}
	public void setFlag(int bit, boolean v) {
		presentMask |= bit;
		valueBits = v ? (valueBits | bit) : (valueBits & ~bit);
	}
	public boolean hasFlag(int bit) {
		return (presentMask & bit) != 0;
	}
	public FilterSpec paragraphs;
	public FilterSpec getParagraphs() {
		if (paragraphs==null) paragraphs = new FilterSpec(this);
		FilterSpec f = paragraphs;
		if (f.pathKey!=null || f.label!=null) {
			com.google.android.gms.internal.measurement.y0_2.takePendingTexts(f);
		}
		return paragraphs;
	}
	public void setFlags(int bits) {
		this.presentMask |= bits;
	}
	public void setHorizontalAlign(int align) {
		int v = 0;
		switch (align) {
		case 1: v = 2; break;
		case 3: v = 4; break;
		case 6: v = 3; break;
		case 8: v = 1; break;
		}
		setFlags(4);
		// Horizontal alignment lives in bits 0 to 2. Inputs 1, 3, 6 and 8 read back unchanged
		// through getAnchor, and anything else reads back as 7.
		flags &= ~0x7; flags |= v;
		owner.getClass();
	}
	public int getAnchor() {
		switch (flags & 0x7) {
		case 1: return 8;
		case 2: return 1;
		case 3: return 6;
		case 4: return 3;
		}
		return 7;
	}
	public void setVerticalAlign(int vAlign) {
		int v = 0;
		switch (vAlign) {
		case 0: v = 1; break;
		case 1: v = 2; break;
		case 3: v = 4; break;
		case 6: v = 3; break;
		}
		setFlags(8);
		// Vertical alignment lives in bits 3 to 5. Inputs 0, 1, 3 and 6 read back through
		// getVerticalAnchor, and anything else reads back as 9.
		flags &= ~0x38; flags |= (v << 3);
		owner.getClass();
	}
	public int getVerticalAnchor() {
		switch ((flags & 0x38) >> 3) {
		case 1: return 0;
		case 2: return 1;
		case 3: return 6;
		case 4: return 3;
		}
		return 9;
	}
	public void setOrientation(int o) {
		flags &= ~0xC00;
		switch (o) {
		case 0: flags |= 0x400; break;
		case 1: flags |= 0x800; break;
		}
		setFlags(64);
		owner.getClass();
	}
	public int getTextDirection() {
		switch ((flags & 0x3C0) >> 6) {
		case 1: return 5;
		case 2: return 6;
		case 3: return 0;
		case 4: return 4;
		case 5: return 3;
		case 6: return 2;
		}
		return 1;
	}
	public int getTextType() {
		switch (getTextDirection()) {
		case 0:
		case 2:
		case 3:
			return 0;
		case 4:
			return 1;
		case 5:
		case 6:
			return 3;
		}
		return 2;
	}
	public boolean isWrapped() {
		return getFlagOr(1024, true);
	}
	public void setCompatible(boolean b) {
		setFlag(1024, b);
		owner.getClass();
	}
	public void setWrapMode(int mode) {
		switch (mode) {
		case 0: setTextAnchor(3); break;
		case 1: setTextAnchor(4); break;
		case 2: setTextAnchor(1); break;
		case 3: {
			if (getTextDirection() == 6) return;
			setTextAnchor(5);
		} break;
		}
	}
	public void setTextAnchor(int anchor) {
		int v = 0;
		switch (anchor) {
		case 0: v = 3; break;
		case 2: v = 6; break;
		case 3: v = 5; break;
		case 4: v = 4; break;
		case 5: v = 1; break;
		case 6: v = 2; break;
		}
		// Bits 6 to 9 hold the anchor. getTextDirection returns the same value for 0 and for 2 to
		// 6, and returns 1 for anything else.
		flags &= ~0x3c0; flags |= v << 6;
		setFlags(16);
		owner.getClass();
	}

	/** getFlagOr, as the controls read the text body's flags. */
	public boolean getFlag(int bit, boolean defaultValue) {
		return getFlagOr(bit, defaultValue);
	}

	/** The text's autofit, when its format sets one. */
	public LayoutChild child;

	/** The text frame's settings under the names the ODF writer reads: a flag bit (getFlagOr), the alignments (getVerticalAnchor, getAnchor). */
	public final boolean flag(int bit, boolean defaultValue) {
		return getFlagOr(bit, defaultValue);
	}

	public final int verticalAlignment() {
		return getVerticalAnchor();
	}

	public final int horizontalAlignment() {
		return getAnchor();
	}

	/** The shape grows to fit its text (flag bit 2, off until set). */
	public final boolean isAutoFit() {
		return getFlagOr(2, false);
	}

	/** No body property was set explicitly. */
	public boolean isDefault() {
		return presentMask == 0;
	}
	/** getFlagOr, as the drawing writer reads a body flag. */
	public boolean isSet(int bit, boolean defaultValue) {
		return getFlagOr(bit, defaultValue);
	}

	/** The text keeps the default margins on every side (those this class starts with). */
	public final boolean isAutoMargin() {
		return leftMargin == 45720 && rightMargin == 45720 && topMargin == 91440 && bottomMargin == 91440;
	}

	/**
	 * The text's orientation (getTextType: 2 horizontal, 0 turned clockwise, 1 anticlockwise, 3
	 * stacked), as the .xls drawing writer reads it for the text object's rotation field.
	 */
	public final int getHorizontalAlignment() {
		return getTextType();
	}

	/** The text frame's own fill, which takes the place of the shape's; null when it has none. */
	public Owner background;
}
