/*
 * Positions the wrapped lines of a text label, each a TextWidthCalculator, inside its cell area.
 * measure reduces the lines to the block's size: each line's height acts as its horizontal extent
 * and offsetX as its vertical extent. applyLayout then writes each line's horizontal position into
 * offsetY and its vertical position into width, either stepping lines along a rotation angle or,
 * for unrotated text, applying vertical spreading and horizontal alignment. applyLayout reads
 * textWidth and textHeight, so it relies on measure having filled them.
 */
package app.layout;

import com.google.android.gms.internal.ads.gk1;

import java.util.ArrayList;

public abstract class LabelLayout2 extends LayoutUtil2 {
    @Override
    public final void measure() {
        // Adds onto the existing textHeight without resetting it, so the result depends on its
        // starting value; e.g. lines with offsetX 12 and 14 add 26.
        for (final TextWidthCalculator obj : (ArrayList<TextWidthCalculator>) this.lines) {
            if (this.textWidth < obj.height) {
                this.textWidth = obj.height;
            }
            this.textHeight += obj.offsetX;
        }
    }

    @Override
    public final void applyLayout(final LineState state) {
        int o = state.style.rotation;
        ArrayList lines = this.lines;
        float x = 0.0F;
        // Any rotation other than 0, 255, 90 and -90 takes the angled path; those four use the
        // unrotated layout below.
        if (o != 0 && o != 255 && o != 90 && o != -90) {
            // rotated text: lines are shifted along the rotation angle
            double angle = o / 180.0F * 3.141592653589793;
            int i = 0;
            float maxHeight = 0.0F;
            for (int i1 = 0; i1 < lines.size(); i1++) {
                float height = ((TextWidthCalculator) lines.get(i1)).height;
                if (height > maxHeight) {
                    maxHeight = height;
                }
            }
            if (o > 0) {
                float sin = (float) Math.sin(angle);
                float cos = (float) Math.cos(angle);
                float tan = (float) Math.tan(angle);
                float y = 0.0F;
                // Each line gets the running x and y, and y grows by each line's offsetX; the loop
                // returns after placing the last line, and an empty list returns straight away.
                while (i < lines.size()) {
                    TextWidthCalculator line = (TextWidthCalculator) lines.get(i);
                    line.offsetY = x;
                    line.width = y;
                    if (i == lines.size() - 1) {
                        return;
                    }
                    y += line.offsetX;
                    i++;
                    TextWidthCalculator next = (TextWidthCalculator) lines.get(i);
                    int align = this.horizontalAlignment;
                    if (align != 1) {
                        float step;
                        // Only alignment 8 adds the width difference between the two lines; every
                        // other value except 1, 7 included, steps by next.offsetX / tan, so
                        // offsetX 12 at 45 degrees moves x by 12.
                        if (align != 7 && align == 8) {
                            float diff = line.height - next.height;
                            step = line.offsetX / tan + diff;
                        } else {
                            step = next.offsetX / tan;
                        }
                        x += step;
                        continue;
                    }
                    // Alignment 1 advances x by nextHeight / tan, corrected by half the difference
                    // of the two lines' rotated extents divided by sin; for two lines of equal
                    // size only nextHeight / tan remains.
                    float lineShift = line.height * sin;
                    float lineEnd = line.offsetX * cos + lineShift;
                    float nextShift = next.height * sin;
                    float nextHeight = next.offsetX;
                    x = nextHeight / tan + x - (nextHeight * cos + nextShift - lineEnd) * 0.5F / sin;
                }
                return;
            }
            if (o < 0) {
                // Negative angles mirror the positive case, with x moving the other way; here
                // alignment 7 steps by line.offsetX / tan and every other value except 1 adds
                // next.height - line.height.
                double negated = -angle;
                float sin = (float) Math.sin(negated);
                float cos = (float) Math.cos(negated);
                float tan = (float) Math.tan(negated);
                float y = 0.0F;
                while (i < lines.size()) {
                    TextWidthCalculator line = (TextWidthCalculator) lines.get(i);
                    line.offsetY = x;
                    line.width = y;
                    if (i == lines.size() - 1) {
                        return;
                    }
                    y += line.offsetX;
                    i++;
                    TextWidthCalculator next = (TextWidthCalculator) lines.get(i);
                    int align = this.horizontalAlignment;
                    if (align != 1) {
                        float step;
                        if (align != 7) {
                            float diff = next.height - line.height;
                            step = next.offsetX / tan + diff;
                        } else {
                            step = line.offsetX / tan;
                        }
                        x -= step;
                        continue;
                    }
                    float lineShift = line.height * sin;
                    float lineHeight = line.offsetX;
                    float nextShift = next.height * sin;
                    x = x - lineHeight / tan - (next.offsetX * cos + nextShift - (lineHeight * cos + lineShift)) * 0.5F / sin;
                }
                return;
            }
        } else {
            // Unrotated path: padding widens the measured block, and the area height is scaled by
            // 72 / resolution, the same scaling used for areaWidth below.
            this.textWidth += state.padding;
            float areaHeight = this.areaHeight;
            float resolution = LayoutUtil2.resolution;
            float available = areaHeight / resolution * 72.0F;
            int valign = this.verticalAlignment;
            float gap;
            float shift;
            // Lines are spread only when the text overflows the area by less than a sixth of its
            // height, because ratio * textHeight / size equals textHeight / 6; e.g. textHeight 60
            // and available 80 with 3 lines give gap (80 - 60) / 2 = 10.
            if ((valign == 3 || valign == 6) && lines.size() > 0) {
                float ratio = lines.size() / 6.0F;
                float textHeight = this.textHeight;
                if (textHeight - available < ratio * textHeight / lines.size()) {
                    if (lines.size() > 1) {
                        gap = (available - this.textHeight) / (lines.size() - 1);
                        shift = 0.0F;
                    } else {
                        if (lines.size() == 1) {
                            shift = gk1.centred(available, this.textHeight, 2.0F, 0.0F);
                        } else {
                            shift = 0.0F;
                        }
                        gap = 0.0F;
                    }
                    // Once spread, the block is taken to fill the whole available height.
                    this.textHeight = available;
                } else {
                    shift = 0.0F;
                    gap = 0.0F;
                }
            } else {
                shift = 0.0F;
                gap = 0.0F;
            }
            // Walks upward from the last line, subtracting a growing shift from each width: with
            // offsetX 20 and gap 10, the last line loses shift, the next one up shift + 30, and
            // the one above that shift + 60.
            for (int i = lines.size() - 1; i >= 0; i--) {
                TextWidthCalculator line = (TextWidthCalculator) lines.get(i);
                line.width -= shift;
                shift += line.offsetX + gap;
                int align = this.horizontalAlignment;
                float position;
                // Alignments 1 and 2 centre the line; e.g. textWidth 200 and line height 140 give
                // position 30.
                if (align != 1 && align != 2) {
                    ArrayList items = line.items;
                    float areaWidth = this.areaWidth;
                    if (align != 3) {
                        if (align == 6) {
                            // Like alignment 3, but the spacing is set only when line.visible is
                            // false, and a non-negative lastWidth on the last line is reset to 0.
                            line.offsetY = 1.0F;
                            this.textWidth = areaWidth / resolution * 72.0F;
                            if (items.size() >= 2 && !line.visible) {
                                line.lastWidth = (this.textWidth - 2.0F - line.height) / (items.size() - 1);
                            }
                            if (line.lastWidth < 0.0F || i != lines.size() - 1) {
                                continue;
                            }
                            line.lastWidth = 0.0F;
                            continue;
                        }
                        // Alignment 7 places the line at padding + 1 for left-to-right text and
                        // against the right edge for right-to-left; 8 does the reverse unless
                        // leftAnchored pins it at 1.
                        if (align != 7) {
                            if (align != 8) {
                                continue;
                            }
                            if (this.leftAnchored) {
                                line.offsetY = 1.0F;
                                continue;
                            }
                            if (state.rightToLeft) {
                                position = state.padding + 1.0F;
                            } else {
                                position = this.textWidth - line.height - 1.0F - state.padding;
                            }
                        } else if (!state.rightToLeft) {
                            position = state.padding + 1.0F;
                        } else {
                            position = this.textWidth - line.height - 1.0F - state.padding;
                        }
                    } else {
                        // Alignment 3 resets textWidth to the scaled area width and spreads the
                        // spare width over the gaps between items, e.g. (200 - 2 - 140) / 3 ≈ 19.3
                        // for four items; a single item is centred, and with none offsetY stays 1.
                        line.offsetY = 1.0F;
                        this.textWidth = areaWidth / resolution * 72.0F;
                        if (items.size() >= 2) {
                            line.lastWidth = (this.textWidth - 2.0F - line.height) / (items.size() - 1);
                            continue;
                        }
                        if (items.size() != 1) {
                            continue;
                        }
                        position = (this.textWidth - line.height) / 2.0F;
                    }
                } else {
                    position = (this.textWidth - line.height) / 2.0F;
                }
                line.offsetY = position;
            }
        }
    }

    public LabelLayout2(final LineState state, final float n, final float n2, final float n3, final double[] array) {
        super(state, n, n2, n3, array);
    }
}
