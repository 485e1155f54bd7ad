/*
 * Paragraph layout that owns a component view plus body and header row lists, and derives sizes
 * from the fonts of its body rows. getMaxMetrics picks the largest font among the view's font and
 * each row's font. getMaxRowHeight takes the larger of the view's measured height and the
 * rounded-up scaled height of each row font. Heading level, shadow offset and the two spacing
 * values are computed from those results, with +2 on the heading and +5 on spacing when the host
 * type is 77. release disposes the view and every row once, and finalization only marks the object
 * released.
 */
package app.layout;

import graphics.compat.Font;
import java.util.ArrayList;
import java.util.Iterator;

public final class ParagraphLayout implements ParagraphHandle {
	public final ItemList headerRows;
	public boolean loaded = false;
	public boolean locked = false;
	public boolean cached = true;
	public int pendingCount = 0;
	public boolean suppressed = false;
	public ArrayList pendingItems = new ArrayList();
	public final ComponentLayout pageView;
	public boolean released = false;
	public int level;
	public final ItemList rows;

	public final float getMaxRowHeight() {
		// Each row height is rounded up before the comparison; for example, scales 11.2 and 12.0
		// give 12.
		int maxHeight = 0;
		Iterator iterator = this.rows.iterator();

		while(iterator.hasNext()) {
			ItemEntry entry = (ItemEntry)iterator.next();
			double height = this.pageView.host.canvas.delegate.getScale(entry.getFont());
			int base = ChartConstants.base;
			int rounded = (int)Math.ceil(height);
			if(rounded > maxHeight) {
				maxHeight = rounded;
			}
		}

		float measured = this.pageView.measureHeight();
		float max = (float)maxHeight;
		return max > measured?max:measured;
	}

	public final ComponentLayout getPageView() {
		return this.pageView;
	}

	@Override
	public final void setLevel(int level) {
		this.level = level;
	}

	public final int getHeadingLevel() {
		Font font = this.getMaxMetrics();
		float size = font.getSize();
		ComponentLayout view = this.pageView;
		int heading;
		// Sizes up to 8 map to fixed levels 1 to 6. Larger sizes are scaled: a scaled height of 20
		// gives (int)(20*0.465+0.5) = 9. A result under 3 returns 3 at once, without the host-type
		// adjustment.
		if(size <= 1.0F) {
			heading = 1;
		} else if(size <= 3.0F) {
			heading = 2;
		} else if(size <= 4.0F) {
			heading = 3;
		} else if(size <= 6.0F) {
			heading = 4;
		} else if(size <= 7.0F) {
			heading = 5;
		} else if(size <= 8.0F) {
			heading = 6;
		} else {
			double height = view.host.canvas.delegate.getScale(font);
			int base = ChartConstants.base;
			heading = (int)((int)Math.ceil(height) * 0.465F + 0.5D);
			if(heading < 3) {
				return 3;
			}
		}

		return view.host.type == 77?heading + 2:heading;
	}

	public final Font getMaxMetrics() {
		Font largest = this.pageView.resolveFont();
		Iterator iterator = this.rows.iterator();

		while(iterator.hasNext()) {
			ItemEntry entry = (ItemEntry)iterator.next();
			Font font = entry.getFont();
			// Strict greater-than keeps the earliest font among equal sizes, starting with the
			// view's own font.
			if(font.getSize() > largest.getSize()) {
				largest = font;
			}
		}

		return largest;
	}

	public final float getShadowOffset() {
		float factor;
		// Fonts of size 6 or less give factor 0, so the offset is zero; size 10 gives factor
		// 10*0.02+0.01 = 0.21.
		if(this.getMaxMetrics().getSize() <= 6.0F) {
			factor = 0.0F;
		} else {
			factor = this.getMaxMetrics().getSize() * 0.02F + 0.01F;
		}

		if(this.pageView.getDisplayFont() != null) {
			float offset = this.getMaxRowHeight() * factor;
			// The offset magnitude is capped at 10; for example, a max row height of 60 with
			// factor 0.21 gives 12.6, returned as -10.
			if(offset > 10.0F) {
				return -10.0F;
			}

			return -offset;
		}

		return 0.0F;
	}

	public final int getMinSpacing() {
		int spacing = 0;
		if(this.getMaxMetrics() != null) {
			// Takes 20% of the max row height, rounded to nearest, with a floor of 2; for example,
			// height 7 gives (int)(1.4+0.5) = 1, raised to 2.
			double height = (double)(this.getMaxRowHeight() * 0.2F);
			int base = ChartConstants.base;
			spacing = (int)(height + 0.5D);
			if(spacing < 2) {
				spacing = 2;
			}
		}

		return spacing;
	}

	@Override
	public final void setCached(boolean cached) {
		this.cached = cached;
	}

	@Override
	public final void setSuppressed(boolean suppressed) {
		this.suppressed = suppressed;
	}

	public final int getSpacing() {
		int spacing = 0;
		if(this.getMaxMetrics() != null) {
			double height = (double)(this.getMaxRowHeight() * 0.2F);
			int base = ChartConstants.base;
			spacing = (int)(height + 0.5D);
			// Uses the same rounding as getMinSpacing but with a floor of 3, and host type 77 adds
			// 5 after the floor; for example, height 40 gives 8, or 13.
			if(spacing < 3) {
				spacing = 3;
			}

			ComponentLayout view = this.pageView;
			if(view.host.type == 77) {
				spacing += 5;
			}
		}

		return spacing;
	}

	public final void release(boolean disposeChildren) {
		// The released flag stops a second pass. disposeNow passes true while finalize passes
		// false, so finalization never disposes the view or rows.
		if(!this.released) {
			if(disposeChildren) {
				ComponentLayout view = this.pageView;
				if(view != null) {
					view.dispose(true);
				}

				Iterator iterator;
				ItemEntry entry;
				if(this.rows != null) {
					iterator = this.rows.iterator();

					while(iterator.hasNext()) {
						entry = (ItemEntry)iterator.next();
						entry.release(true);
					}
				}

				if(this.headerRows != null) {
					iterator = this.headerRows.iterator();

					while(iterator.hasNext()) {
						entry = (ItemEntry)iterator.next();
						entry.release(true);
					}
				}
			}

			this.released = true;
		}

	}

	@Override
	public final void disposeNow() {
		this.release(true);
	}

	@Override
	public final void finalize() {
		this.release(false);
	}

	@Override
	public final WorksheetHandle getPaintTarget() {
		return this.pageView;
	}

	@Override
	public final ItemList getHeaderSink() {
		return this.headerRows;
	}

	public final boolean hasVisibleRow() {
		Iterator iterator = this.rows.iterator();

		while(iterator.hasNext()) {
			ItemEntry entry = (ItemEntry)iterator.next();
			// A type 1 row counts only if its shape exists, is not hidden, is shown and has a
			// border style other than 6. Other rows are judged by their frame with the same tests
			// except isShown.
			if(entry.type == 1) {
				ShapeNode3 shape = entry.shape;
				if(shape != null && !entry.hidden && shape.isShown() && shape.format.getBorder().style != 6) {
					return true;
				}
				continue;
			}

			FrameNode frame = entry.frame;
			if(frame != null && !entry.hidden && frame.format.getBorder().style != 6) {
				return true;
			}
		}

		return false;
	}

	public ParagraphLayout(ConstraintContainer container, Object source) {
		new ArrayList();
		ComponentLayout view = new ComponentLayout(container, source, 10, 12);
		this.pageView = view;
		this.level = 4;
		this.headerRows = new ItemList(2, container);
		this.rows = new ItemList(2, container);
	}
}
