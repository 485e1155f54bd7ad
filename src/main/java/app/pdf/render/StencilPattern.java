/*
 * Presents one of a PatternBrush's 8x8 bit patterns as a 1-bit indexed image whose two palette
 * entries are the brush's fore and back colors. The constructor copies the pattern's 8 mask bytes
 * from PATTERN_MASKS at patternIndex * 8 and, when either color has alpha below 255, builds a
 * 64-byte alpha array with one value per pixel.
 */
package app.pdf.render;

import app.graphics.ImageWriter;
import app.drawing.PatternBrush;
import n.Cursor2;
import app.layout.Color2;

public final class StencilPattern extends Cursor2 {
	public final PatternBrush source;
	public static final byte[] PATTERN_MASKS = PatternWrapper.masks();

	@Override
	public final boolean isColored() {
		return (this.source.foreColor.getAlpha() & 255) < 255 || (this.source.backColor.getAlpha() & 255) < 255;
	}

	@Override
	public final int getHeight() {
		return 8;
	}

	@Override
	public final int getWidth() {
		return 8;
	}

	@Override
	public final boolean isUncolored() {
		return !this.isColored();
	}

	@Override
	public final int getBitsPerComponent() {
		return 1;
	}

	@Override
	public final ColorSpace getColorSpace() {
		return ColorSpace.INDEXED;
	}

	public StencilPattern(PatternBrush brush) {
		this.source = brush;
		this.maskData = new byte[8];
		int maskOffset = brush.patternIndex * 8;
		System.arraycopy(PATTERN_MASKS, maskOffset, (byte[]) this.maskData, 0, 8);
		this.palette = new Color2[]{brush.foreColor, brush.backColor};
		if (this.isColored()) {
			// Expand the 8x8 bit mask into one alpha value per pixel.
			this.alphaData = new byte[64];

			for (int row = 0; row < 8; ++row) {
				for (int column = 0; column < 8; ++column) {
					int rowBits = ((byte[]) this.maskData)[row] & 255;
					// 128 >> column tests bits from the most significant down, column 0 against
					// 0x80 and column 7 against 0x01; a set bit picks palette entry 1, the back
					// color.
					int bit = rowBits & 128 >> column;
					int colorIndex = bit > 0 ? 1 : 0;
					((byte[]) this.alphaData)[row * 8 + column] = ((Color2[]) this.palette)[colorIndex].getAlpha();
				}
			}
		} else {
			this.alphaData = new byte[0];
		}

	}

	@Override
	public final ImageWriter getShading() {
		return null;
	}
}
