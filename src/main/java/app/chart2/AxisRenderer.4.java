package app.chart2;

import androidx.activity.d0_2;
import androidx.datastore.preferences.protobuf.t0_2;
import androidx.fragment.app.a_2;

import com.google.android.gms.internal.ads.ll;
import com.google.android.gms.internal.measurement.oa_2;

import component.ChartPart;
import app.text.StringUtil;
import graphics.compat.Font;
import app.graphics.IntPair;
import app.graphics.Point3;
import app.graphics.Rect2;
import app.graphics.TextOptions;
import helpers.ChartHelper;
import java.util.ArrayList;
import java.util.Collections;
import app.util.ListUtil;
import app.geometry.ArcHelper;
import app.layout.AbstractCanvas;
import app.layout.AxisModel;
import app.layout.Cell3;
import app.layout.ChartConstants;
import app.layout.ChartElement;
import model.Color2;
import app.layout.ConstraintContainer;
import app.layout.ItemList6;
import app.layout.SeriesOptions;
import app.layout.TextParser;
import render.Drawable2;
import app.text.ViewFinder;

public final class AxisRenderer implements ChartPart, TextParser, Drawable2 {
	public static final AxisRenderer instance = new AxisRenderer();

	public static void drawPolarPlot(AbstractCanvas canvas, ItemList6 itemList, AxisModel axis, Rect2 frame) {
		if (ChartConstants.isEmptyRect(frame)) {
			return;
		}
		if (axis.enabled) {
			Cell3 item = itemList.getItem(0).cells.cellAt(0);
			SeriesOptions fontColorPos = axis.tickLabels;
			// Linked formatting needs both the source flag and a first cell. getItem(0) assumes
			// the list holds at least one item.
			boolean isPrecomputed = fontColorPos.linkedToSource && item != null;
			int n = ListUtil.sizeOf(itemList.categories);
			// With n = 5 the step is 2π/5, about 1.257 rad. n = 0 gives Infinity, not an
			// exception, and every per-category loop then runs zero times.
			double inc = 2.0 * 3.141592653589793 / n;
			double centerX = frame.x + (double) frame.width / 2;
			double centerY = frame.y + (double) frame.height / 2;
			Point3 center = new Point3((float) centerX, (float) centerY);
			// Starting one step above π/2 and decrementing before use puts the first spoke at π/2.
			// With n = 4 the spokes fall at π/2, 0, -π/2 and -π.
			double angle = 3.141592653589793 / 2.0 + inc;
			double radius = frame.width / 2;
			ChartElement labelCalc = axis.labelCalc;
			// One spoke from the centre per category
			for (int i = 0; i < n; i++) {
				angle -= inc;
				Point3 point1 = new Point3((float) d0_2.c(angle, radius, centerX), (float) ll.c(angle, radius, centerY));
				labelCalc.addSegment(point1, center);
			}
			// Sorts the axis's own list in place. labels below is the same list, so values are
			// read in ascending order.
			Collections.sort(axis.dataPoints);
			double max = axis.getMaxValue();
			double scaledMax = axis.getScaledMax();
			double min = axis.getMinValue();
			if (axis.logScale) {
				axis.toLogScale(axis.minPadding);
			}
			ArrayList labels = axis.dataPoints;
			if (axis.enabled && axis.tickDigitsField != 3) {
				for (int i = 0; i < axis.dataPoints.size(); i++) {
					double scalePos = ChartHelper.toDouble(labels.get(i));
					double pos = axis.logScale ? axis.fromLogScale(scalePos) : scalePos;
					// From the third label on, the left neighbour is checked. Labels 0 and 1 check
					// the right neighbour, and one without it is drawn unconditionally. Only a
					// result exactly equal to min lets a label through.
					int left = i - 1;
					if (left > 0) {
						double check = a_2.f(labels, left, scalePos);
						if (check != min) {
							continue;
						}
					} else if (i + 1 < labels.size()) {
						double check = a_2.f(labels, i + 1, scalePos);
						if (check != min) {
							continue;
						}
					}
					// This is double division, so max equal to scaledMax gives Infinity or NaN,
					// not an exception. The ring distances below behave the same way.
					double degree = d0_2.m(scalePos, scaledMax, radius) / (max - scaledMax);
					double radian = degree;
					// Every label uses the same angle, π/2, so all value labels line up along the
					// first spoke.
					double offset = 3.141592653589793 / 2.0;
					double x = d0_2.c(offset, degree, centerX);
					double y = ll.c(offset, radian, centerY);
					if (!axis.logScale) {
						// Plain values are scaled by the axis exponent for display, so 2.5 with
						// exponent 3 shows as 2500. Log-scale values are left as fromLogScale
						// returned them.
						pos *= Math.pow(10.0, axis.axisSettings.getExponent());
					}
					String displayText = formatValue(axis, pos);
					Color2 font_color = fontColorPos.getColor();
					font_color = StringUtil.formatColorLabel(pos, fontColorPos.numberFormat, font_color);
					// A linked number format wins. Text and colour are redone with the first
					// cell's format, and the colour starts from the tick-label colour already
					// worked out.
					if (isPrecomputed) {
						displayText = StringUtil.formatLabel(axis.chart.decoration, pos, item.numberFormat,
								axis.chart.formatContext);
						font_color = StringUtil.formatColorLabel(pos, item.numberFormat, font_color);
					}
					Font font = fontColorPos.getFont();
					int size = fontColorPos.getFontSize();
					IntPair bounds = ViewFinder.measureText(axis.chart.context, displayText, size, font,
							frame.getScaleFactor());
					// Adds 2 per label on the axis, so 6 labels widen every box by 12.
					bounds.width += axis.getLabelCount() * 2;
					// Puts the box just left of the anchor and centres it vertically. With a text
					// scale of 1000 the gap is 11.
					x = x - bounds.width - axis.chart.getTextScale() * 0.011;
					y -= bounds.height / 2;
					Rect2 rect = new Rect2((int) x, (int) y, bounds.width, bounds.height);
					drawRotatedTextStyled(canvas, rect, displayText, size, font, font_color, 1, 1,
							TextOptions.defaults());
				}
			}
			ConstraintContainer widget = axis.chart;
			boolean arc = widget.manualScale;
			ChartElement gridCalc = axis.gridCalc;
			ChartElement tickCalc2 = axis.tickCalc;
			// Manual bounds apply only when manual scaling is on and this axis is the chart's
			// topAnchor. Every other case uses the automatic values.
			if (!arc || axis != widget.topAnchor) {
				double maxValue = axis.getMaxValue();
				double scaledMax2 = axis.getScaledMax();
				double scaledMin = axis.getMinValue();
				// The minor step, taken in log space when the axis is logarithmic.
				double pow = axis.logScale ? axis.toLogScale(axis.minPadding) : axis.minPadding;
				if (scaledMin > 0) {
					// Rings start one step above the centre value, so none is drawn at the centre.
					// The > 0 guard keeps the loop from running on a zero or negative step.
					for (double step = scaledMax2 + scaledMin; step <= maxValue; step = ChartConstants.nextStep(step,
							scaledMin)) {
						double degree = d0_2.m(step, scaledMax2, radius) / (maxValue - scaledMax2);
						double angle2 = 3.141592653589793 / 2.0;
						for (int i = 0; i < n; i++) {
							// Type 2 suppresses that kind of tick. Major ticks here take sideCount
							// as their length; minor ticks below take labelDepth.
							if (!gridCalc.isActive() && axis.maxTicks != 2) {
								if (!tickCalc2.isActive() && axis.enabled) {
									// alpha is the angle whose tangent is sideCount over the ring
									// distance; 4 over 100 gives about 0.04 rad. The segment from
									// angle2 + alpha to angle2 - alpha crosses the spoke there.
									double alpha = Math.atan(axis.sideCount / degree);
									double cosDegree = Math.pow(degree, 2.0);
									double tickRadius = ArcHelper.solveRadius(axis.sideCount, 2.0, cosDegree);
									Point3 point1 = new Point3((float) d0_2.c((angle2 + alpha), tickRadius, centerX),
											(float) ll.c((angle2 + alpha), tickRadius, centerY));
									Point3 point2 = new Point3((float) d0_2.c((angle2 - alpha), tickRadius, centerX),
											(float) ll.c((angle2 - alpha), tickRadius, centerY));
									labelCalc.addSegment(point1, point2);
								}
							}
							// Decremented even when nothing is drawn, so angle2 stays in step with
							// the spokes, which also start at π/2.
							angle2 -= inc;
						}
					}
				}
				if (pow > 0) {
					for (double step = scaledMax2 + pow; step <= maxValue; step = ChartConstants.nextStep(step, pow)) {
						double degree = d0_2.m(step, scaledMax2, radius) / (maxValue - scaledMax2);
						double angle2 = 3.141592653589793 / 2.0;
						for (int i = 0; i < n; i++) {
							if (!tickCalc2.isActive() && axis.majorDivisions != 2) {
								if (axis.enabled) {
									double alpha = Math.atan(axis.labelDepth / degree);
									double cosDegree = Math.pow(degree, 2.0);
									double tickRadius = ArcHelper.solveRadius(axis.labelDepth, 2.0, cosDegree);
									Point3 point1 = new Point3((float) d0_2.c((angle2 + alpha), tickRadius, centerX),
											(float) ll.c((angle2 + alpha), tickRadius, centerY));
									Point3 point2 = new Point3((float) d0_2.c((angle2 - alpha), tickRadius, centerX),
											(float) ll.c((angle2 - alpha), tickRadius, centerY));
									labelCalc.addSegment(point1, point2);
								}
							}
							angle2 -= inc;
						}
					}
				}
			} else {
				// Manually set bounds and units of the primary axis
				double upper = axis.logScale ? axis.toLogScale(axis.manualMax) : axis.manualMax;
				double lower = axis.logScale ? axis.toLogScale(axis.manualMin) : axis.manualMin;
				double spotStep = axis.logScale ? axis.toLogScale(axis.manualMajorStep) : axis.manualMajorStep;
				double labelStep = axis.logScale ? axis.toLogScale(axis.manualMinorStep) : axis.manualMinorStep;
				if (spotStep > 0) {
					for (double spot = lower + spotStep; spot <= upper; spot = ChartConstants.nextStep(spot,
							spotStep)) {
						double degree = d0_2.m(spot, lower, radius) / (upper - lower);
						double angle2 = 3.141592653589793 / 2.0;
						for (int i = 0; i < n; i++) {
							if (!gridCalc.isActive() && axis.maxTicks != 2) {
								if (!tickCalc2.isActive() && axis.enabled) {
									double alpha = Math.atan(axis.sideCount / degree);
									double cosDegree = Math.pow(degree, 2.0);
									double tickRadius = ArcHelper.solveRadius(axis.sideCount, 2.0, cosDegree);
									Point3 point1 = new Point3((float) d0_2.c((angle2 + alpha), tickRadius, centerX),
											(float) ll.c((angle2 + alpha), tickRadius, centerY));
									Point3 point2 = new Point3((float) d0_2.c((angle2 - alpha), tickRadius, centerX),
											(float) ll.c((angle2 - alpha), tickRadius, centerY));
									labelCalc.addSegment(point1, point2);
								}
							}
							angle2 -= inc;
						}
					}
				}
				if (labelStep > 0) {
					for (double step = lower + labelStep; step <= upper; step = ChartConstants.nextStep(step,
							labelStep)) {
						double degree = d0_2.m(step, lower, radius) / (upper - lower);
						double angle2 = 3.141592653589793 / 2.0;
						for (int i = 0; i < n; i++) {
							if (!tickCalc2.isActive() && axis.majorDivisions != 2) {
								if (axis.enabled) {
									double alpha = Math.atan(axis.labelDepth / degree);
									double cosDegree = Math.pow(degree, 2.0);
									double tickRadius = ArcHelper.solveRadius(axis.labelDepth, 2.0, cosDegree);
									Point3 point1 = new Point3((float) d0_2.c((angle2 + alpha), tickRadius, centerX),
											(float) ll.c((angle2 + alpha), tickRadius, centerY));
									Point3 point2 = new Point3((float) d0_2.c((angle2 - alpha), tickRadius, centerX),
											(float) ll.c((angle2 - alpha), tickRadius, centerY));
									labelCalc.addSegment(point1, point2);
								}
							}
							angle2 -= inc;
						}
					}
				}
			}
		}
	}

	/**
	 * Adds major and minor tick marks to labelCalc along the edge between two corner points.
	 * sideCount is the number of major intervals. A startY above zero causes a second pass with
	 * the corners raised by that amount.
	 */
	public static void drawAxisSegments(AxisModel axis, int startY, int sideCount) {
		ConstraintContainer chart = axis.chart;
		// Tick type 2 means none, so with both types 2 nothing is added.
		if (axis.maxTicks != 2 || axis.majorDivisions != 2) {
			ChartElement labelCalc = axis.labelCalc;
			if (labelCalc.isActive()) {
				boolean fullSegments = axis.visible || axis.chart.selected;
				Point3[] corners;
				// Axis type 4 uses computed corners and always keeps every interval.
				if (axis.axisType == 4) {
					corners = ChartHelper.computeCornerPoints(chart);
					fullSegments = true;
				} else {
					corners = ChartHelper.getCornerPoints(chart);
				}
				Point3 endCorner = corners[1];
				float endX = endCorner.x;
				Point3 startCorner = corners[0];
				float startX = startCorner.x;
				double slope;
				// A vertical edge would divide by zero, so its angle is fixed at π/2. Otherwise
				// the angle lies in 0..π/2.
				if (endX == startX) {
					slope = 1.5707963267948966;
				} else {
					slope = Math.atan(Math.abs((startCorner.y - endCorner.y) / (endX - startX)));
				}
				// Without full segments one interval is dropped, but never below 1: 5 becomes 4,
				// and 1 stays 1.
				if (!fullSegments) {
					sideCount--;
					if (sideCount == 0) {
						sideCount = 1;
					}
				}
				// With negative elevation the shift is applied before the first pass and startY is
				// cleared, so only one pass runs. The Point3 objects in corners are changed in
				// place.
				if (chart.elevation < 0 && startY > 0) {
					Point3 first = corners[0];
					float shift = startY;
					first.y = first.y - shift;
					corners[1].y -= shift;
					startY = 0;
				}
				while (true) {
					// At 45° or less the edge is walked along x. Corners (0,0) and (100,50) give
					// atan(0.5), about 0.46 rad.
					if (slope <= 0.7853981633974483) {
						// Mostly horizontal axis: ticks point up or down
						int majorType = axis.maxTicks;
						boolean majorUp;
						boolean majorDown;
						// Type 0 draws both sides. Type 1 draws up, or down when elevation is
						// negative; type 3 is the reverse; any other value draws neither.
						if (majorType != 0) {
							if (majorType != 1) {
								if (majorType != 3) {
									majorDown = false;
									majorUp = false;
								} else if (chart.elevation >= 0) {
									majorDown = true;
									majorUp = false;
								} else {
									majorDown = false;
									majorUp = true;
								}
							} else if (chart.elevation < 0) {
								majorDown = true;
								majorUp = false;
							} else {
								majorDown = false;
								majorUp = true;
							}
						} else {
							majorDown = true;
							majorUp = true;
						}
						Point3 to;
						Point3 from;
						// A clipped axis is walked from corners[1] back to corners[0].
						if (!axis.clipped) {
							from = corners[0];
							to = corners[1];
						} else {
							from = corners[1];
							to = corners[0];
						}
						float toX = to.x;
						float x = from.x;
						float count = sideCount;
						// This is the step for one interval: x from 0 to 100 over 4 intervals
						// gives 25. Each tick then advances by gapSize such steps.
						float stepX = (toX - x) / count;
						float toY = to.y;
						float y = from.y;
						float stepY = (toY - y) / count;
						// Both steps zero means from and to coincide, so the walk could never
						// leave the span. At 45° or less, a zero stepX implies a zero stepY, so
						// this test alone is enough to stop the loop when gapSize is positive.
						if (stepX == 0.0F && stepY == 0.0F) {
							return;
						}
						while (true) {
							float fromX = from.x;
							// The major walk ends only when x is outside the span between from.x
							// and to.x and differs from both ends under oa_2.O. The minor ticks
							// are then drawn in one pass and the loop breaks.
							if ((!(fromX <= x) || !(x <= to.x)) && (!(fromX >= x) || !(x >= to.x))) {
								double position = x;
								if (oa_2.O(position) != oa_2.O(from.x) && oa_2.O(position) != oa_2.O(to.x)) {
									int minorType = axis.majorDivisions;
									boolean minorUp;
									boolean minorDown;
									if (minorType != 0) {
										if (minorType != 1) {
											if (minorType != 3) {
												minorUp = false;
												minorDown = false;
											} else if (chart.elevation >= 0) {
												minorUp = false;
												minorDown = true;
											} else {
												minorUp = true;
												minorDown = false;
											}
										} else if (chart.elevation < 0) {
											minorUp = false;
											minorDown = true;
										} else {
											minorUp = true;
											minorDown = false;
										}
									} else {
										minorUp = true;
										minorDown = true;
									}
									float startX2 = from.x;
									float gap = axis.gapSize;
									float minorX = ArcHelper.offsetHalfStep(gap, stepX, 2.0F, startX2);
									float minorY = ArcHelper.offsetHalfStep(gap, stepY, 2.0F, from.y);
									while (true) {
										float fromMinorX = from.x;
										if ((!(fromMinorX <= minorX) || !(minorX <= to.x))
												&& (!(fromMinorX >= minorX) || !(minorX >= to.x))) {
											double minorPosition = minorX;
											if (oa_2.O(minorPosition) != oa_2.O(from.x)
													&& oa_2.O(minorPosition) != oa_2.O(to.x)) {
												break;
											}
										}
										if (minorUp) {
											labelCalc.addRectangle(minorX, minorY - axis.labelDepth, minorX, minorY);
										}
										if (minorDown) {
											labelCalc.addRectangle(minorX, minorY, minorX, axis.labelDepth + minorY);
										}
										// With major ticks off (type 2), one more minor mark is
										// added at the next offset when it lies between from.y and
										// to.y. The position then moves on again.
										if (axis.maxTicks == 2) {
											float nextGap = axis.gapSize;
											float nextX = ArcHelper.offsetHalfStep(nextGap, stepX, 2.0F, minorX);
											float nextY = ArcHelper.offsetHalfStep(nextGap, stepY, 2.0F, minorY);
											float fromY = from.y;
											double nextPosition;
											if (fromY <= nextY && nextY <= to.y || fromY >= nextY && nextY >= to.y
													|| oa_2.O(nextPosition = nextY) == oa_2.O(from.y)
													|| oa_2.O(nextPosition) == oa_2.O(to.y)) {
												if (minorUp) {
													labelCalc.addRectangle(nextX, nextY - axis.labelDepth, nextX, nextY);
												}
												if (minorDown) {
													labelCalc.addRectangle(nextX, nextY, nextX, axis.labelDepth + nextY);
												}
											}
											float afterGap = axis.gapSize;
											minorX = t0_2.b(afterGap, stepX, 2.0F, nextX);
											minorY = t0_2.b(afterGap, stepY, 2.0F, nextY);
										}
										float minorGap = axis.gapSize;
										minorX += minorGap * stepX;
										minorY += minorGap * stepY;
									}
									break;
								}
							}
							if (majorUp) {
								labelCalc.addRectangle(x, y - axis.sideCount, x, y);
							}
							if (majorDown) {
								labelCalc.addRectangle(x, y, x, axis.sideCount + y);
							}
							float majorGap = axis.gapSize;
							x += majorGap * stepX;
							y += majorGap * stepY;
						}
					} else {
						// Mostly vertical axis: ticks point left or right
						int majorType = axis.maxTicks;
						boolean majorRight;
						boolean majorLeft;
						// Type 0 draws both sides. Type 1 draws right when rotation is below 90 or
						// in 225..269, and left otherwise. Type 3 is the mirror, and other values
						// draw neither. Rotation 100 gives left for type 1 and right for type 3.
						if (majorType != 0) {
							if (majorType != 1) {
								if (majorType != 3) {
									majorRight = false;
									majorLeft = false;
								} else {
									int rotation = chart.rotation;
									if (rotation >= 90 && (rotation < 225 || rotation >= 270)) {
										majorRight = true;
										majorLeft = false;
									} else {
										majorRight = false;
										majorLeft = true;
									}
								}
							} else {
								int rotation = chart.rotation;
								if (rotation < 90 || rotation >= 225 && rotation < 270) {
									majorRight = true;
									majorLeft = false;
								} else {
									majorRight = false;
									majorLeft = true;
								}
							}
						} else {
							majorRight = true;
							majorLeft = true;
						}
						Point3 to;
						Point3 from;
						if (!axis.clipped) {
							from = corners[0];
							to = corners[1];
						} else {
							from = corners[1];
							to = corners[0];
						}
						float toX = to.x;
						float x = from.x;
						float count = sideCount;
						float stepX = (toX - x) / count;
						float toY = to.y;
						float y = from.y;
						float stepY = (toY - y) / count;
						// Here a zero stepY implies a zero stepX, so the y-driven walk always
						// moves once this test passes.
						if (stepX == 0.0F && stepY == 0.0F) {
							return;
						}
						while (true) {
							float fromY = from.y;
							if ((!(fromY <= y) || !(y <= to.y)) && (!(fromY >= y) || !(y >= to.y))) {
								double position = y;
								if (oa_2.O(position) != oa_2.O(from.y) && oa_2.O(position) != oa_2.O(to.y)) {
									int minorType = axis.majorDivisions;
									boolean minorRight;
									boolean minorLeft;
									if (minorType != 0) {
										if (minorType != 1) {
											if (minorType != 3) {
												minorRight = false;
												minorLeft = false;
											} else {
												int rotation = chart.rotation;
												if (rotation >= 90 && (rotation < 225 || rotation >= 270)) {
													minorRight = true;
													minorLeft = false;
												} else {
													minorRight = false;
													minorLeft = true;
												}
											}
										} else {
											int rotation = chart.rotation;
											if (rotation < 90 || rotation >= 225 && rotation < 270) {
												minorRight = true;
												minorLeft = false;
											} else {
												minorRight = false;
												minorLeft = true;
											}
										}
									} else {
										minorRight = true;
										minorLeft = true;
									}
									float startX2 = from.x;
									float gap = axis.gapSize;
									float minorX = ArcHelper.offsetHalfStep(gap, stepX, 2.0F, startX2);
									float minorY = ArcHelper.offsetHalfStep(gap, stepY, 2.0F, from.y);
									while (true) {
										float fromMinorY = from.y;
										if ((!(fromMinorY <= minorY) || !(minorY <= to.y))
												&& (!(fromMinorY >= minorY) || !(minorY >= to.y))) {
											double minorPosition = minorY;
											if (oa_2.O(minorPosition) != oa_2.O(from.y)
													&& oa_2.O(minorPosition) != oa_2.O(to.y)) {
												break;
											}
										}
										if (minorRight) {
											labelCalc.addRectangle(minorX, minorY, axis.labelDepth + minorX, minorY);
										}
										if (minorLeft) {
											labelCalc.addRectangle(minorX - axis.labelDepth, minorY, minorX, minorY);
										}
										if (axis.maxTicks == 2) {
											float nextGap = axis.gapSize;
											float nextX = ArcHelper.offsetHalfStep(nextGap, stepX, 2.0F, minorX);
											float nextY = ArcHelper.offsetHalfStep(nextGap, stepY, 2.0F, minorY);
											float fromNextY = from.y;
											double nextPosition;
											if (fromNextY <= nextY && nextY <= to.y || fromNextY >= nextY && nextY >= to.y
													|| oa_2.O(nextPosition = nextY) == oa_2.O(from.y)
													|| oa_2.O(nextPosition) == oa_2.O(to.y)) {
												if (minorRight) {
													labelCalc.addRectangle(nextX, nextY, axis.labelDepth + nextX, nextY);
												}
												if (minorLeft) {
													labelCalc.addRectangle(nextX - axis.labelDepth, nextY, nextX, nextY);
												}
											}
											float afterGap = axis.gapSize;
											minorX = t0_2.b(afterGap, stepX, 2.0F, nextX);
											minorY = t0_2.b(afterGap, stepY, 2.0F, nextY);
										}
										float minorGap = axis.gapSize;
										minorX += minorGap * stepX;
										minorY += minorGap * stepY;
									}
									break;
								}
							}
							if (majorRight) {
								labelCalc.addRectangle(x, y, axis.sideCount + x, y);
							}
							if (majorLeft) {
								labelCalc.addRectangle(x - axis.sideCount, y, x, y);
							}
							float majorGap = axis.gapSize;
							x += majorGap * stepX;
							y += majorGap * stepY;
						}
					}
					// At most two passes run. The second repeats the walk with both corners raised
					// by startY, which is then cleared.
					if (startY <= 0) {
						return;
					}
					// Draw once more with the corners shifted up by startY
					Point3 first = corners[0];
					float shift = startY;
					first.y = first.y - shift;
					corners[1].y -= shift;
					startY = 0;
				}
			}
		}
	}
}
