/*
 * Packs display settings into the int styleBits and records which setting changed as bit numbers
 * in dirtyFlags. Getters extract a field by shift and mask and translate the stored code into the
 * public value; setters clear the field, write the code, then mark one dirty bit.
 */
package app.layout;

import app.util.ListUtil;

public final class StyleSettings extends EffectHolder {
	@Override
	public Color2 createColor() {
		return Color2.black();
	}

	public ItemList2 child;
	/**
	 * Layout: bits 0-3 vertical alignment, 4-7 rotation, 8-11 wrap, 12-15 horizontal alignment,
	 * 16-19 left border, 20-21 right, 22-23 bottom, 24-27 top, 28-29 diagonal, 30-31 fill.
	 */
	public int styleBits;
	public int dirtyFlags;

	public int getBottomBorderStyle() {
		// Two-bit border and fill fields read stored 0 and 3 as 1, 1 as 0 and 2 as 2.
		switch (styleBits >> 22 & 3) {
		case 0:
			return 1;
		case 1:
			return 0;
		case 2:
			return 2;
		default:
			return 1;
		}
	}

	public int getDiagonalBorderStyle() {
		switch (styleBits >> 28 & 3) {
		case 0:
			return 1;
		case 1:
			return 0;
		case 2:
			return 2;
		default:
			return 1;
		}
	}

	public int getFillStyle() {
		// The & 3 drops the sign bits that >> copies in when bit 31 is set.
		switch (styleBits >> 30 & 3) {
		case 0:
			return 1;
		case 1:
			return 0;
		case 2:
			return 2;
		default:
			return 1;
		}
	}

	public int getHorizontalAlignment() {
		// Stored 16384 falls to the default, so setHorizontalAlignmentCode(2) reads back as 2.
		switch (styleBits & 61440) {
		case 0:
			return 0;
		case 8192:
			return 1;
		case 4096:
			return 3;
		default:
			return 2;
		}
	}

	public int getLeftBorderStyle() {
		switch (styleBits >> 16 & 15) {
		case 0:
			return 0;
		case 1:
			return 1;
		case 2:
			return 3;
		case 3:
			return 5;
		case 4:
			return 4;
		case 5:
			return 2;
		default:
			return 0;
		}
	}

	public int getRightBorderStyle() {
		switch (styleBits >> 20 & 3) {
		case 0:
			return 1;
		case 1:
			return 0;
		case 2:
			return 2;
		default:
			return 1;
		}
	}

	public int getRotationDegrees() {
		switch (styleBits & 240) {
		case 16:
			return 0;
		case 32:
			return 1;
		case 48:
			return 2;
		case 64:
			return 3;
		case 80:
			return 4;
		case 96:
			return 5;
		case 112:
			return 7;
		default:
			// setTextRotation(6) stores 0, so a zero field reads as 6.
			return 6;
		}
	}

	public double getSizeInPixels() {
		return ListUtil.emuToPixels(sizeEmu);
	}

	public int getTopBorderStyle() {
		switch (styleBits >> 24 & 15) {
		case 1:
			return 1;
		case 2:
			return 3;
		case 3:
			return 5;
		case 4:
			return 4;
		case 5:
			return 2;
		default:
			return 0;
		}
	}

	public int getVerticalAlignment() {
		switch (styleBits & 15) {
		case 0:
			return 0;
		case 1:
			return 1;
		case 2:
			return 2;
		case 3:
			return 3;
		case 4:
			return 4;
		default:
			return 0;
		}
	}

	public int getWrapMode() {
		switch (styleBits & 3840) {
		case 0:
			return 2;
		case 256:
			return 3;
		case 512:
			return 1;
		case 768:
			return 0;
		default:
			return 2;
		}
	}

	public void markDirty(int value) {
		// Java uses only the low five bits of the shift count.
		dirtyFlags |= 1 << value;
	}

	public boolean isFlagSet(int value) {
		return (dirtyFlags >> value & 1) != 0;
	}

	public void setHorizontalAlignmentCode(int value) {
		// Each setter clears its field first, so a value without a case leaves it zero:
		// setVerticalAlignment(9) reads back 0.
		styleBits &= ~61440;
		switch (value) {
		case 3:
			styleBits |= 4096;
			break;
		case 1:
			styleBits |= 8192;
			break;
		case 2:
			styleBits |= 16384;
			break;
		case 0:
			styleBits |= 0;
			break;
		default:
		}
		markDirty(4);
	}

	public void setVerticalAlignment(int value) {
		styleBits &= ~15;
		switch (value) {
		case 0:
			styleBits |= 0;
			break;
		case 1:
			styleBits |= 1;
			break;
		case 2:
			styleBits |= 2;
			break;
		case 4:
			styleBits |= 4;
			break;
		case 3:
			styleBits |= 3;
			break;
		default:
		}
		markDirty(1);
	}

	public void setTextRotation(int value) {
		styleBits &= ~240;
		switch (value) {
		case 0:
			styleBits |= 16;
			break;
		case 1:
			styleBits |= 32;
			break;
		case 2:
			styleBits |= 48;
			break;
		case 4:
			styleBits |= 80;
			break;
		case 3:
			styleBits |= 64;
			break;
		case 5:
			styleBits |= 96;
			break;
		case 7:
			styleBits |= 112;
			break;
		case 6:
			styleBits |= 0;
		}
		markDirty(2);
	}

	public void setLeftBorderStyle(int value) {
		styleBits &= ~983040;
		switch (value) {
		case 0:
			styleBits |= 0;
			break;
		case 2:
			// Left border 2 is stored as code 5 (327680 is 5 shifted by 16), which
			// getLeftBorderStyle maps back to 2.
			styleBits |= 327680;
			break;
		case 5:
			styleBits |= 196608;
			break;
		case 4:
			styleBits |= 262144;
			break;
		case 3:
			styleBits |= 131072;
			break;
		case 1:
			styleBits |= 65536;
		}
		markDirty(5);
	}

	public void setTopBorderStyle(int value) {
		// This mask clears bits 24-27.
		styleBits &= -251658241;
		switch (value) {
		case 3:
			styleBits |= 33554432;
			break;
		case 5:
			styleBits |= 50331648;
			break;
		case 2:
			styleBits |= 83886080;
			break;
		case 4:
			styleBits |= 67108864;
			break;
		case 1:
			styleBits |= 16777216;
			break;
		case 0:
			styleBits |= 0;
		}
		markDirty(8);
	}

	public StyleSettings(Owner r) {
		super(r);
	}

	/**
	 * Default size in EMU; getSizeInPixels converts it.
	 */
	public int sizeEmu = 9525;

	/** The setting flag 1 marks (bits 0-3), as the character properties read it. */
	public int getStrokeStyle() {
		return getVerticalAlignment();
	}

	/** The line's colour as drawn (currentColor), as the drawing conversion reads it. */
	public final Color2 getColor() {
		return currentColor();
	}

	/** The line's transparency, 0 opaque to 1 clear (getOpacity, which counts it from the fill's alpha percent). */
	public final double getAlpha() {
		return getOpacity();
	}
}
