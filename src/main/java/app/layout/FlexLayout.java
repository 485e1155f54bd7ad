/*
 * Flows a list of styled text items into a bounding rectangle and paints them. The constructor
 * fills items from each run of the given text. layoutText then splits the items at newlines and
 * whitespace, measures them and wraps them into lines with layoutLine. It then shifts lines
 * horizontally with alignRuns and vertically with alignVertically according to style, and last
 * evens out baselines within each line. Item kinds are 0 for a line break, 1 for a whitespace run
 * and 2 for a word; the items list and their boxes are changed in place, and painter must have
 * been set by layoutText or draw before measureHeight or splitToWidth run.
 */
package app.layout;



import graphics.compat.Font;
import app.regex.RegexPattern;
import app.graphics.Rect3;
import java.util.ArrayList;

public final class FlexLayout
{
	/**
	 * Layout area: lines start at its origin and wrap at x + width, and the alignment passes share
	 * out its leftover width and height.
	 */
	public final app.graphics.Rect3 bounds;
	/**
	 * offsetX picks horizontal alignment (0 none, 1 centred, any other value flush to the right
	 * edge); offsetY picks vertical placement (0 none, 2 flush to the bottom, any other value
	 * centred).
	 */
	public final Offset2 style;
	public final graphics.compat.Font font;
	/**
	 * Both are fixed at 1.0 by the constructor and scale the measured item sizes; scaleY also
	 * scales lineSpacing and the baseline shifts.
	 */
	public final float scaleX;
	public final float scaleY;
	public boolean bold;
	/**
	 * Set true at the end of a layoutText that got past its early returns; draw then skips zeroing
	 * boxes and re-running layout.
	 */
	public boolean laidOut;
	/**
	 * When true, layoutLine ends by calling spreadRange for each line; draw sets it before its own
	 * first layout.
	 */
	public boolean justify;
	/**
	 * Gates spreadRange and, in draw, an extra right alignment when offsetX is 0.
	 */
	public boolean spaced;
	/**
	 * Canvas from the latest layoutText or draw call, used for all text measuring during layout.
	 */
	public AbstractCanvas painter;

	/**
	 * Height of a measured "A" times scaleY, used as the height of lines that hold no word.
	 */
	public float lineSpacing;
	/**
	 * Raw-typed FlexItem list; the splitting passes insert pieces and remove originals, so its
	 * size changes during layoutText.
	 */
	public final ArrayList items;

	/**
	 * Copies the rectangle's position and size into a Rect3 and delegates.
	 */
	public FlexLayout(app.graphics.Rect2 rect, Offset2 style, RecordList3 text, graphics.compat.Font font, boolean spaced)
	{
		this(new app.graphics.Rect3(rect.x, rect.y, rect.width, rect.height), style, text, font, spaced);
	}

	public FlexLayout(app.graphics.Rect3 bounds, Offset2 style, RecordList3 text, graphics.compat.Font font, boolean spaced)
	{
		int i = 0;
		bold = false;
		laidOut = false;
		justify = false;
		this.spaced = false;
		this.bounds = bounds;
		this.style = style;
		this.items = new ArrayList<>();
		// Each run of the text is handed to TextRunSplitter together with the list, in run order.
		for (; i < text.getRunCount(); i++)
		{
			textruns.TextRunSplitter.appendItems(text.getRun(i), this.items);
		}
		this.font = font;
		scaleX = 1.0F;
		scaleY = 1.0F;
		this.spaced = spaced;
	}

	/**
	 * Pixel size of the font from the painter's delegate, rounded up to a whole number but
	 * returned as a float; painter must already be set.
	 */
	public final float measureHeight(graphics.compat.Font font)
	{
		return (int) Math.ceil(painter.delegate.getPixelSize(font));
	}

	public final app.graphics.Rect3 layoutText(AbstractCanvas g2d, boolean bold)
	{
		this.painter = g2d;
		this.bold = bold;

		app.graphics.Rect3 bounds = this.bounds;
		// A zero or negative area returns an empty rectangle before any splitting, leaving laidOut
		// false so draw will try again.
		if (bounds.width <= 0 || bounds.height <= 0)
		{
			return app.graphics.Rect3.empty();
		}

		float textHeight = g2d.getTextBounds("A", font).height;
		this.lineSpacing = textHeight * scaleY;

		ArrayList items = this.items;

		// Nothing to lay out: empty result, nothing else changed.
		if (items == null || items.size() <= 0)
		{
			return app.graphics.Rect3.empty();
		}

		Offset2 style = this.style;
		int align = style.offsetX;
		int i;
		FlexItem item;
		String[] split;
		int x;
		String txt;

		{
			// First pass: split items at newlines. Limit -1 keeps trailing empty pieces. Pieces go
			// in before the original, and the original is removed afterwards. Example: "ab\ncd"
			// becomes word "ab", break "", word "cd"; "ab\n" becomes word "ab" and one break,
			// since an empty last piece stops the loop; "\nab" becomes a break, then "ab".
			RegexPattern pb = new RegexPattern("\\n", 32);
			for (i = 0; i < items.size(); i++)
			{
				item = (FlexItem) items.get(i);
				txt = item.text();
				split = pb.pattern.split(txt, -1);
				if (split.length > 1)
				{
					for (x = 0; x < split.length; x++)
					{
						if (!("".equals(split[x])))
						{
							items.add(i, new FlexItem(split[x], item.font, item.color, item.flags, 2));
							i++;
						}
						else if ("".equals(split[x]) && x == split.length - 1)
						{
							break;
						}
						if (x != split.length - 1)
						{
							items.add(i, new FlexItem("", item.font, item.color, item.flags, 0));
							i++;
						}
					}
					// The insertions pushed the original to index i; i-- makes the loop's i++ land
					// on the item that followed it.
					items.remove(i);
					i--;
				}
			}
		}

		{
			// Second pass: split each item at runs of whitespace into words (kind 2) and
			// whitespace items (kind 1), inserting before and then removing the original. Break
			// items have empty text, so the search loop never runs for them.
			RegexPattern pb = new RegexPattern("(\\s){1,}", 32);
			for (i = 0; i < items.size(); i++)
			{
				item = (FlexItem) items.get(i);
				txt = item.text();
				ArrayList matches = new ArrayList<>();
				regex.RegexMatcher m;
				int len = txt.length();
				int pos = 0;
				while (pos < len)
				{
					m = new regex.RegexMatcher(pb, txt);
					if (m.find(pos))
					{
						matches.add(new match.TextMatch(m));
						// The next search starts after this match; the check stops the loop should
						// a match be empty, since pos would not advance.
						pos = m.end();

						if (pos == m.start())
						{
							break;
						}
					}
					else
					{
						break;
					}
				}
				// Example: "ab  cd" has one match at 2..4. That gives word "ab" and whitespace "
				// ", and, because lastEnd 4 is at most length-1 (5), a trailing word "cd". Text
				// with no whitespace keeps its item unchanged.
				if (matches.size() > 0)
				{
					int lastEnd = 0;
					for (int j = 0; j < matches.size(); j++)
					{
						if (((match.TextMatch) matches.get(j)).getStart() > lastEnd)
						{
							// Text between the previous match end and this match start; skipped
							// when two matches touch.
							txt = item.text().substring(lastEnd, ((match.TextMatch) matches.get(j)).getStart() - lastEnd + lastEnd);
							items.add(i, new FlexItem(txt, item.font, item.color, item.flags, 2));
							i++;
						}
						items.add(i, new FlexItem(((match.TextMatch) matches.get(j)).getValue(), item.font, item.color, item.flags, 1));
						i++;
						int start = ((match.TextMatch) matches.get(j)).getStart();
						lastEnd = ((match.TextMatch) matches.get(j)).getValue().length() + start;
						if (j == matches.size() - 1 && lastEnd <= item.text().length() - 1)
						{
							txt = item.text().substring(lastEnd, item.text().length() - lastEnd + lastEnd);
							items.add(i, new FlexItem(txt, item.font, item.color, item.flags, 2));
							i++;
						}
					}
					items.remove(i);
					i--;
				}
			}
		}

		{
			app.graphics.SizeF2 size;
			for (i = 0; i < items.size(); i++)
			{
				item = (FlexItem) items.get(i);
				// Break items are measured as "A" so a blank line gets the height of one text
				// line.
				if (item.kind != 0)
				{
					size = ChartConstants.measure(item.font, this.painter, item.text(), this.bold);
				}
				else
				{
					size = ChartConstants.measure(item.font, this.painter, "A", this.bold);
				}
				size.width *= scaleX;
				size.height *= scaleY;
				item.size = size;
			}
		}

		// Every branch flows the lines first, then aligns horizontally, then, for offsetY other
		// than 0, vertically, then fixes baselines; the alignment passes read the box positions
		// layoutLine sets, so this order is needed.
		int flex = style.offsetY;
		if (flex == 0)
		{
			align = style.offsetX;
			if (align == 0)
			{
				layoutLine(items);
			}
			else
			{
				layoutLine(items);
				if (align == 1)
				{
					alignRuns(items, bounds, true);
				}
				else
				{
					alignRuns(items, bounds, false);
				}
			}
			adjustBaselines(items);
		}
		else if (flex == 2)
		{
			align = style.offsetX;
			if (align == 0)
			{
				layoutLine(items);
			}
			else if (align != 1)
			{
				layoutLine(items);
				alignRuns(items, bounds, false);
			}
			else
			{
				layoutLine(items);
				alignRuns(items, bounds, true);
			}
			alignVertically(items, false);
			adjustBaselines(items);
		}
		else
		{
			align = style.offsetX;
			if (align == 0)
			{
				layoutLine(items);
			}
			else if (align != 1)
			{
				layoutLine(items);
				alignRuns(items, bounds, false);
			}
			else
			{
				layoutLine(items);
				alignRuns(items, bounds, true);
			}
			alignVertically(items, true);
			adjustBaselines(items);
		}

		// Union of the boxes of words and whitespace items, with breaks left out. If there are
		// none, the result is zero-sized at 0,0.
		boolean isFirst = true;
		float right = 0.0F;
		float left = 0.0F;
		float bottom = 0.0F;
		float top = 0.0F;
		for (i = 0; i < items.size(); i++)
		{
			FlexItem fi = (FlexItem) items.get(i);
			if (fi.kind == 2 || fi.kind == 1)
			{
				app.graphics.Rect3 box = fi.box;
				if (isFirst)
				{
					left = box.x;
					top = box.y;
					right = box.width + left;
					bottom = box.height + top;
					isFirst = false;
				}
				else
				{
					float l = box.x;
					if (l < left)
					{
						left = l;
					}
					float t = box.y;
					if (t < top)
					{
						top = t;
					}
					float r1 = l + box.width;
					if (r1 > right)
					{
						right = r1;
					}
					float b = t + box.height;
					if (b > bottom)
					{
						bottom = b;
					}
				}
			}
		}
		this.laidOut = true;
		int gap = ChartConstants.gap;
		// The size is rounded up to whole units while left and top keep their fractions.
		int w = (int) Math.ceil(right - left);
		int h = (int) Math.ceil(bottom - top);
		return new app.graphics.Rect3(left, top, w, h);
	}

	// Places the items of the range from the left edge in reverse order, skipping trailing non-words.
	public final void spreadRange(ArrayList items, int start, int end)
	{
		// Example: range word A (10), space (4), word B (20), space. The trailing space is
		// skipped, B goes to bounds.x, the space to bounds.x+20 and A to bounds.x+24.
		if (spaced)
		{
			float nextX = bounds.x;
			while (end >= start && end >= 0 && ((FlexItem) items.get(end)).kind != 2)
			{
				end--;
			}
			while (end >= start && end >= 0)
			{
				app.graphics.Rect3 r = ((FlexItem) items.get(end)).box;
				r.x = nextX;
				nextX += r.width;
				end--;
			}
		}
	}

	public final void draw(AbstractCanvas g, boolean flag)
	{
		this.bold = flag;

		ArrayList items = this.items;

		// Before the first layout every box is moved back to 0,0.
		if (!laidOut)
		for (FlexItem fi : (ArrayList<FlexItem>) items)
		{
			app.graphics.Rect3 box = fi.box;
			box.x = 0.0F;
			box.y = 0.0F;
		}

		app.graphics.Rect3 rect;

		// The first draw lays out with justify on; later draws reuse the stored boxes and use
		// bounds as the alignment area.
		if (!laidOut)
		{
			justify = true;
			rect = layoutText(g, flag);
		}
		else
		{
			this.painter = g;
			rect = this.bounds;
		}

		// With spaced on and no horizontal alignment, each line is shifted right by the leftover
		// width of rect.
		if (spaced && this.style.offsetX == 0)
		{
			alignRuns(items, rect, false);
		}

		for (FlexItem fi : (ArrayList<FlexItem>) items)
		{
			// Only word items are painted; whitespace and breaks only take up space.
			if (fi.kind == 2)
			{
				graphics.compat.Font fnt = fi.font;
				float px = this.measureHeight(fnt);
				float ascent = fnt.metrics.getAscent(fnt.getStyle()) * px;
				fnt.getStyle();
				drawing.FontMetrics fm = fnt.metrics;
				float em = 2048;
				fm.select(fnt.getStyle());
				fnt.getStyle();
				float lineHeight = fm.getLineHeight(fnt.getStyle()) * px;
				fnt.getStyle();
				// Word baseline derived from the box top, the font's line height and its ascent;
				// used only when a spacing offset is set.
				float baseline = fi.box.y - (lineHeight / em - px) / 2.0F + ascent / em;

				app.graphics.TextOptions textOptions = new app.graphics.TextOptions(app.graphics.TextOptions.defaults());
				StyleFlags styleFlags = fi.flags;
				boolean plain = styleFlags.isEmpty();
				Color2 pen = fi.color;

				// Items without style flags are drawn at their box origin in their own font,
				// skipping the resizing below.
				if (plain)
				{
					this.painter.drawTextStyled(fi.text(), fi.font, new app.graphics.ChartPainter(pen), fi.box.origin(), textOptions);
					continue;
				}

				String txt = fi.text();
				// topOn or bottomOn uppercases the text before drawing.
				if (styleFlags.topOn || styleFlags.bottomOn)
				{
					txt = txt.toUpperCase();
				}

				float pt = fnt.getSize();
				float sc;
				// locked enlarges the point size by 1.2 and takes precedence; otherwise rightOn or
				// leftOn shrink it by 0.7. Example: a 10-point font becomes 12 or 7 points.
				if (styleFlags.locked)
				{
					sc = 1.2f;
					pt *= sc;
				}
				else if (styleFlags.rightOn || styleFlags.leftOn)
				{
					sc = 0.7f;
					pt *= sc;
				}
				graphics.compat.Font scaled = new graphics.compat.Font(fm, pt, fnt.getStyle());

				float x = fi.box.origin().x;
				float y = fi.box.origin().y;
				// A nonzero spacing sets y to the baseline minus the scaled ascent, moved up by
				// spacing percent of px: spacing 50 with px 20 moves it 10 units.
				if (styleFlags.getSpacing() != 0.0)
				{
					float spx = this.measureHeight(scaled);
					fm.select(scaled.getStyle());
					scaled.getStyle();
					float asc = spx * fm.getAscent(scaled.getStyle());
					scaled.getStyle();
					fm.getLineHeight(scaled.getStyle());
					scaled.getStyle();
					y = baseline - asc / em - (float) (styleFlags.getSpacing() / 100.0 * px);
				}
				AbstractCanvas canvas = this.painter;
				app.graphics.ChartPainter brush = new app.graphics.ChartPainter(pen);
				canvas.drawText(txt, scaled, brush, x, y, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, textOptions);
			}
		}
	}

	/**
	 * Evens out mixed sizes on each line of words. A new line starts at a word whose box.y exceeds
	 * the previous word's. Where heights on a line differ, the tallest word's font is the
	 * reference. Each word more than one unit shorter has its y shifted by the reference ascent,
	 * less its own ascent and the reference line gap, times scaleY. Whitespace and breaks never
	 * move.
	 */
	public final void adjustBaselines(ArrayList items)
	{
		int si = 0;
		FlexItem mf = null;
		float mh = Float.MAX_VALUE;
		float mx = -Float.MAX_VALUE;
		float ly = Float.MAX_VALUE;
		float scaleY = this.scaleY;
		for (int i = 0; i < items.size(); i++)
		{
			FlexItem fi = (FlexItem) items.get(i);
			if (fi.kind == 2)
			{
				if (fi.box.y > ly)
				{
					// new line ... finish previous
					if (mh != mx)
					{
						graphics.compat.Font font = mf.font;
						float ascent = measureHeight(font) * font.metrics.getAscent(font.getStyle());
						font.getStyle();
						drawing.FontMetrics fm = font.metrics;
						float em = 2048;
						float refAscent = ascent / em;
						float descent = measureHeight(font) * fm.select(font.getStyle());
						font.getStyle();
						float lineHeight = measureHeight(font) * fm.getLineHeight(font.getStyle());
						font.getStyle();
						float lineGap = lineHeight / em - refAscent - descent / em;
						for (; si < i; si++)
						{
							FlexItem other = (FlexItem) items.get(si);
							if (other.kind == 2 && other.box.height + 1.0F < mx)
							{
								graphics.compat.Font otherFont = other.font;
								float px = measureHeight(otherFont);
								otherFont.metrics.select(otherFont.getStyle());
								otherFont.getStyle();
								drawing.FontMetrics ofm = otherFont.metrics;
								float otherAscent = px * ofm.getAscent(otherFont.getStyle());
								otherFont.getStyle();
								ofm.getLineHeight(otherFont.getStyle());
								otherFont.getStyle();
								app.graphics.Rect3 r = other.box;
								r.y = (refAscent - otherAscent / em - lineGap) * scaleY + r.y;
							}
						}
					}

					// setup next
					si = i;
					mh = Float.MAX_VALUE;
					mx = -Float.MAX_VALUE;
				}

				// update line minimums
				ly = fi.box.y;
				// ly starts at the largest float, so the first word never closes a line.
				float fih = fi.size.height;
				if (fih < mh)
				{
					mh = fih;
				}
				if (fih > mx)
				{
					mx = fih;
					mf = fi;
				}
			}
		}
		// finish line
		if (mh != mx && mh != Float.MAX_VALUE && mx != -Float.MAX_VALUE && mf != null)
		{
			graphics.compat.Font font = mf.font;
			float px = measureHeight(font);
			float ascent = font.metrics.getAscent(font.getStyle()) * px;
			font.getStyle();
			drawing.FontMetrics fm = font.metrics;
			float em = 2048;
			float refAscent = ascent / em;
			float descent = fm.select(font.getStyle()) * px;
			font.getStyle();
			float lineHeight = px * fm.getLineHeight(font.getStyle());
			font.getStyle();
			float lineGap = lineHeight / em - refAscent - descent / em;

			for (; si < items.size(); si++)
			{
				FlexItem fi = (FlexItem) items.get(si);

				if (fi.kind == 2 && fi.box.height + 1.0F < mx)
				{
					graphics.compat.Font otherFont = fi.font;
					float opx = measureHeight(otherFont);
					otherFont.metrics.select(otherFont.getStyle());
					otherFont.getStyle();
					drawing.FontMetrics ofm = otherFont.metrics;
					float otherAscent = opx * ofm.getAscent(otherFont.getStyle());
					otherFont.getStyle();
					ofm.getLineHeight(otherFont.getStyle());
					otherFont.getStyle();
					app.graphics.Rect3 r = fi.box;
					r.y = (refAscent - otherAscent / em - lineGap) * scaleY + r.y;
				}
			}
		}
	}

	/**
	 * Sums line heights from the last item to the first, then moves every item down by the area's
	 * leftover height, or half of it when justified. A line counts its tallest word. A break adds
	 * the line after it, or lineSpacing when a non-word follows it. A break in last place adds
	 * nothing. Needs a non-empty list. Example: height 100 and two 20-high lines give 40, so a
	 * shift of 60, or 30 when justified.
	 */
	public final void alignVertically(ArrayList items, boolean justified)
	{
		int i = items.size() - 1;
		float offsetY = 0;

		float tempMax = -Float.MAX_VALUE;
		float lineY = -Float.MAX_VALUE;
		for (; i >= 0; i--)
		{
			FlexItem fi = (FlexItem) items.get(i);
			if (fi.kind == 0)
			{
				if (i < items.size() - 1)
				{
					if (((FlexItem) items.get(i + 1)).kind != 2)
					{
						tempMax = lineSpacing;
					}

					offsetY += tempMax;
				}

				tempMax = -Float.MAX_VALUE;
				lineY = -Float.MAX_VALUE;
			}
			else if (fi.kind == 2)
			{
				float y = fi.box.y;
				// Walking backward, a smaller y means an earlier line has begun, so the finished
				// line's tallest height is added.
				if (y < lineY)
				{
					offsetY += tempMax;
					tempMax = -Float.MAX_VALUE;
				}

				float h = fi.size.height;
				if (h > tempMax)
				{
					tempMax = h;
				}
				lineY = y;
			}
		}

		// Adds the first line, which no earlier break or smaller y closed.
		if (tempMax != -Float.MAX_VALUE)
		{
			offsetY += tempMax;
		}

		app.graphics.Rect3 r = bounds;
		float shift;
		if (justified)
		{
			FlexItem first = (FlexItem) items.get(0);
			FlexItem last = (FlexItem) androidx.fragment.app.o_2.relativeToEnd(items, -1);
			shift = (r.height - offsetY) / 2.0F;
		}
		else
		{
			shift = r.height - offsetY;
		}
		for (i = items.size(); --i >= 0; )
		{
			((FlexItem) items.get(i)).box.y += shift;
		}
	}

	/**
	 * Shifts each line right by the area's leftover width, or half of it when centered. A line
	 * ends where box.y rises among non-break items; its width is the sum of its item widths less
	 * whitespace after its last word. Breaks don't split lines but shift with the line they sit
	 * in. Example: width 100, word 30 plus a trailing space 5 gives runWidth 30, offset 70, or 35
	 * centred.
	 */
	public static void alignRuns(ArrayList items, app.graphics.Rect3 bounds, boolean centered)
	{
		int j = 0;
		float maxY = Float.MAX_VALUE;
		float runWidth = 0;
		for (int i = 0; i < items.size(); i++)
		{
			FlexItem fi = (FlexItem) items.get(i);
			if (fi.kind == 0)
			{
				continue;
			}
			if (fi.box.y > maxY)
			{
				// Walks back from the line end, taking off trailing whitespace widths and stopping
				// at the first word; index j itself is not checked.
				for (int k = i - 1; k > j; k--)
				{
					FlexItem fi2 = (FlexItem) items.get(k);
					if (fi2.kind == 2)
					{
						break;
					}
					if (fi2.kind == 1)
					{
						runWidth -= fi2.size.width;
					}
				}
				float alignOffX = centered ? (bounds.width - runWidth) / 2 : bounds.width - runWidth;

				for (; j < i; j++)
				{
					((FlexItem) items.get(j)).box.x += alignOffX;
				}

				j = i;
				runWidth = 0;
			}

			runWidth += fi.size.width;
			maxY = fi.box.y;
		}

		// The last line is closed after the loop in the same way.
		for (int i = items.size() - 1; i > j; i--)
		{
			FlexItem fi2 = (FlexItem) items.get(i);
			if (fi2.kind == 2)
			{
				break;
			}
			if (fi2.kind == 1)
			{
				runWidth -= fi2.size.width;
			}
		}

		float endAlignOffX = centered ? (bounds.width - runWidth) / 2 : bounds.width - runWidth;
		for (; j < items.size(); j++)
		{
			((FlexItem) items.get(j)).box.x += endAlignOffX;
		}
	}

	/**
	 * Returns the longest prefix whose measured width does not exceed width, plus the rest,
	 * measuring prefixes one character longer at a time. Example: widths a 6, ab 12, abc 18 and
	 * width 15 give ["ab", "c"]; a first character that is already too wide gives an empty prefix.
	 * Null or empty text gives two empty strings, and a single character is returned whole without
	 * measuring. If the whole text fits, both entries stay null.
	 */
	public final String[] splitToWidth(String txt, float width, graphics.compat.Font font)
	{
		if (txt != null && txt.length() >= 1)
		{
			String[] result = new String[2];
			if (txt.length() == 1)
			{
				return new String[]{txt, ""};
			}
			for (int charIdx = 1; charIdx <= txt.length(); charIdx++)
			{
				String tt = txt.substring(0, charIdx + 0);

				app.graphics.SizeF2 mp = ChartConstants.measure(font, painter, tt, this.bold);
				if (mp.width > width)
				{
					int ix = charIdx - 1;
					result[0] = txt.substring(0, ix + 0);
					result[1] = txt.substring(ix);
					break;
				}
			}
			return result;
		}

		return new String[]{"", ""};
	}

	/**
	 * Flows items into lines. lkc is the cursor and lineSpace the width left on the line.
	 * maxHeight is the tallest item on the line, -Float.MAX_VALUE meaning none yet. Leaving the
	 * labelled blocks normally sets y to lineTop + maxHeight; break setY uses a precomputed nextY,
	 * and break lineDone keeps y as set. maxHeight is reset after each item unless a branch uses
	 * continue, which is how heights build up across a line.
	 */
	public final void layoutLine(ArrayList items)
	{
		app.graphics.Rect3 bounds = this.bounds;
		app.graphics.Point3 lkc = bounds.origin();
		float maxHeight = -Float.MAX_VALUE;
		for (int i = 0; i < items.size(); i++)
		{
			FlexItem item = (FlexItem) items.get(i);
			float left = bounds.x;
			float width = bounds.width;
			float lineSpace = left + width - lkc.x;
			int kind = item.kind;
			lineDone:
			{
				float nextY;
				setY:
				{
					float lineTop;
					if (kind == 0)
					{
						// A break spans the full width at the cursor row and sends x back to the
						// left edge.
						item.box = new app.graphics.Rect3(left, lkc.y, width, item.size.height);
						lkc.x = bounds.origin().x;

						FlexItem prevItem = i > 0 ? (FlexItem) items.get(i - 1) : null;
						float x0 = bounds.x;
						if (lineSpace != bounds.width + x0 - x0 && prevItem != null && prevItem.kind == 1)
						{
							// the break only starts a new line if a word precedes it on the current line
							boolean hasWord = false;
							if (i > 0)
							{
								for (int j = i - 1; ; j--)
								{
									FlexItem back = (FlexItem) items.get(j);
									if (back.kind == 2)
									{
										hasWord = true;
										break;
									}
									if (back.box.x == bounds.x)
									{
										break;
									}
								}
							}
							if (!hasWord)
							{
								break lineDone;
							}
							// Ends the line: y moves down by the tallest item on it, or by the
							// break's own height if nothing set one.
							lineTop = lkc.y;
							if (maxHeight == -Float.MAX_VALUE)
							{
								maxHeight = item.size.height;
							}
						}
						else
						{
							lineTop = lkc.y;
							if (maxHeight == -Float.MAX_VALUE)
							{
								maxHeight = item.size.height;
							}
						}
					}
					else if (kind == 1)
					{
						// Whitespace that fits is placed and the cursor moves on. Whitespace that
						// does not fit is shrunk to the width left, so it ends at the right edge,
						// and ends the line. Example: 3 left and a 5-wide space gives width 3.
						app.graphics.SizeF2 sz = item.size;
						if (sz.width <= lineSpace)
						{
							app.graphics.Rect3 box = item.box;
							box.x = lkc.x;
							box.y = lkc.y;
							item.box.setSize(item.size);
							lkc.x += item.size.width;
							continue;
						}
						if (lineSpace == 0.0F)
						{
							sz.width = lineSpace;
							app.graphics.Rect3 box = item.box;
							box.x = lkc.x;
							box.y = lkc.y;
							item.box.setSize(item.size);
							lkc.x = bounds.x;
							break lineDone;
						}
						sz.width = lineSpace;
						app.graphics.Rect3 box = item.box;
						box.x = lkc.x;
						box.y = lkc.y;
						item.box.setSize(item.size);
						lkc.x = bounds.x;
						lineTop = lkc.y;
						if (maxHeight == -Float.MAX_VALUE)
						{
							maxHeight = lineSpacing;
						}
					}
					else
					{
						if (kind != 2)
						{
							continue;
						}
						FlexItem prevItem = i > 0 ? (FlexItem) items.get(i - 1) : null;
						int next = i + 1;
						FlexItem nextItem = next < items.size() ? (FlexItem) items.get(next) : null;
						graphics.compat.Font font = item.font;
						// A word with no whitespace before it, such as the first item or one glued
						// to the previous word, is fitted at the cursor.
						if (prevItem == null || prevItem.kind != 1)
						{
							float itemWidth = item.size.width;
							if (itemWidth < lineSpace)
							{
								app.graphics.Rect3 box = item.box;
								box.x = lkc.x;
								box.y = lkc.y;
								item.box.setSize(item.size);
								app.graphics.SizeF2 fsz = item.size;
								if (maxHeight < fsz.height)
								{
									maxHeight = fsz.height;
								}
								lkc.x += fsz.width;
								continue;
							}
							// An exact fit ends the line. A break that follows is put at the start
							// of the new line with zero width and skipped, so it adds no second
							// line advance.
							if (itemWidth == lineSpace)
							{
								app.graphics.Rect3 box = item.box;
								box.x = lkc.x;
								box.y = lkc.y;
								item.box.setSize(item.size);
								app.graphics.SizeF2 fsz = item.size;
								if (maxHeight < fsz.height)
								{
									maxHeight = fsz.height;
								}
								lkc.x += fsz.width;
								float top = lkc.y;
								if (maxHeight == -Float.MAX_VALUE)
								{
									maxHeight = lineSpacing;
								}
								float newY = lkc.y = top + maxHeight;
								if (nextItem != null && nextItem.kind == 0)
								{
									float startX;
									nextItem.box = new app.graphics.Rect3(startX = bounds.x, newY, 0.0F, lineSpacing);
									lkc.x = startX;
									i = next;
								}
								break lineDone;
							}
							String[] split = splitToWidth(item.text(), lineSpace, font);
							if (lkc.x == bounds.x && split.length == 2 && ("".equals(split[0]) || "".equals(split[1])))
							{
								lkc.x = bounds.x;
								float top = lkc.y;
								if (maxHeight == -Float.MAX_VALUE)
								{
									maxHeight = lineSpacing;
								}
								lkc.y = top + maxHeight;
							}
							else
							{
								// An empty prefix means nothing fits; i-- retries the same word on
								// the next line.
								if ("".equals(split[0]))
								{
									i--;
									float h = item.size.height;
									if (maxHeight < h)
									{
										maxHeight = h;
									}
								}
								else
								{
									// The prefix that fits becomes a new word at i, sized to the
									// width left. The original moves to i+1 with tailText set to
									// the rest and is re-measured, so the next pass puts it on the
									// new line. Example: 20 left and "abcdef" where "abc" fits
									// gives "abc" here and the rest next.
									FlexItem item1 = new FlexItem(split[0], item.font, item.color, item.flags, 2);
									item1.size = (item1.box = new app.graphics.Rect3(lkc, new app.graphics.SizeF2(lineSpace, item.size.height))).toSize();
									items.add(i, item1);
									item.tailText = split[1];
									float h = (item.size = ChartConstants.measure(font, this.painter, item.text(), this.bold)).height;
									if (maxHeight < h)
									{
										maxHeight = h;
									}
								}
								lkc.x = bounds.x;
								float top = lkc.y;
								if (maxHeight == -Float.MAX_VALUE)
								{
									maxHeight = lineSpacing;
								}
								lkc.y = top + maxHeight;
							}
							// The line has ended, so the next one starts with no height; continue
							// skips the general reset.
							maxHeight = -Float.MAX_VALUE;
							continue;
						}

						app.graphics.SizeF2 sz = item.size;
						float lineWidth = sz.width;
						// A word after whitespace that fits here is placed together with the
						// adjacent word items glued to it, so such a group is not broken across
						// lines.
						if (lineWidth <= lineSpace)
						{
							// measure the whole word made of adjacent static items
							for (; next < items.size() && nextItem.kind == 2; next++)
							{
								nextItem = (FlexItem) items.get(next);
								if (nextItem.kind != 2)
								{
									break;
								}
								lineWidth += nextItem.size.width;
								if (lineWidth > lineSpace)
								{
									break;
								}
							}

							// The group fits with room left: place every part and leave the cursor
							// after it.
							if (lineWidth < lineSpace)
							{
								for (; i < next; i++)
								{
									FlexItem part = (FlexItem) items.get(i);
									app.graphics.Rect3 box = part.box;
									box.x = lkc.x;
									box.y = lkc.y;
									part.box.setSize(part.size);
									app.graphics.SizeF2 fsz = part.size;
									if (maxHeight < fsz.height)
									{
										maxHeight = fsz.height;
									}
									lkc.x += fsz.width;
								}
							}
							else
							{
								// An exact fit places the group and ends the line at the last
								// part's height; i-- undoes the loop leaving i at next, so i++
								// lands on next.
								if (lineWidth == lineSpace)
								{
									for (; i < next; i++)
									{
										nextItem = (FlexItem) items.get(i);
										app.graphics.Rect3 box = nextItem.box;
										box.x = lkc.x;
										box.y = lkc.y;
										nextItem.box.setSize(nextItem.size);
										app.graphics.SizeF2 fsz = nextItem.size;
										if (maxHeight < fsz.height)
										{
											maxHeight = fsz.height;
										}
										lkc.x += fsz.width;
									}
									i--;
									nextY = lkc.y + nextItem.size.height;
									break setY;
								}
								// The group overflows and the cursor is past the left edge: wrap
								// to a new line and retry this word there through i--.
								if (lkc.x != bounds.x)
								{
									lkc.x = bounds.x;
									float top = lkc.y;
									if (maxHeight == -Float.MAX_VALUE)
									{
										maxHeight = lineSpacing;
									}
									lkc.y = top + maxHeight;
									i--;
									break lineDone;
								}
								// At the left edge the group is wider than the line. Parts are
								// placed one by one. The first part that overflows is split with
								// splitToWidth: its prefix goes in at i with the width that was
								// left, and the rest starts a new line.
								for (; i < next; i++)
								{
									FlexItem part = (FlexItem) items.get(i);
									lineSpace -= part.size.width;
									if (lineSpace < 0.0F)
									{
										if (lkc.x != bounds.x)
										{
											lkc.x = bounds.x;
											float top = lkc.y;
											if (maxHeight == -Float.MAX_VALUE)
											{
												maxHeight = lineSpacing;
											}
											lkc.y = top + maxHeight;
											maxHeight = -Float.MAX_VALUE;
											break;
										}
										graphics.compat.Font partFont = part.font;
										String[] split = splitToWidth(part.text(), bounds.width, partFont);
										FlexItem item2 = new FlexItem(split[0], part.font, part.color, part.flags, 2);
										item2.size = (item2.box = new app.graphics.Rect3(lkc, new app.graphics.SizeF2(lineSpace + part.size.width, part.size.height))).toSize();
										items.add(i, item2);
										i++;
										next++;
										part.tailText = split[1];
										float h = (part.size = ChartConstants.measure(partFont, this.painter, part.text(), this.bold)).height;
										if (maxHeight < h)
										{
											maxHeight = h;
										}
										lkc.x = bounds.x;
										float top = lkc.y;
										if (maxHeight == -Float.MAX_VALUE)
										{
											maxHeight = lineSpacing;
										}
										lkc.y = top + maxHeight;
										maxHeight = -Float.MAX_VALUE;
									}
									app.graphics.Rect3 box = part.box;
									box.x = lkc.x;
									box.y = lkc.y;
									part.box.setSize(part.size);
									app.graphics.SizeF2 fsz = part.size;
									if (maxHeight < fsz.height)
									{
										maxHeight = fsz.height;
									}
									lkc.x += fsz.width;
								}
							}
							// The placement loops leave i at next; i-- makes up for the loop's
							// i++.
							i--;
							continue;
						}

						// the word does not fit after the space: move to the next line
						float startX = bounds.x;
						lkc.x = startX;
						float top = lkc.y;
						if (maxHeight == -Float.MAX_VALUE)
						{
							maxHeight = lineSpacing;
						}
						lkc.y = top + maxHeight;
						// The wrapped word opens the new line, so its height starts the line
						// maximum.
						maxHeight = sz.height;
						float fullWidth = bounds.width + startX - startX;
						if (lineWidth < fullWidth)
						{
							app.graphics.Rect3 box = item.box;
							box.x = lkc.x;
							box.y = lkc.y;
							item.box.setSize(item.size);
							lkc.x += item.size.width;
							continue;
						}
						if (lineWidth == fullWidth)
						{
							app.graphics.Rect3 box = item.box;
							box.x = lkc.x;
							box.y = lkc.y;
							item.box.setSize(item.size);
							lkc.x = bounds.x;
							lineTop = lkc.y;
							if (maxHeight == -Float.MAX_VALUE)
							{
								maxHeight = lineSpacing;
							}
						}
						else
						{
							// Wider than a full line: split at the full width; the prefix goes in
							// at i sized to the full width, and the remainder goes on the next
							// line.
							String[] split = splitToWidth(item.text(), fullWidth, font);
							if (lkc.x == bounds.x && split.length == 2 && ("".equals(split[0]) || "".equals(split[1])))
							{
								lkc.x = bounds.x;
								lineTop = lkc.y;
								if (maxHeight == -Float.MAX_VALUE)
								{
									maxHeight = lineSpacing;
								}
							}
							else
							{
								if ("".equals(split[0]))
								{
									i--;
									float h = item.size.height;
									if (maxHeight < h)
									{
										maxHeight = h;
									}
									continue;
								}
								FlexItem item2 = new FlexItem(split[0], item.font, item.color, item.flags, 2);
								item2.size = (item2.box = new app.graphics.Rect3(lkc, new app.graphics.SizeF2(fullWidth, item.size.height))).toSize();
								items.add(i, item2);
								item.tailText = split[1];
								float h = (item.size = ChartConstants.measure(font, this.painter, item.text(), this.bold)).height;
								if (maxHeight < h)
								{
									maxHeight = h;
								}
								lkc.x = bounds.x;
								lineTop = lkc.y;
								if (maxHeight == -Float.MAX_VALUE)
								{
									maxHeight = lineSpacing;
								}
							}
						}
					}
					nextY = lineTop + maxHeight;
				}
				lkc.y = nextY;
			}
			maxHeight = -Float.MAX_VALUE;
		}

		// With justify on, each line, found by a rise in box.y or by the items before a break,
		// goes to spreadRange, which acts only when spaced; the last line is passed after the
		// loop.
		int si = 0;
		if (justify)
		{
			float lineY = Float.MAX_VALUE;
			for (int i = 0; i < items.size(); i++)
			{
				FlexItem item = (FlexItem) items.get(i);
				if (item.kind != 0)
				{
					if (item.box.y > lineY)
					{
						int end = i - 1;
						if (end >= si)
						{
							spreadRange(items, si, end);
						}

						si = i;
					}
				}
				else
				{
					int end = i - 1;
					if (end >= si)
					{
						spreadRange(items, si, end);
					}

					si = i + 1;
				}
				lineY = item.box.y;
			}
			spreadRange(items, si, items.size() - 1);
		}
	}

}
