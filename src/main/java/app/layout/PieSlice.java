/*
 * Models one slice of a three-dimensional pie: an elliptical top face in bounds, a bottom face
 * shifted down by thickness, the outer wall between them and two flat side edges from the centre.
 * The main constructor picks an outline colour from styleType and edge and wall painters from
 * startType, turns its parametric ellipse angles into the polar angles kept in startAngle and
 * sweep, and derives the centre, rim and depth points on which buildEdges builds the side
 * quadrilaterals. split and splitAt cut a slice in two, each part keeping one side edge, and
 * drawSlice paints wall pieces, then the edges, then more wall pieces through drawPiece. dispose
 * releases brushes and edges once, from close or, marking only, from finalize.
 */
package app.layout;

import app.util.ListUtil;
import java.util.ArrayList;

import app.engine.Engine;
import app.drawing.GradientBrush;
import app.drawing.Path2;
import app.drawing.RequestExecutor;
import app.graphics.ChartPainter;
import app.drawing.ColorUtil;
import app.graphics.Paint2;
import app.graphics.Point2;
import app.graphics.Rect2;
import app.drawing.SystemColor;
import app.pdf.render.Brush;
import app.text.FontTypes;
import com.google.android.gms.internal.ads.zi;

public final class PieSlice implements Engine {
  public Point2 endDepthPoint;
  public Point2 endOuter;
  public ChartPainter fillEnd;
  public ChartPainter fillMain;
  public ChartPainter fillShadow;
  public ChartPainter fillStart;
  /**
   * Outline brush for wall pieces, also passed to the edge renderers; its colour comes from
   * styleType.
   */
  public Brush shape;
  /**
   * Polar angle in degrees of the start rim point as seen from center.
   */
  public float startAngle;
  public Point2 startDepthPoint;
  public Point2 startOuter;
  /**
   * Polar sweep in degrees, made non-negative by adding 360 when the conversion yields a negative
   * value.
   */
  public float sweep;
  public Color2 color = new Color2();
  /**
   * Painter for the wall pieces drawSlice draws last; the constructor sets it only for startType
   * 0, 1 or 2.
   */
  public Paint2 paint = null;
  public String label;
  public int startType;
  public int styleType;
  public Rect2 bounds;
  /**
   * Added to every y of the bottom face and of the depth points.
   */
  public float thickness;
  public Point2 center;
  public Point2 centerDepth;
  
  /**
   * Set by the first dispose call so later calls do nothing.
   */
  public boolean disposed = false;
  /**
   * When set, its fill and line decide in drawPiece whether and how the wall is filled and
   * outlined.
   */
  public DataPoint sliceStyle = null;
  
  /**
   * split gives each part one real edge and leaves INSTANCE for the other.
   */
  public QuadrilateralRenderer startEdge = QuadrilateralRenderer.INSTANCE;
  public QuadrilateralRenderer endEdge = QuadrilateralRenderer.INSTANCE;

  public PieSlice(Rect2 Rect2, float f, float f2, float f3, Color2 color2, int i, int i2) {
    // Forwards the box fields with the other arguments unchanged.
    this(Rect2.x, Rect2.y, Rect2.width, Rect2.height, f, f2, f3, color2, i, i2);
  }

  public PieSlice(float f, float f2, float f3, float f4, float f5, float f6, float f7, Color2 color2, int i, float f8) {
    // Passes 0 as startType and i as styleType, then sets the outline pen width.
    this(f, f2, f3, f4, f5, f6, f7, color2, 0, i);
    shape.pen.width = f8;
  }

  public PieSlice(float f, float f2, float f3, float f4, float f5, float f6, float f7, Color2 color2, int i, float f8, DataPoint dataPoint) {
    this(f, f2, f3, f4, f5, f6, f7, color2, i, f8);
    sliceStyle = dataPoint;
    // With a data point, shape is replaced by the value of linePen for the point's line, after the
    // width was set on the earlier brush.
    if (sliceStyle != null) {
      shape = com.google.android.gms.internal.ads.zi.linePen(sliceStyle.line);
    }
  }

  public PieSlice() {
  }

  /** The data point the pie layout draws this slice for; its fill and line paint the slice. */
  public Cell3 graphics;

  /** A slice with its start (side) colouring, outline style and outline width. */
  public PieSlice(float f, float f2, float f3, float f4, float f5, float f6, float f7, Color2 color2, int startType, int styleType, float width) {
    this(f, f2, f3, f4, f5, f6, f7, color2, startType, styleType);
    shape.pen.width = width;
  }

  /** The same, for a data point of a chart, which then paints it. */
  public PieSlice(float f, float f2, float f3, float f4, float f5, float f6, float f7, Color2 color2, int startType, int styleType, float width, Cell3 point) {
    this(f, f2, f3, f4, f5, f6, f7, color2, startType, styleType, width);
    graphics = point;
  }

  /** The box around both faces of the slice. */
  public final app.graphics.Rect3 boundingRect() {
    app.drawing.GraphicsPath path = new app.drawing.GraphicsPath();
    path.addPie(bounds.x, bounds.y, bounds.width, bounds.height, startAngle, sweep);
    path.addPie(bounds.x, bounds.y + thickness, bounds.width, bounds.height, startAngle, sweep);
    return FontTypes.getBounds(path);
  }

  /**
   * Moves and resizes the slice into a new box with a new depth, as the pie layout fits the pie:
   * its angles keep their place on the ellipse.
   */
  public final void init(float x, float y, float width, float height, float depth) {
    // Start and end are read as parametric angles against the old bounds before bounds is
    // replaced, then turned back into polar angles for the new box; swapping this order would
    // apply the new proportions twice and shift the slice.
    float start = toEllipseAngle(startAngle);
    // A sweep that is a multiple of 180 is added directly, since converting start + 360 would give
    // back the start and a sweep of 0.
    float end = sweep % 180.0f == 0.0f ? start + sweep : toEllipseAngle(startAngle + sweep);
    bounds = new Rect2(x, y, width, height);
    thickness = depth;
    startAngle = fromEllipseAngle(start);
    if (sweep % 180.0f != 0.0f) {
      sweep = fromEllipseAngle(end) - startAngle;
      if (sweep < 0.0f) {
        sweep += 360.0f;
      }
    }
    float rx = width / 2.0f;
    float ry = height / 2.0f;
    float cx = x + rx;
    float cy = y + ry;
    center = new Point2(cx, cy);
    centerDepth = new Point2(cx, cy + depth);
    startOuter = pointOnEllipse(cx, cy, rx, ry, start);
    startDepthPoint = new Point2(startOuter.x, startOuter.y + depth);
    endOuter = pointOnEllipse(cx, cy, rx, ry, end);
    endDepthPoint = new Point2(endOuter.x, endOuter.y + depth);
    buildEdges(true, true);
  }

  /** The pie layout's names for drawSlice, split and endAngle. */
  public final void draw(AbstractCanvas canvas) {
    drawSlice(canvas);
  }

  /**
   * split copies only sliceStyle to the parts, so the graphics point is copied here.
   */
  public final PieSlice[] splitAt(float angle) {
    PieSlice[] parts = split(angle);
    for (PieSlice part : parts) {
      part.graphics = graphics;
    }
    return parts;
  }

  public final float getEndAngle() {
    return endAngle();
  }

  public PieSlice(float f, float f2, float f3, float f4, float f5, float f6, float f7, Color2 color2, int i, int i2) {
    this();
    int i3;
    Color2 fromSystemTransparent2 = color2;
    color = color2;
    startType = i;
    styleType = i2;
    // Styles 7 and 8 pick a darker or lighter outline depending on the fill brightness.
    if (i2 == 7 || i2 == 8) {
      if (color2.getBrightness() > 0.4f) {
        if (i2 == 7) {
          i3 = 3;
        } else {
          i3 = 4;
        }
      } else if (i2 == 7) {
        i3 = 5;
      } else {
        i3 = 6;
      }
    } else {
      i3 = i2;
    }
    // Style 9 chooses black or white by brightness; 0 is transparent, 1 the window text colour, 2
    // the fill colour itself, 3 to 6 the fill with lightness shifted by -0.3, -0.5, 0.3 or 0.5,
    // and any other value a shift of 0.
    if (i3 != 9) {
      switch (i3) {
        case 0:
          fromSystemTransparent2 = ColorUtil.fromSystem(SystemColor.Transparent);
          break;
        case 1:
          fromSystemTransparent2 = SystemColors.windowTextColor;
          break;
        case 2:
          break;
        case 3:
          fromSystemTransparent2 = zi.adjustLightness(color2, -0.3f);
          break;
        case 4:
          fromSystemTransparent2 = zi.adjustLightness(color2, -0.5f);
          break;
        case 5:
          fromSystemTransparent2 = zi.adjustLightness(color2, 0.3f);
          break;
        case 6:
          fromSystemTransparent2 = zi.adjustLightness(color2, 0.5f);
          break;
        default:
          fromSystemTransparent2 = zi.adjustLightness(color2, 0.0f);
          break;
      }
    } else {
      if (color2.getBrightness() > 0.4f) {
        fromSystemTransparent2 = Color2.black();
      } else {
        fromSystemTransparent2 = Color2.white();
      }
    }
    this.shape = new Brush(fromSystemTransparent2);
    this.shape.pen.lineJoin = 2;
    this.bounds = new Rect2(f, f2, f3, f4);
    this.thickness = f5;
    // f6 and f7 are parametric angles; startAngle and sweep become the polar angles of the same
    // rim points, which needs bounds to be set first.
    this.startAngle = fromEllipseAngle(f6);
    this.sweep = f7;
    // Multiples of 180 are kept as given, since a full 360 would otherwise convert to an end equal
    // to the start.
    if (f7 % 180.0f != 0.0f) {
      this.sweep = fromEllipseAngle(f6 + f7) - this.startAngle;
    }
    float f9 = this.sweep;
    if (f9 < 0.0f) {
      this.sweep = f9 + 360.0f;
    }
    this.fillMain = new ChartPainter(color2);
    this.fillShadow = new ChartPainter(zi.adjustLightness(color2, 0.3f));
    if (i == 0) {
      // Halves each channel for both side edges and the last-drawn wall pieces: red 200, green
      // 100, blue 50 give 100, 50, 25; blue is read from the low byte of argb.
      Color2 fromSystemTransparent = Color2.fromRgb((color2.getRed() & 0xFF) / 2, (color2.getGreen() & 0xFF) / 2, ((byte) (color2.argb & 0xFF) & 0xFF) / 2);
      ChartPainter sidePainter = new ChartPainter(fromSystemTransparent);
      this.paint = sidePainter;
      this.fillStart = sidePainter;
      this.fillEnd = sidePainter;
    } else if (i == 1) {
      ChartPainter sidePainter = new ChartPainter(zi.adjustLightness(color2, -0.3f));
      this.paint = sidePainter;
      this.fillStart = sidePainter;
      this.fillEnd = sidePainter;
    } else if (i == 2) {
      // Each side gets its own shade from shadeAt at an angle 20 degrees before a reference: the
      // end painter uses the direction opposite the start, the start painter uses the end angle.
      double d2 = (this.startAngle - 180.0f) - 20.0f;
      if (d2 < 0.0d) {
        d2 += 360.0d;
      }
      this.fillEnd = shadeAt(d2, color2);
      double d3 = (this.startAngle + this.sweep) - 20.0f;
      if (d3 < 0.0d) {
        d3 += 360.0d;
      }
      this.fillStart = shadeAt(d3, color2);
      RequestExecutor blendColors = new RequestExecutor(0, 0);
      blendColors.handler = new Color2[]{zi.adjustLightness(color2, -0.15f), color2, zi.adjustLightness(color2, -0.3f)};
      blendColors.context = new float[]{0.0f, 0.1f, 1.0f};
      // setColorBlend gets three colours at stops 0, 0.1 and 1: the fill shifted by -0.15, the
      // fill, and the fill shifted by -0.3.
      GradientBrush horizontalGradientBrush = new GradientBrush(this.bounds, Color2.blue(), Color2.white());
      horizontalGradientBrush.setColorBlend(blendColors);
      this.paint = horizontalGradientBrush;
    }
    float f10 = f3 / 2.0f;
    float f11 = f + f10;
    float f12 = f4 / 2.0f;
    float f13 = f2 + f12;
    this.center = new Point2(f11, f13);
    this.centerDepth = new Point2(f11, f13 + f5);
    // Rim points use the parametric angles f6 and f6 + f7; with a 200 by 100 box at (0, 0) and f6
    // of 90 the start rim point is (100, 100).
    this.startOuter = pointOnEllipse(f11, f13, f10, f12, f6);
    this.startDepthPoint = new Point2(this.startOuter.x, this.startOuter.y + f5);
    this.endOuter = pointOnEllipse(f11, f13, f10, f12, f6 + f7);
    this.endDepthPoint = new Point2(this.endOuter.x, this.endOuter.y + f5);
    buildEdges(true, true);
  }
		  
  /**
   * One wall piece: a polar angle range and the rim points at its two ends, which drawPiece joins
   * to their depth copies.
   */
  public final class Segment {
    public final Point2 outerStart;
    public final Point2 outerEnd;
    public final float sweepEnd;
    public final float sweepStart;

    public Segment(float f, float f2, Point2 Point2, Point2 Point22) {
      sweepStart = f;
      sweepEnd = f2;
      outerStart = Point2;
      outerEnd = Point22;
    }
  }

  /**
   * Wraps past 360: start 300 with sweep 100 gives 40.
   */
  public final float endAngle() {
    return (startAngle + sweep) % 360.0f;
  }

  /**
   * Maps parametric t to the polar angle of the rim point (width cos t, height sin t) halved; in a
   * 200 by 100 box, t of 45 gives atan2(1, 2), about 26.57 degrees. The result is put into [0,
   * 360).
   */
  public final float fromEllipseAngle(float f) {
    float angle = (float)(Math.atan2(Math.sin(f * 3.141592653589793d / 180.0d) * bounds.height, bounds.width * Math.cos(f * 3.141592653589793d / 180.0d)) * 180.0d / 3.141592653589793d);
    return angle < 0.0f ? angle + 360.0f : angle;
  }

  /**
   * Inverse of fromEllipseAngle, with tan t = (width / height) * tan a, so 26.57 degrees in the
   * same box gives back 45; both read bounds, which must be set first.
   */
  public final float toEllipseAngle(float f) {
    float angle = (float)(Math.atan2(bounds.width * Math.sin(f * 3.141592653589793d / 180.0d), Math.cos(f * 3.141592653589793d / 180.0d) * bounds.height) * 180.0d / 3.141592653589793d);
    return angle < 0.0f ? angle + 360.0f : angle;
  }

  /**
   * Parametric point: the centre plus (rx cos t, ry sin t), with y growing with sin t.
   */
  public final Point2 pointOnEllipse(float f, float f2, float f3, float f4, float f5) {
    double d = f5 * 3.141592653589793d / 180.0d;
    double d2 = (double) f3;
    double d3 = Math.cos(d);
    float f6 = (float)(d2 * d3);
    double d4 = (double) f4;
    double sin = Math.sin(d);
    return new Point2(f + f6, f2 + (float)(d4 * sin));
  }

  /**
   * f scales the full width and height, so 0.5 reaches the rim and smaller values stay inside. The
   * angle written to fArr[0] is parametric and put into [0, 360): for a sweep under 180 it is the
   * direction of the midpoint of the chord between the two rim points, otherwise the parametric
   * start plus half the sweep.
   */
  public final Point2 pointAt(float f, float[] fArr) {
    float f2;
    if (sweep >= 180.0f) {
      float ellipseAngle = toEllipseAngle(startAngle);
      f2 = ellipseAngle + (sweep / 2.0f);
      fArr[0] = f2;
    } else {
      float f3 = (startOuter.x + endOuter.x) / 2.0f;
      float f4 = (startOuter.y + endOuter.y) / 2.0f;
      f2 = toEllipseAngle((float) (Math.atan2(f4 - center.y, f3 - center.x) * 180.0d / 3.141592653589793d));
      fArr[0] = f2;
    }
    Point2 pointOnEllipse = pointOnEllipse(center.x, center.y, bounds.width * f, bounds.height * f, f2);
    fArr[0] = fArr[0] % 360.0f;
    float[] fArr2 = fArr;
    if (fArr2[0] < 0.0f) {
      fArr[0] = fArr2[0] + 360.0f;
    }
    return pointOnEllipse;
  }

  /**
   * z and z2 choose whether the start and end edges are real quadrilaterals running centre, rim
   * point, depth point, centre depth; the last argument is false only when sweep is exactly 180.
   */
  public final void buildEdges(boolean z, boolean z2) {
    QuadrilateralRenderer quadrilateralRenderer;
    if (z) {
      quadrilateralRenderer = new QuadrilateralRenderer(this.center, this.startOuter, this.startDepthPoint, this.centerDepth, true ^ (this.sweep == 180.0f));
    } else {
      quadrilateralRenderer = QuadrilateralRenderer.INSTANCE;
    }
    this.startEdge = quadrilateralRenderer;
    QuadrilateralRenderer quadrilateralRenderer2 = QuadrilateralRenderer.INSTANCE;
    if (z2) {
      quadrilateralRenderer2 = new QuadrilateralRenderer(this.center, this.endOuter, this.endDepthPoint, this.centerDepth, true ^ (this.sweep == 180.0f));
    }
    this.endEdge = quadrilateralRenderer2;
  }

  /**
   * f is a polar angle. When it equals the start or the end one copy with both edges is returned;
   * otherwise the first part runs from the start to f with only its start edge and the second from
   * f to the end with only its end edge, so no face is drawn at the cut. A circular slice from 0
   * sweeping 90 split at 45 gives 0 to 45 and 45 to 90.
   */
  public final PieSlice[] split(float f) {
    PieSlice pieSlice;
    PieSlice pieSlice2;
    if (startAngle == f || endAngle() == f) {
      float start = toEllipseAngle(startAngle);
      pieSlice = new PieSlice(bounds, thickness, start, sweep % 180.0f == 0.0f ? sweep : toEllipseAngle(endAngle()) - start, color, startType, styleType);
      pieSlice.sliceStyle = sliceStyle;
      return new PieSlice[]{pieSlice};
    }
    f = toEllipseAngle(f);
    float ellipseAngle = toEllipseAngle(startAngle);
    // Adding 360 before the modulus keeps the first sweep non-negative when f has wrapped past 0,
    // so start 300 split at 20 gives 80.
    pieSlice = new PieSlice(bounds, thickness, ellipseAngle, (f - ellipseAngle + 360.0f) % 360.0f, color, startType, styleType);
    pieSlice.sliceStyle = sliceStyle;
    pieSlice.buildEdges(true, false);
    pieSlice2 = new PieSlice(bounds, thickness, f, toEllipseAngle(endAngle()) - f, color, startType, styleType);
    pieSlice2.sliceStyle = sliceStyle;
    pieSlice2.buildEdges(false, true);
    return new PieSlice[]{pieSlice, pieSlice2};
  }

  public final void drawStartEdge(AbstractCanvas canvas) {
    if (startEdge != null) {
      QuadrilateralRenderer quadrilateralRenderer = startEdge;
      Brush br = shape;

      ChartPainter chartPainter = startAngle > 90.0f && startAngle < 270.0f ? fillEnd : fillMain;
      quadrilateralRenderer.draw(canvas, br, chartPainter, sliceStyle);
    }
  }

  public final void drawEndEdge(AbstractCanvas canvas) {
    if (endEdge != null) {
      QuadrilateralRenderer quadrilateralRenderer;
      Brush br;
      ChartPainter chartPainter;
      // Mirrors drawStartEdge: an end angle in (90, 270) takes fillMain and any other end takes
      // fillStart.
      if (endAngle() > 90.0f && endAngle() < 270.0f) {
        quadrilateralRenderer = endEdge;
        br = shape;
        chartPainter = fillMain;
      } else {
        quadrilateralRenderer = endEdge;
        br = shape;
        chartPainter = fillStart;
      }
      quadrilateralRenderer.draw(canvas, br, chartPainter, sliceStyle);
    }
  }

  public final void drawSlice(AbstractCanvas canvas) {
    // Outer wall pieces that lie in the lower half of the ellipse.
    ArrayList<Segment> arrayList = new ArrayList<Segment>();
    // This pass keeps the part of the sweep between 180 and 360 degrees, clamped to the left rim
    // point at 180 and the right one at 360: start 150 with sweep 100 yields 180 to 250, and start
    // 300 with sweep 100 yields 300 to 360.
    if (sweep != 0.0f) {
      float f = startAngle;
      if (!(f >= 0.0f) || !(f + sweep <= 180.0f)) {
        float f2 = sweep + f;
        if (f2 > 180.0f) {
          Point2 point2 = new Point2(startOuter.x, startOuter.y);
          Point2 point24 = new Point2(endOuter.x, endOuter.y);
          if (f < 180.0f) {
            point2.x = bounds.x;
            point2.y = center.y;
            f = 180.0f;
          }
          if (f2 > 360.0f) {
            point24.x = bounds.x + bounds.width;
            point24.y = center.y;
            f2 = 360.0f;
          }
          ListUtil.add(new Segment(f, f2, point2, point24), arrayList);
          float f4 = startAngle;
          // A sweep reaching past 540 enters this range a second time, so a further piece runs
          // from 180 to the end angle.
          if (f4 < 360.0f && f4 + sweep > 540.0f) {
            Point2 point25 = new Point2(bounds.x, center.y);
            float endAngle = endAngle();
            Point2 point23 = new Point2(endOuter.x, endOuter.y);
            ListUtil.add(new Segment(180.0f, endAngle, point25, point23), arrayList);
          }
        }
      }
    }
    Segment[] segArr = (Segment[]) ListUtil.toArray(arrayList, Segment.class);
    int length = segArr.length;
    for (int i = 0; i < length; i++) {
      Segment segment = segArr[i];
      drawPiece(canvas, shape, fillMain, segment.sweepStart, segment.sweepEnd, segment.outerStart, segment.outerEnd);
    }
    // The edge order depends only on the start angle: a start in (90, 270) draws the end edge
    // first, so the start edge lands on top.
    float f5 = startAngle;
    if (f5 > 90.0f && f5 < 270.0f) {
      drawEndEdge(canvas);
      drawStartEdge(canvas);
    } else {
      drawStartEdge(canvas);
      drawEndEdge(canvas);
    }
    // Outer wall pieces that lie in the upper half of the ellipse.
    ArrayList<Segment> arrayList2 = new ArrayList<Segment>();
    float f7 = sweep;
    if (f7 != 0.0f) {
      float f6 = startAngle;
      // This pass keeps the part of the sweep between 0 and 180, clamped to the left rim point at
      // 180: start 150 with sweep 100 gives 150 to 180, and start 300 with sweep 100 gives 0 to 40
      // from the right rim point. These pieces use paint and come after the edges, so they cover
      // them where they overlap.
      if (!(f6 >= 180.0f) || !(f7 + f6 <= 360.0f)) {
        if (f6 < 180.0f) {
          Point2 point26 = new Point2(startOuter.x, startOuter.y);
          float endAngle2 = endAngle();
          Point2 point27 = new Point2(endOuter.x, endOuter.y);
          if (startAngle + sweep > 180.0f) {
            point27.x = bounds.x;
            point27.y = center.y;
            endAngle2 = 180.0f;
          }
          ListUtil.add(new Segment(f6, endAngle2, point26, point27), arrayList2);
        }
        if (startAngle + sweep > 360.0f) {
          Point2 point28 = new Point2(bounds.x + bounds.width, center.y);
          float endAngle3 = endAngle();
          Point2 point29 = new Point2(endOuter.x, endOuter.y);
          if (endAngle3 > 180.0f) {
            point29.x = bounds.x;
            point29.y = center.y;
            endAngle3 = 180.0f;
          }
          ListUtil.add(new Segment(0.0f, endAngle3, point28, point29), arrayList2);
        }
      }
    }
    Segment[] segArr2 = (Segment[]) ListUtil.toArray(arrayList2, Segment.class);
    int length2 = segArr2.length;
    for (int i2 = 0; i2 < length2; i2++) {
      Segment segment2 = segArr2[i2];
      drawPiece(canvas, shape, paint, segment2.sweepStart, segment2.sweepEnd, segment2.outerStart, segment2.outerEnd);
    }
  }

  /**
   * Builds a closed outline: the top arc from f to f2, a vertical line down at the end rim point,
   * the bottom arc back from f2 to f, and a line up at the start point.
   */
  public final void drawPiece(AbstractCanvas canvas, Brush pen, Paint2 paint2, float f, float f2, Point2 Point2, Point2 Point22) {
    Path2 graphicsPath = new Path2();
    graphicsPath.addArcRect(bounds, f, f2 - f);
    graphicsPath.addLineCoords(Point22.x, Point22.y, Point22.x, Point22.y + thickness);
    graphicsPath.addArc(bounds.x, bounds.y + thickness, bounds.width, bounds.height, f2, f - f2);
    graphicsPath.addLineCoords(Point2.x, Point2.y + thickness, Point2.x, Point2.y);
    graphicsPath.finish();
    // A terminal fill on the data point replaces the passed paint with its shader; fill state 0
    // skips filling and an invisible line skips the outline.
    if (sliceStyle != null && sliceStyle.fill.isTerminal()) {
      paint2 = sliceStyle.fill.createShader(0.5f);
    }
    // A null sliceStyle draws both the fill and the outline.
    if (sliceStyle == null || sliceStyle.fill.state != 0) {
      canvas.drawPath((Brush) null, paint2, graphicsPath);
    }
    if (sliceStyle == null || sliceStyle.line.isVisible()) {
      canvas.drawSmoothCurve(pen, graphicsPath);
    }
  }

  public final ChartPainter shadeAt(double d, Color2 color2) {
    // The lightness shift is -(1 - 0.8 cos d) * 0.3, so d of 0 gives -0.06, 90 gives -0.3 and 180
    // gives -0.54.
    double d2 = (1.0d - (0.8d * Math.cos((d * 3.141592653589793d) / 180.0d))) * 0.3f;
    return new ChartPainter(zi.adjustLightness(color2, -(float) d2));
  }

  @Override
  public final void close() {
    dispose(true);
  }

  /**
   * z true releases the outline brush, the wall paint and both edges; finalize passes false and
   * only marks the slice disposed.
   */
  public final void dispose(boolean z) {
    if (!disposed) {
      if (z) {
        shape.close();
        fillMain.getClass();
        fillEnd.getClass();
        fillStart.getClass();
        paint.release();
        fillShadow.getClass();
        startEdge.release(true);
        endEdge.release(true);
      }
      disposed = true;
    }
  }

  @Override
  public final void finalize() {
    dispose(false);
  }
}
