/*
 * Draws one chart shape on an AbstractCanvas from the state held in its ChartContext. The
 * constructor picks a Matrix2 from the context's shape type, flips and rotation, and applies it to
 * the canvas, so every later draw through that canvas is transformed by it. render then draws the
 * shadow and fill when a fill is set, the stroke when a line is set, and the text through
 * drawLabel. Each Rect3 method is paired with a Rect2 form, and a dispatching flag routes Rect3
 * calls to the Rect2 forms that shapes override without looping. The builders set transformApplied
 * and mirrored, which the upright-text step of drawTextIn later reads to undo the shape's own
 * rotation and flips.
 */
package app.layout;

import app.text.StringUtil;
import app.chart.ChartUtils;
import app.util.ListUtil;
import app.engine.Engine;
import app.graphics.ChartPainter;
import graphics.compat.Font;
import app.graphics.Point3;
import app.graphics.Rect2;
import app.graphics.Rect3;
import app.graphics.SizeF2;
import app.graphics.TextOptions;
import app.drawing.GraphicsPath;
import app.drawing.Path2;
import app.drawing.Matrix2;
import java.util.ArrayList;

public class BaseShape2 implements Engine {
	public final float x;
	public final float y;
	public final float anchorX;
	public final float anchorY;
	/**
	 * Set false by the constructor and true by dispose; nothing here clears it again.
	 */
	public boolean disposed;
	public final AbstractCanvas canvas;
	/**
	 * Set true by every transform builder and by the bounds-centred rotation; when false, the
	 * upright-text step leaves the shape's own rotation out of the angle it undoes.
	 */
	public boolean transformApplied = false;
	/**
	 * Set by the flip-aware builders; only then does the upright-text step apply the shape's own
	 * flips.
	 */
	public boolean mirrored = false;
	/**
	 * True only while drawBackground builds and fills the outline, including on its early return
	 * for a null path.
	 */
	public boolean painting = false;
	/** Set while a Rect3 call is passed on to a shape's Rect2 form (see drawText). */
	private boolean dispatching = false;
	public final ChartContext label;
	/** The label under the name some shapes read it by. */
	public final ChartContext labelRef;
	/** The shape's place (x, y) under the names some shapes read it by. */
	public final float offsetX;
	public final float offsetY;

	@Override
	public final void finalize() {
		this.dispose();
	}

	public BaseShape2(final AbstractCanvas canvas, final float x, final float y, final ChartContext context) {
		this.disposed = false;
		this.canvas = canvas;
		this.label = context;
		this.labelRef = context;
		this.element = context;
		this.offsetX = x;
		this.offsetY = y;
		this.x = x;
		this.y = y;
		this.anchorX = x;
		this.anchorY = y;
		// A default Matrix2 stays in place when no case below replaces it, and it is still applied
		// to the canvas at the end.
		Matrix2 transform = new Matrix2();
		// Set by shape types that rotate around the centre of their bounds
		boolean rotateAroundBounds = false;
		switch (context.shapeType) {
			case 0:
			case 19:
				// These types get a matrix only when flipped or rotated; otherwise the default
				// stays.
				if (context.flipH || context.flipV || context.rotation != 0) {
					transform = buildTransform(context);
				}
				break;
			case 1: {
				// Inside a group, flipH is overridden just for the build from the parent glyph's
				// flip and the shape's flipV, then put back, so the context leaves unchanged; for
				// example, an unflipped parent with flipV true forces flipH true.
				if (context.inGroup) {
					final boolean savedFlipH = context.flipH;
					final Object parent = context.shape.parent;
					if (parent instanceof CompositeGlyph) {
						if ((!((CompositeGlyph) parent).isFlipH() && context.flipV)
								|| (((CompositeGlyph) context.shape.parent).isFlipH()
										&& !context.flipV
										&& !context.keepTextUpright)) {
							context.flipH = true;
						} else if (6 == context.kind) {
							context.flipH = false;
						}
					}
					transform = buildTransform(context);
					context.flipH = savedFlipH;
				} else {
					final int angle = context.rotation;
					// Outside a group there is no transform for zero or negative rotation, nor for
					// exactly 180 when flipV is set.
					if ((angle <= 0) || ((angle == 180) && context.flipV)) {
						break;
					}
					if (context.rotateInPlace) {
						transform = rotateAroundCenter(angle);
					} else {
						transform = buildRotatedTransform(context);
					}
				}
				break;
			}
			case 2:
			case 13:
			case 20:
			case 66:
			case 67:
			case 68:
			case 87:
			case 2061:
				// These types get no matrix here; the rotation about the centre of their bounds is
				// added after the switch.
				rotateAroundBounds = true;
				break;
			case 3:
				if (context.inGroup) {
					transform = buildTransform(context);
				} else if (context.rotateInPlace) {
					rotateAroundBounds = true;
				} else {
					transform = buildCenteredTransform(context);
				}
				break;
			case 32:
				if (context.inGroup) {
					if (context.flipH || context.flipV || context.rotation != 0) {
						transform = buildTransform(context);
					}
				} else {
					rotateAroundBounds = true;
				}
				break;
			case 33:
			case 36:
			case 37:
			case 39:
			case 40:
			case 41:
			case 47:
			case 184:
				if (context.inGroup) {
					transform = buildTransform(context);
				} else {
					transform = buildCenteredTransform(context);
				}
				break;
			case 104:
			case 105:
				transform = buildCenteredTransform(context);
				break;
			case 34:
			case 35:
			case 38: {
				if (context.inGroup) {
					transform = buildTransform(context);
					break;
				}
				float centerX2;
				float centerY2;
				// Sideways boxes swap width and height when finding the centre; anchor (10, 20,
				// 40, 100) gives centre (60, 40) instead of (30, 70).
				if (context.isSideways()) {
					centerX2 = context.getAnchorBounds().x + context.getAnchorBounds().height / 2.0F;
					centerY2 = context.getAnchorBounds().y + context.getAnchorBounds().width / 2.0F;
				} else {
					centerX2 = context.getAnchorBounds().x + context.getAnchorBounds().width / 2.0F;
					centerY2 = context.getAnchorBounds().y + context.getAnchorBounds().height / 2.0F;
				}
				final float flipX = (!context.flipH) ? 1.0F : -1.0F;
				final float flipY = (!context.flipV) ? 1.0F : -1.0F;
				// Scaling by -1 and translating by twice the centre mirrors about the centre,
				// since -c + 2c = c keeps the centre in place.
				final float offsetX = !context.flipH ? 0.0F : centerX2 * 2.0F;
				final float offsetY = !context.flipV ? 0.0F : centerY2 * 2.0F;
				transform = new Matrix2(flipX, 0.0F, 0.0F, flipY, offsetX, offsetY);

				mirrored = true;
				float angle = 0.0F;
				// With exactly one axis mirrored the turning sense reverses, so the angle is
				// negated to keep the visual rotation.
				if (context.flipH ^ context.flipV) {
					angle = -context.rotation;
				} else {
					angle = context.rotation;
				}
				int n = ChartConstants.mode;
				transform.delegate.rotate(angle, centerX2, centerY2);
				transformApplied = true;
				new SizeF2();
				final SizeF2 shift;
				// rotatedBounds returns an offset, not a size, which the translate then uses to
				// shift the rotated box.
				if (context.isSideways()) {
					shift = rotatedBounds(context.rotation, context.getAnchorBounds().height,
							context.getAnchorBounds().width, context.flipH, context.flipV);
				} else {
					shift = rotatedBounds(context.rotation, context.getAnchorBounds().width,
							context.getAnchorBounds().height, context.flipH, context.flipV);
				}
				transform.translate(shift.width, shift.height);
				break;
			}
			case 53:
			case 54: {
				// Type 53 keeps its rotation when flipV is set and type 54 when it is not;
				// otherwise 180 is added to the context's rotation itself, so 54 with flipV and
				// rotation 30 stores 210.
				final boolean keepRotation = context.shapeType == 53 ? context.flipV : !context.flipV;
				if (keepRotation) {
					if (context.rotation <= 0) {
						break;
					}
				} else {
					context.setRotation(context.rotation + 180);
				}
				transform = rotateAroundCenter(context.rotation);
				break;
			}
			default:
				// Only a positive rotation yields a matrix; grouped or in-place shapes turn about
				// this.x/this.y plus half their bounds.
				if (context.rotation > 0) {
					if (!context.inGroup && !context.rotateInPlace) {
						transform = buildRotatedTransform(context);
					} else {
						transform = rotateAroundCenter(context.rotation);
					}
				}
				break;
		}
		// Rotates about the centre of the shape bounds, or of the anchor bounds when either bound
		// side is zero; bounds (0, 0, 100, 50) turn about (50, 25).
		if (rotateAroundBounds && context.rotation != 0) {
			Rect3 bounds = new Rect3(x, y, context.getBounds().width, context.getBounds().height);
			if ((context.getBounds().height == 0.0F) || (context.getBounds().width == 0.0F)) {
				bounds = new Rect3(context.getAnchorBounds().x, context.getAnchorBounds().y,
						context.getAnchorBounds().width, context.getAnchorBounds().height);
			}
			final float centerX = bounds.x + bounds.width / 2.0F;
			final float centerY = bounds.y + bounds.height / 2.0F;
			int n = ChartConstants.mode;
			transform.translate(centerX, centerY);
			transform.rotate(context.rotation);
			transform.translate(-centerX, -centerY);
			this.transformApplied = true;
		}
		// Applied once, before any drawing, so fill, stroke and text all share this transform.
		canvas.applyTransform(transform);
	}

	/**
	 * Takes the axis-aligned size of a width by height box turned by angle degrees, halves the
	 * growth on each axis, turns that offset by the angle and signs it by the flips. Example: 90
	 * degrees, 40 by 100 grows to 100 by 40, so offset (30, -30) turns to about (-30, -30) with no
	 * flips.
	 */
	public static SizeF2 rotatedBounds(final int angle, final float width, final float height, final boolean flipH, final boolean flipV) {
		final SizeF2 size = new SizeF2();
		double d1 = angle / 180.0 * 3.141592653589793;
		size.width = ((float) (Math.abs(Math.cos(d1)) * width + Math.abs(Math.sin(d1)) * height));
		size.height = ((float) (Math.abs(Math.sin(d1)) * width + Math.abs(Math.cos(d1)) * height));
		final float offsetX = (size.width - width) / 2.0F;
		final float offsetY = (size.height - height) / 2.0F;
		double d2 = !flipH ? 1.0D : -1.0D;
		double d3 = !flipV ? 1.0D : -1.0D;
		double d4 = offsetX * Math.cos(d1) + offsetY * Math.sin(d1);
		double d5 = offsetX * -Math.sin(d1) + offsetY * Math.cos(d1);
		d4 *= d2;
		d5 *= d3;
		size.width = ((float) d4);
		size.height = ((float) d5);
		return size;
	}

	/**
	 * True only when a fill is set, its fontSize is 0 and its gradient does not rotate with the
	 * shape; then the shape rotation is taken off the gradient angle (90 with rotation 30 becomes
	 * 60) and the caller must restore it, as drawBackground does.
	 */
	public static boolean adjustOffset(final ChartContext context) {
		boolean bool = context.fill.isNone();
		final CalcState localCellValue = context.fill;
		bool = (!bool) && (localCellValue.getFill().fontSize == 0) && (!localCellValue.getFill().getGradient().rotateWithShape);
		if (bool) {
			localCellValue.getFill().getGradient().angle -= context.rotation;
		}
		return bool;
	}

	/**
	 * Draws a shadow as a filled copy of the outline, offset by the shadow's distance and
	 * direction, only for shapes outside a group.
	 */
	public final void drawIndicator(final AbstractCanvas canvas, final float left, final float top, final float width, final float height) {
		final ChartContext context = this.label;

		final ShadowEffect fontDef = context.shape.getEffects().getShadow();

		if ((fontDef != null) && (!context.inGroup)) {
			canvas.save();
			final double distance = ListUtil.emuToPixels(fontDef.distance);
			// The offset length is the distance times the square root of two, so a distance of 10
			// moves the copy about 14.14 along the direction.
			final double r = Math.sqrt(2.0D) * distance;
			// Taking off the shape's rotation counters the rotation already on the canvas, so the
			// shadow keeps its direction on the page.
			final double angle = ListUtil.toDegrees(fontDef.direction) - context.shape.getRotation();
			ListUtil.emuToPixels(fontDef.blur);
			final float offsetX = (float) (Math.cos(ChartUtils.toRadians(angle)) * r);
			final float offsetY = (float) (Math.sin(ChartUtils.toRadians(angle)) * r);
			Math.cos(ChartUtils.toRadians(angle));
			Math.sin(ChartUtils.toRadians(angle));
			final Rect3 offsetRect = new Rect3(left + offsetX, top
					+ offsetY, width, height);
			canvas
			.fillPath(null, new ChartPainter(fontDef.getColor().toArgb()),
					createDrawable(offsetRect));
			// The save and restore keep the shadow's paint state from reaching the fill drawn
			// next.
			canvas.restore();
		}
	}

	public void render() {
		final ChartContext context = this.label;
		final AbstractCanvas canvas = this.canvas;
		// The shadow is drawn before the fill so the fill covers it, the stroke after the fill,
		// and the text last; the text is drawn even with no fill and no line.
		canvas.save();
		if (!context.fill.isNone()) {
			drawIndicator(this.canvas, this.x, this.y, context.getBounds().width, context.getBounds().height);
			drawBackground(this.canvas, this.x, this.y, context.getBounds().width, context.getBounds().height);
		}
		if (!context.line.isNone()) {
			drawForeground(this.canvas, this.x, this.y, context.getBounds().width, context.getBounds().height);
		}

		drawLabel();

		canvas.restore();
	}

	/**
	 * Rotates about the centre of the context box; when sideways with swapBounds the centre
	 * coordinates swap and the result is shifted by half the size difference, so a 40 by 100 box
	 * moves by (30, -30).
	 */
	public final Matrix2 buildRotatedTransform(final ChartContext context) {
		final Matrix2 localMatrix3 = new Matrix2();
		float f1 = 0.0F;
		float f2 = 0.0F;
		if (context.isSideways()) {
			if (context.swapBounds) {
				f1 = context.top + context.height / 2.0F;
				f2 = context.left + context.width / 2.0F;
			} else {
				f1 = context.left + context.width / 2.0F;
				f2 = context.top + context.height / 2.0F;
			}
		} else {
			f1 = context.left + context.width / 2.0F;
			f2 = context.top + context.height / 2.0F;
		}
		float rotAngle = context.rotation;
		int n = ChartConstants.mode;
		localMatrix3.delegate.rotate(rotAngle, f1, f2);
		if ((context.isSideways()) && (context.swapBounds)) {
			localMatrix3.translate(context.height / 2.0F
					- context.width / 2.0F, context.width
					/ 2.0F - context.height / 2.0F);
		}
		this.transformApplied = true;
		return localMatrix3;
	}

	public final Matrix2 rotateAroundCenter(final int angle) {
		final Matrix2 localAffineTransform = new Matrix2();
		final ChartContext context = this.label;
		// The centre comes from the shape's place plus half its bounds, unlike buildTransform,
		// which uses the context's left and top.
		final float f1 = this.x + context.getBounds().width / 2.0F;
		final float f2 = this.y + context.getBounds().height / 2.0F;
		int n = ChartConstants.mode;
		localAffineTransform.translate(f1, f2);
		localAffineTransform.rotate(angle);
		localAffineTransform.translate(-f1, -f2);
		this.transformApplied = true;
		return localAffineTransform;
	}

	public void drawForeground(final AbstractCanvas canvas,
			final float left, final float top,
			final float width, final float height) {
		final GraphicsPath localGraphicsPath = createDrawable(new Rect3(
				left, top, width, height));
		// Stored so drawCached can fill the same outline later without building it again.
		this.label.path = localGraphicsPath;
		canvas.save();
		canvas.strokePath(ShapeBounds.createStroke(this.label.line),
				localGraphicsPath);
		canvas.restore();
	}

	public void drawBackground(final AbstractCanvas canvas,
			final float left, final float top,
			final float width, final float height) {
		final Rect3 bounds = new Rect3(left, top, width, height);

		this.painting = true;
		// A null outline means nothing to fill; painting is cleared before returning so the flag
		// does not stay set.
		final GraphicsPath drawable = createDrawable(bounds);
		if (drawable == null) {
			this.painting = false;
			return;
		}
		canvas.save();

		final ChartContext context = this.label;
		// The gradient angle is saved before adjustOffset changes it and written back after the
		// fill, so each draw starts from the stored angle.
		final float f1 = context.fill.getFill().getGradient().angle;
		boolean bool = adjustOffset(context);
		// Set before the overlay branch because drawCached fills from context.path.
		context.path = drawable;

		IndexedNode opBorder = context.shape.getEffects().getOverlay();
		final CalcState localCellValue = context.fill;
		if (opBorder == null) {
			canvas.fillPath(null,
					ShapeBounds.createPaint(localCellValue, drawable), drawable);
		} else {
			drawCached(canvas);
		}
		if (bool) {
			localCellValue.getFill().getGradient().angle = f1;
		}
		canvas.restore();
		this.painting = false;
	}

	/**
	 * Fills whatever outline drawBackground or drawForeground last stored in context.path, so it
	 * must run after one of them.
	 */
	public final void drawCached(final AbstractCanvas canvas) {
		final ChartContext context = this.label;
		context.shape.getEffects().getOverlay();
		final GraphicsPath localGraphicsPath = context.path;
		canvas.fillPath(null,
				ShapeBounds.createPaint(context.fill, localGraphicsPath),
				localGraphicsPath);
	}

	/**
	 * Measures the first character of the text, or "A" when the text is null or empty; if it fits
	 * inside the width less the left and right margins, the box is inset by them, else it is
	 * narrowed to that character width and centred. Example: width 20, margins 8 and 8, a 6-wide
	 * character gives x + 7 and width 6. The top and bottom margins always apply, and the same
	 * rect is changed and returned.
	 */
	public Rect3 fitTextRect(final Rect3 rect) {
		final ChartContext context = this.label;
		final String str = (context.text != null)
				&& (!StringUtil.areEqual("", context.text)) ? Character
				.toString(context.text.charAt(0)) : "A";
		final float widthText = ChartConstants.measureString(
				context.font, this.canvas, str,
				context.wrapText).width;
		final float f = rect.width;
		final Margins margins = context.margins;
		double leftOffset = margins.left;
		double rightOffset = margins.right;
		if (widthText > f - leftOffset - rightOffset) {
			rect.x = f / 2.0F + rect.x - widthText / 2.0F;
			rect.width = widthText;
		} else {
			rect.x += (float) leftOffset;
			rect.width = f - (float) (leftOffset + rightOffset);
		}
		rect.y += (float) margins.top;
		rect.height -= (float) (margins.top + margins.bottom);
		return rect;
	}

	/**
	 * The shapes that take their text box as a Rect2 override that form, so a call with a Rect3
	 * goes on to it; a super call made from such an override gets the base drawing.
	 */
	public void drawText(Rect3 rect) {
		// A Rect3 call made while a dispatch is running draws directly instead of dispatching
		// again, which would recurse.
		if (this.dispatching) {
			drawTextIn(asRect2(rect));
			return;
		}
		this.dispatching = true;
		try {
			drawText(asRect2(rect));
		} finally {
			this.dispatching = false;
		}
	}

	public void drawText(Rect2 rect) {
		layoutText(rect);
	}

	/** The text drawn in a box, under the name some shapes override it by. */
	public void layoutText(Rect2 rect) {
		drawTextIn(rect);
	}

	private void drawTextIn(Rect2 rect) {
		final ChartContext label = this.label;
		// A text that is a single newline draws nothing.
		if ("\n".equals(label.text)) {
			return;
		}
		// rect is a Rect2, so this goes through computeBounds to the textRect lookup, which
		// replaces the box only when the label has a textRect of positive size.
		rect = adjustBounds(rect);
		if ((rect.height <= 0.0F) || (rect.width <= 0.0F))
			return;
		int needsCorrection = 0;
		// Stretch mode scales the canvas so the measured text fills the box; the width keeps 2
		// units spare, so a 102-wide box and 50-wide text give a scale of 2.
		if (label.isStretchText()) {
			// Text is scaled to fill the whole box
			final Font font = label.font;
			this.canvas.save();
			final TextOptions options = TextOptions.defaultOptions();

			final SizeF2 textExtent = this.canvas.measureText(label.text, font,
					Integer.MAX_VALUE, new TextOptions(options));
			final float fontSize = font.getSize();
			final int style = font.getStyle();
			final float descent = fontSize * font.metrics.getDescent(style);
			font.getStyle();
			// Taking the descent over 2048 from the measured height keeps the scaled text from
			// filling beyond the box; the same value later lifts the box.
			final float baselineShift = descent / 2048;
			textExtent.height -= baselineShift;
			Rect3 box = new Rect3(rect.x, rect.y,
					rect.width, rect.height);
			final SizedEntry textRotationAngle = label.textWarp;
			float f1;
			double cosVal;
			// For warp sizes 172 and 173 the box is sheared, using the first adjustment or 0.5 as
			// the ratio. With size 172, a 100 by 40 box and ratio 0.5 give angle atan(0.2), y
			// moved down 20, width about 101.98 and height about 19.61.
			if ((textRotationAngle != null) && (((textRotationAngle.size == 172) || (textRotationAngle.size == 173)))) {
				float ratio = (float) (textRotationAngle.getAdjustments().count() > 0
						? label.textWarp.getAdjustments().get(0).getValue()
						: 0.5);
				f1 = rect.height;
				if (textRotationAngle.size == 172) {
					cosVal = Math.atan(ratio * f1 / rect.width);
					box.y = (rect.y + rect.height * ratio);
					box.width = (float) (rect.width / Math.cos(cosVal));
					box.height = (float) ((1.0F - ratio) * rect.height * Math.cos(cosVal));
				}
				else if (textRotationAngle.size == 173) {
					cosVal = -Math.atan((1.0F - ratio) * f1 / rect.width);
					box.y = rect.y;
					box.width = (float) (rect.width / Math.cos(-cosVal));
					box.height = (float) (rect.height * ratio * Math.cos(-cosVal));
				}
				else {
					cosVal = 0.0;
				}
				// This matrix, with the box corner as its translation, takes the place of the
				// plain translate used for other warps.
				final Matrix2 transform = new Matrix2((float) Math.cos(cosVal),
						(float) -Math.sin(cosVal), 0.0f, (float) (1.0 / Math.cos(cosVal)), box.x, box.y);
				this.canvas.applyTransform(transform);
			}
			else {
				this.canvas.translate(box.x, box.y);
			}
			float fitScaleX = (textExtent.width <= 0.0F || box.width <= 2.0F)
					? 1.0F
					: ((box.width - 2.0F) / textExtent.width);
			float fitScaleY = (textExtent.height <= 0.0F)
					? 1.0F
					: (box.height / textExtent.height);
			this.canvas.scale(fitScaleX, fitScaleY);
			// After the scale the box is moved to the origin and divided by the scales, so it is
			// in the scaled coordinates.
			box.x = 0.0F;
			box.y = baselineShift * -0.7F;
			box.width /= fitScaleX;
			box.height /= fitScaleY;
			// Outline widths on the label and on each run are divided by the larger scale so
			// strokes do not swell with the stretch; scales 2 and 3 turn a width of 1.5 into 0.5.
			// The widths stay divided after this call.
			float max = Math.max(fitScaleX, fitScaleY);
			OpenGmsgHandler fontWidthDef = label.outline;
			if (fontWidthDef != null) {
				BorderStyle widthDefinition = (BorderStyle) fontWidthDef.value;
				if (!widthDefinition.isNone()) {
					widthDefinition.width /= max;
				}
			}
			final ArrayList runs = label.runs;
			if (runs != null) {
				for (CellStyle3 styleType : (ArrayList<CellStyle3>) runs) {
					final OpenGmsgHandler fw = styleType.outline;
					if (fw != null) {
						final BorderStyle boff = (BorderStyle) fw.value;
						if (!boff.isNone()) {
							boff.width /= max;
						}
					}
				}
			}
			ShapeBounds.drawText(this.canvas, label, box, label.text,
					label.textDirection, font, label.textPaint, label.horizontalAlign,
					label.verticalAlign, label.decoration);
			// Pairs with the save in stretch mode; the normal layout below is skipped.
			this.canvas.restore();
			return;
		}
		// With no frame the line property size counts as 202; sizes 168 to 171 keep the box as is,
		// apart from a margin shift back for grouped shapes.
		final LayoutState2 textFormat = label.shape.getBodyFormat();
		final int i1;
		if (textFormat.frame == null) {
			i1 = 202;
		} else {
			i1 = textFormat.getLineProps().size;
		}
		final int i2 = (i1 == 170) || (i1 == 171)
				|| (i1 == 169) || (i1 == 168) ? 1 : 0;
		if (i2 != 0) {
			if (label.inGroup) {
				rect.x -= (float) label.margins.left;
				rect.y -= (float) label.margins.top;
			}
		} else {
			// rect is a Rect2, so this resolves to fitTextRect(Rect2), the textRect lookup, not
			// the margin-based Rect3 overload.
			rect = fitTextRect(rect);
			int fontSize = (int) label.font.getSize();
			// For unangled text a box lower than the font size grows to it, keeping its centre:
			// height 10 with font 14 moves y up 2 and makes the height 14.
			if ((rect.height < fontSize) && ((int) label.textAngle == 0)) {
				rect = new Rect2(rect.x, rect.y
						- (fontSize - rect.height) / 2.0F,
						rect.width, fontSize);
			}
			// For unrotated shapes, text running at 90 or 270 degrees from its direction's base
			// angle gets a width of at least the font size, centred; direction 0 with textAngle 0
			// gives |-90 - 0| % 360 = 90.
			if (label.rotation == 0) {
				int i4 = label.textDirection;
				boolean bool2 = false;
				switch (i4) {
					case 3: {
						bool2 = false;
						break;
					}
					case 0: {
						i4 = -90;
						i4 = Math.abs(i4 - (int) label.textAngle) % 360;
						bool2 = (i4 == 90) || (i4 == 270);
						break;
					}
					case 1: {
						i4 = 90;
						i4 = Math.abs(i4 - (int) label.textAngle) % 360;
						bool2 = (i4 == 90) || (i4 == 270);
						break;
					}
					default: {
						i4 = 0;
						i4 = Math.abs(i4 - (int) label.textAngle) % 360;
						bool2 = (i4 == 90) || (i4 == 270);
						break;
					}
				}
				if ((bool2) && (rect.width < fontSize)) {
					rect = new Rect2(rect.x
							- (fontSize - rect.width) / 2.0F,
							rect.y, fontSize, rect.height);
				}
			}
		}
		if (label.indentLevel != 0) {
			// Each indent level moves the box 48 units right.
			int i4 = label.indentLevel * 48;
			rect.x += i4;
		}
		// Sums the shape's rotation with every ancestor's, each ancestor's flips toggling the
		// signs first, then turns the canvas back by that sum about the box centre and mirrors by
		// the resulting signs. A shape at 30 inside a parent at 60, with no flips, turns the
		// canvas by -90. The save here is undone after the text is drawn.
		if (label.keepTextUpright) {
			// Undo the accumulated rotation of the shape and its parents
			this.canvas.save();
			float f1 = 0.0F;
			float f2 = 0.0F;
			f1 = rect.x + rect.width / 2.0F;
			f2 = rect.y + rect.height / 2.0F;
			double d1 = 0.0D;
			if (this.transformApplied) {
				d1 = label.shape.getRotation();
			}
			float f3 = 1.0F;
			float f4 = 1.0F;
			if (this.mirrored) {
				if (label.shape.isFlipH()) {
					f3 = -1.0F;
				}
				if (label.shape.isFlipV()) {
					f4 = -1.0F;
				}
			}
			double d2 = d1 * f3 * f4;
			DrawingShape2 current = label.shape;
			while (current.hasParent()) {
				current = (DrawingShape2) current.parent;
				if (current.isFlipH()) {
					f3 *= -1.0F;
				}
				if (current.isFlipV()) {
					f4 *= -1.0F;
				}
				d2 += current.getRotation() * f3 * f4;
			}
			final Matrix2 transform3 = new Matrix2();
			int n = ChartConstants.mode;
			transform3.translate(f1, f2);
			transform3.rotate(-(float) (d2 % 360.0D));
			int n2 = 0;
			transform3.concat(new Matrix2(f3, 0.0F, 0.0F, f4, 0.0F, 0.0F), n2);
			transform3.translate(-f1, -f2);
			this.canvas.applyTransform(transform3);
		}
		// Autofit mode comes from bits 0x3000 of the body flags when flag 32 is set (4096 gives 0,
		// 8192 gives 1, others 2), and is 2 when it is not set.
		label2: if (!label.autoFitDisabled) {
			final LayoutState2 bodyFormat = label.shape.getBodyFormat();
			int i4 = 0;
			if (bodyFormat.hasFlag(32)) {
				final int i5 = bodyFormat.flags & 0x3000;
				if (i5 == 4096) {
					i4 = 0;
				} else if (i5 == 8192) {
					i4 = 1;
				} else {
					i4 = 2;
				}
			} else {
				i4 = 2;
			}
			// Only mode 2 with no text angle, a direction other than 0, 1 or 3, and more than one
			// character asks for the size correction below.
			if (i4 == 2) {
				final Font localFont = ShapeBounds.defaultFont;
				if (label.textAngle != 0.0D)
					break label2;
				if ((label.textDirection == 3) || (label.textDirection == 0)
						|| (label.textDirection == 1))
					break label2;
				if ((label.text != null) && (label.text.length() > 1)) {
					needsCorrection = 1;
				}
			}
		}
		if (needsCorrection != 0) {
			// Measured in a 10000 by 10000 copy so the text lays out unconstrained; the box takes
			// that size only when wider than it and taller than 1.5 times the font size, so 18 for
			// a 12 font.
			final Rect3 rect12 = ChartConstants.copyRect(rect);
			rect12.width = 10000.0F;
			rect12.height = 10000.0F;
			final SizeF2 measured = ShapeBounds.measureText(this.canvas,
					label, rect12, label.text, label.textDirection,
					label.font, label.horizontalAlign, label.verticalAlign);
			if ((measured.width > rect.width)
					&& (measured.height > label.font.getSize() * 3.0F / 2.0F)) {
				rect.width = measured.width;
				rect.height = measured.height;
			}
		}
		ShapeBounds.drawText(this.canvas, label, rect, label.text, label.textDirection,
				label.font, label.textPaint, label.horizontalAlign, label.verticalAlign, label.decoration);
		if (label.keepTextUpright) {
			this.canvas.restore();
		}
	}

	public void drawLabel() {
		final ChartContext label = this.label;
		// getBounds is a Rect3, so this goes through the drawText dispatch and reaches any Rect2
		// override.
		final Rect3 rect = label.getBounds();
		drawText(rect);
	}

	public GraphicsPath createDrawable(final Rect3 rect) {
		// Re-entry during a dispatch returns an empty path instead of dispatching again.
		if (this.dispatching) {
			return new GraphicsPath();
		}
		this.dispatching = true;
		try {
			return createDrawable(asRect2(rect));
		} finally {
			this.dispatching = false;
		}
	}

	public GraphicsPath createDrawable(final Rect2 rect) {
		// Goes on through buildPath to createPath, which gives an empty Path2 unless a shape
		// overrides one of them.
		return buildPath(rect);
	}

	/** The outline for a box, under the names the shapes build it by; none by default. */
	public Path2 buildPath(final Rect2 rect) {
		return createPath(rect);
	}

	public Path2 createPath(final Rect2 rect) {
		return new Path2();
	}

	/** The whole shape drawn (render), under the names the shapes that draw their own variants override. */
	public void draw() {
		render();
	}

	/**
	 * Same as draw: both give the full render.
	 */
	public void drawShape() {
		render();
	}

	@Override
	public final void dispose() {
		// Only marks the shape; later calls have no further effect.
		if (!this.disposed) {
			this.disposed = true;
		}
	}

	/**
	 * Mirrors about the centre of the context box and rotates about it, negating the angle when
	 * exactly one axis is flipped. Outside a group a sideways box also swaps the roles of left and
	 * top with those of width and height, so the centre is (top + height / 2, left + width / 2).
	 */
	public final Matrix2 buildTransform(final ChartContext context) {
		float f1 = 0.0F;
		float f2 = 0.0F;
		if (!context.inGroup) {
			if (context.isSideways()) {
				f1 = context.top + context.height / 2.0F;
				f2 = context.left + context.width / 2.0F;
			} else {
				f1 = context.left + context.width / 2.0F;
				f2 = context.top + context.height / 2.0F;
			}
		} else {
			f1 = context.left + context.width / 2.0F;
			f2 = context.top + context.height / 2.0F;
		}
		final float f3 = !context.flipH ? 1.0F : -1.0F;
		final float f4 = !context.flipV ? 1.0F : -1.0F;
		final float f5 = !context.flipH ? 0.0F : f1 * 2.0F;
		final float f6 = !context.flipV ? 0.0F : f2 * 2.0F;
		final Matrix2 localAffineTransform = new Matrix2(f3, 0.0F, 0.0F, f4, f5, f6);
		mirrored = true;
		float f7;
		if (context.flipH ^ context.flipV) {
			f7 = -context.rotation;
		} else {
			f7 = context.rotation;
		}
		int n = ChartConstants.mode;
		localAffineTransform.delegate.rotate(f7, f1, f2);
		transformApplied = true;
		return localAffineTransform;
	}

	/**
	 * Like buildTransform, but sideways always swaps the centre. When not in place and not
	 * grouped, a sideways box is shifted by half the size difference, (30, -30) for 40 by 100;
	 * when in place or grouped, only rotation 270 with no flips shifts, by (h / 2 - w / 2, w / 2 +
	 * left).
	 */
	public final Matrix2 buildCenteredTransform(
			final ChartContext context) {
		Matrix2 localAffineTransform = new Matrix2();
		float realX = 0.0F;
		float realY = 0.0F;
		if (context.isSideways()) {
			realX = context.top + context.height / 2.0F;
			realY = context.left + context.width / 2.0F;
		} else {
			realX = context.left + context.width / 2.0F;
			realY = context.top + context.height / 2.0F;
		}
		final float flipX = !context.flipH ? 1.0F : -1.0F;
		final float flipY = !context.flipV ? 1.0F : -1.0F;
		final float offsetX = !context.flipH ? 0.0F : realX * 2.0F;
		final float offsetY = !context.flipV ? 0.0F : realY * 2.0F;
		localAffineTransform = new Matrix2(flipX, 0.0F, 0.0F, flipY, offsetX, offsetY);
		mirrored = true;
		float angle = 0.0F;
		if (context.flipH ^ context.flipV) {
			angle = -context.rotation;
		} else {
			angle = context.rotation;
		}
		int n = ChartConstants.mode;
		localAffineTransform.delegate.rotate(angle, realX, realY);
		transformApplied = true;
		if (context.isSideways()) {
			if (!context.rotateInPlace && !context.inGroup) {
				localAffineTransform.translate(context.height / 2.0F
						- context.width / 2.0F, context.width
						/ 2.0F - context.height / 2.0F);
			} else if ((context.rotation == 270)
					&& (!context.flipV)
					&& (!context.flipH)) {
				localAffineTransform.translate(context.height / 2.0F
						- context.width / 2.0F, context.width
						/ 2.0F + context.left);
			}
		}
		return localAffineTransform;
	}

	public Rect3 adjustBounds(final Rect3 rect) {
		// Re-entry during a dispatch looks up the box directly instead of dispatching again.
		if (this.dispatching) {
			return adjustBoundsIn(rect);
		}
		this.dispatching = true;
		try {
			return adjustBounds(asRect2(rect));
		} finally {
			this.dispatching = false;
		}
	}

	public Rect2 adjustBounds(final Rect2 rect) {
		// Goes on through computeBounds to fitTextRect(Rect2), so an override of any of these
		// three changes the box.
		return computeBounds(rect);
	}

	/** The text box fitted to the shape, under the names the shapes override it by. */
	public Rect2 computeBounds(final Rect2 rect) {
		return fitTextRect(rect);
	}

	public Rect2 fitTextRect(final Rect2 rect) {
		return asRect2(adjustBoundsIn(rect));
	}

	private Rect3 adjustBoundsIn(final Rect3 rect) {
		// The one-slot array lets computeBounds swap in the label's textRect; the original rect
		// comes back when there is none.
		final Rect3[] arrayOfRectF = { rect };
		computeBounds(arrayOfRectF);
		return arrayOfRectF[0];
	}

	/** The rect itself when it is a Rect2, else a Rect2 copy of it. */
	private static Rect2 asRect2(final Rect3 rect) {
		return rect instanceof Rect2 ? (Rect2) rect : Rect2.fromRect3(rect);
	}

	/**
	 * When the label has a textRect of positive size it goes in the slot, and its own x and y are
	 * moved to the origin rotateRect gives for the text angle and frame; the result is true.
	 * Otherwise the slot is left as is and the result is false.
	 */
	public final boolean computeBounds(final Rect3[] bounds) {
		boolean bool = true;
		final ChartContext label = this.label;
		final Rect3 recf = label.textRect;
		if ((recf != null) && (recf.width > 0.0F) && (recf.height > 0.0F)) {
			bounds[0] = recf;
			final Rect3 frame = label.getBounds();
			final Point3 reference = ShapeFactory.rotateRect(label.textAngle, frame, label.textRect).getOrigin();
			recf.x = reference.x;
			recf.y = reference.y;
		} else {
			bool = false;
		}
		return bool;
	}

	/** Draws the shape's text in the box its label code worked out (drawText). */
	public final void setLabelBounds(final Rect3 rect) {
		drawText(rect);
	}

	/** The shape's context (label), under the name the slice shapes read it by. */
	public final ChartContext element;
}
