/*
 * Holds the state of one drawable widget and paints it. The type picks the drawing routine, and
 * for type 30 the kind picks a preset shape. The public fields (frame, angle, fill, border, font,
 * text, lists, children) feed those routines, which receive this object itself. paint first makes
 * sure a cached bounding rectangle exists through computeBounds, which widens the frame for the
 * border width and, for some shapes, the rotation; getLayoutBounds, isRenderable and reset share
 * that cache through boundsValid. computeFrame fills a second cache, cachedBounds, by nearly the
 * same rules, and a type 0 widget paints its children either recursively or as a rendered image of
 * a child's document.
 */
package app.layout;

import app.chart3.CommonUtils;
import app.drawing.GraphicsPath;
import app.drawing.PatternBrush;
import app.io.ByteArrayBuffer;
import app.pdf.render.Brush;
import com.google.android.gms.internal.ads.gk1;
import app.geometry.PathFactory;
import app.graphics.ChartPainter;
import graphics.compat.Font;
import graphics.ImageSize;
import app.graphics.ImageWriter;
import app.graphics.Paint2;
import app.graphics.Point3;
import app.graphics.Rect2;
import app.graphics.Rect3;
import app.graphics.SizeF2;
import app.graphics.TextOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field is public and is read directly by the shape routines this class passes itself to, so
 * a change to the frame, angle or border made after a paint only reaches the bounds once
 * boundsValid is cleared.
 */
public final class FormWidget implements ShapeRenderer4 {
   /**
    * Freeform data: for a type 30 widget whose kind has no case in paint, drawFreeform runs only
    * when this is non-null and its payloadItems list holds at least one entry.
    */
   public PayloadHolder payload;
   public boolean selected;
   public boolean required;
   /**
    * Returned unchanged by getSizeValue, getSizeSpan and getSizeExtent; nothing in this class
    * writes these three.
    */
   public int sizeValue;
   public int sizeSpan;
   public int sizeExtent;
   /**
    * Cached layout rectangle, written only by computeBounds and read through getLayoutBounds; it
    * is current only while boundsValid is true.
    */
   public Rect3 bounds;
   /**
    * Preset shape number, used by paint and computeBounds only when type is 30, but isRenderable
    * reads it for every type, so kinds 20 and 32 count as drawable whatever the size of the
    * widget.
    */
   public int kind;
   public int marginLeft;
   public int marginTop;
   public int marginRight;
   public int marginBottom;
   public float scaleX;
   public float scaleY;
   /**
    * Canvas that reset paints on; it stays null until setPainter is called, so reset on a
    * renderable widget needs setPainter first.
    */
   public AbstractCanvas painter;
   /**
    * Frame of the widget in canvas units; getRect builds a new rectangle from width, height, left
    * and top on every call, and both bounding caches start from that rectangle.
    */
   public float width;
   public float height;
   /**
    * left and top are also the position that paint's realign offset is measured from, against the
    * cached bounds.
    */
   public float left;
   public float top;
   /**
    * Rotation in degrees; setAngle keeps it within 0 to 360, but a direct write to this field
    * skips that.
    */
   public int angle;
   /**
    * Fill style: paint fills the ellipse of type 3 and the image frame of type 8 only when it is
    * not empty. The constructor replaces its initial null with a fresh instance.
    */
   public CalcState styleState;
   /**
    * Border style: isHidden turns the outline off and scale is its width, which widens the bounds
    * in computeBounds and computeFrame. It is never null once the constructor has finished.
    */
   public StyleState2 zoom;
   /**
    * Text settings handed to ShapeFactory.drawLabel and the string drawing calls; align and valign
    * start at 7 and 9, the same pair that type 14 passes as fixed values.
    */
   public Font font;
   public Color2 color;
   public int align;
   public int valign;
   public int stroke;
   /**
    * For type 3, true pads the text box by a quarter of the font ascent beside an edge that has no
    * inset, while false applies all four insets as margins.
    */
   public boolean autoSize;
   public TextSpec owner;
   public ViewBounds2 listener;
   /**
    * Text margins for type 3; null after construction, yet read when autoSize is false and, when
    * it is true, for align 0, 7, 8 or 9, so it must be set before such a widget paints.
    */
   public Margins insets;
   /**
    * Caption or label text; type 19 leaves its 12 unit caption space out of the bounds when this
    * is null or empty, and types 11 and 12 measure "a" in place of an empty text.
    */
   public String text;
   public final ArrayList items;
   /**
    * For types 11 and 12 a value of 1 draws the mark, and type 11 also draws a pattern fill for 2;
    * any other value leaves the box or circle empty.
    */
   public int state;
   /**
    * Lines of a type 18 list, each turned into a string by CommonUtils.toStringValue and drawn
    * from index 0 downward.
    */
   public final ArrayList labels;
   /**
    * Indices of the type 18 lines that get a black box; each entry is compared with
    * CommonUtils.toShort, so a duplicate entry only draws the same box again.
    */
   public List hintItems;
   public String hint;
   /**
    * Passed to ShapeFactory.computeAnchoredRect when a kind 13 shape is rotated; starts at 1.
    */
   public int depth;
   /**
    * Children of a type 0 widget, each painted between saveState and restoreState on the same
    * canvas.
    */
   public final ArrayList children;
   public boolean checked;
   /**
    * On a child of a type 0 widget, true draws the child as a printed image of its document
    * instead of calling its paint.
    */
   public boolean dirty;
   public boolean focused;
   public boolean pressed;
   /**
    * Chart that a dirty child prints; its mirror flags are set from the parent's flip flags just
    * before each print.
    */
   public Chart document;
   /**
    * Underlying shape: for type 0 its rotation, fixed size and link state decide whether the
    * widget transform is applied; for type 8 it is cast to PageImageLoader; getRowCount and
    * getColumnCount forward to it, so those need it non-null.
    */
   public DrawingShape2 content;
   /**
    * Second bounding cache, written only by computeFrame; it starts as a zero rectangle.
    */
   public Rect3 cachedBounds;
   /**
    * True once computeBounds has run; paint and getLayoutBounds recompute only when it is false,
    * so any change to the frame, angle or border takes effect in the bounds only after this is
    * cleared.
    */
   public boolean boundsValid;
   /**
    * One instance shared by the four alias fields below, so a change made through any name is seen
    * through all of them; computeAnchoredRect reads it for rotated kind 13 bounds.
    */
   public final ShapeAdjustments styleRef = new ShapeAdjustments();
   /** The adjust entries under the other names the shapes read them by. */
   public final ShapeAdjustments adjustments = styleRef, adjustValues = styleRef, angles = styleRef,
           shapeProperties = styleRef;
   /**
    * Copied to the mirror flag of each dirty child's chart before printing; for type 2, true also
    * keeps computeBounds from using rotated bounds.
    */
   public boolean flipHorizontal;
   public boolean flipVertical;
   /**
    * Widget type, fixed at construction; it selects the branch taken in paint, computeBounds and
    * computeFrame.
    */
   public final int type;

   /**
    * Widens a rectangle for the border unless the border is hidden. A hidden border returns the
    * argument itself, so a caller that changes the result also changes its input. Otherwise a copy
    * is passed to scale with the border width when that is at most 1, or with half of it above 1:
    * scale 0.5 passes 0.5 and scale 4 passes 2.
    */
   public final Rect3 scaledBounds(Rect3 rect) {
      StyleState2 border = this.zoom;
      if (border.isHidden()) {
         return rect;
      } else {
         Rect3 result = new Rect3(rect.x, rect.y, rect.width, rect.height);
         float scale = border.scale;
         if (scale <= 1.0F) {
            result.scale(scale, scale);
         } else {
            result.scale(scale / 2.0F, scale / 2.0F);
         }

         return result;
      }
   }

   /**
    * Draws the widget, dispatching on type and, for type 30, on kind. With realign, the drawing is
    * first moved on the canvas by the position's offset from the cached bounds.
    */
   public final void paint(AbstractCanvas canvas, boolean realign) {
      // Bounds are computed even when realign is false, so every paint leaves boundsValid set for
      // later calls to getLayoutBounds and isRenderable.
      if (!this.boundsValid) {
         this.computeBounds();
      }

      if (realign) {
         // The canvas moves by the gap between left and bounds.left, so the bounds are drawn from
         // where the position was. For example, left 10 and bounds.left 8 give dx 2, so the widget
         // is drawn at 12 and its bounds from 10. The position and bounds themselves stay, so each
         // repaint draws in the same place. computeBounds has already run above, so these calls
         // only read the cache.
         float dx = this.left - this.getLayoutBounds().x;
         float dy = this.top - this.getLayoutBounds().y;
         canvas.applyTransform(new app.drawing.Matrix2(1.0F, 0.0F, 0.0F, 1.0F, dx, dy));
      }

      // Dispatch runs through nested branches: types 1, 2, 3, 11, 12 and 14 are handled in the
      // else branches near the end of the method, type 30 by kind, and the remaining types by the
      // switch after the tests for types 24 and 25.
      int widgetType = this.type;
      if (widgetType == 0) {
         // The widget transform is applied once for the whole group, before any child is drawn,
         // and only when the content is rotated, fixed in size or linked.
         if (this.content.getRotation() > 0.0 || this.content.isFixedSize() || this.content.isLinked()) {
            canvas.applyTransform(com.google.android.gms.internal.measurement.oa_2.widgetTransform(this));
         }

         for (int i = 0; i < this.children.size(); ++i) {
            // Each child draws inside its own saved state, so a transform or clip set by one child
            // does not carry over into the next.
            canvas.saveState();
            FormWidget child = (FormWidget) this.children.get(i);
            // A dirty child is rendered by printing its document into a memory buffer and decoding
            // the bytes as an image; the flip flags are copied first so the printout follows the
            // parent's mirroring.
            if (child.dirty) {
               Chart chart = child.document;
               chart.mirrorHorizontal = this.flipHorizontal;
               chart.mirrorVertical = this.flipVertical;
               ByteArrayBuffer buffer = new ByteArrayBuffer();
               try {
                  chart.printTo(buffer, ImageFormat.DEFAULT);
                  // An empty printout draws nothing for this child; the finally below still closes
                  // the buffer.
                  if (buffer.size() > 0L) {
                     // The nested try blocks release the decoded image before the buffer is
                     // closed, and both happen even when drawing throws.
                     ImageWriter image = ImageWriter.fromBuffer(buffer);
                     try {
                        // An image with a zero width or height is skipped, but the finally still
                        // releases it.
                        if (image.getWidth() > 0 && image.getHeight() > 0) {
                           float imageWidth = (float) image.getWidth();
                           float imageHeight = (float) image.getHeight();
                           Rect3 childRect = child.getRect();
                           int childLeft = (int) childRect.x;
                           int childTop = (int) childRect.y;
                           int childWidth = (int) childRect.width;
                           int childHeight = (int) childRect.height;
                           // The whole image, from 0,0 at its own size, is stretched into the
                           // child's rectangle cut down to whole units: a child at 10.7, 4.2 of
                           // size 50.9 by 20.5 is drawn into 10, 4, 50, 20.
                           canvas.drawImage(image, new Rect2(childLeft, childTop, childWidth, childHeight), 0.0F, 0.0F, imageWidth, imageHeight);
                        }
                     } finally {
                        image.release();
                     }
                  }
               } finally {
                  buffer.close();
               }
            } else {
               // A clean child paints itself with realign false, so only this group's shift, if
               // any, moves it; the recursion follows the child tree to any depth.
               child.paint(canvas, false);
            }

            canvas.restoreState();
         }
      } else if (widgetType != 1) {
         if (widgetType != 2) {
            ImageWriter noImage = null;
            StyleState2 border = this.zoom;
            CalcState styleCache = this.styleState;
            if (widgetType != 3) {
               // Measured in place of an empty text by types 11 and 12, so their layout always has
               // the height of one character.
               String sample = "a";
               if (widgetType != 11) {
                  if (widgetType != 12) {
                     if (widgetType != 14) {
                        // Type 30: kinds 15 and 16 are tested first and drawn by drawPentagonArrow
                        // and drawCube after the table, and 172 and 202 are also taken out before
                        // it.
                        if (widgetType == 30) {
                           int shapeKind = this.kind;
                           if (shapeKind != 15) {
                              if (shapeKind != 16) {
                                 // Kind 172 is drawn by drawWordArt, the same routine as kind 136.
                                 if (shapeKind == 172) {
                                    com.google.android.gms.internal.measurement.oa_2.drawWordArt(canvas, this);
                                    return;
                                 }

                                 // Kind 202 skips the table and is drawn by drawTextBox below. Kind 0
                                 // breaks out of the table and is drawn by drawFreeform.
                                 if (shapeKind != 202) {
                                    // Cases are spread over several nested switches; a kind
                                    // missing from one switch falls to the default of that switch
                                    // and into the next, until the last switch, whose default
                                    // holds the payload check.
                                    switch (shapeKind) {
                                    case 0:
                                       break;
                                    case 1:
                                       com.google.android.gms.internal.measurement.oa_2.drawRectangle(canvas, this);
                                       return;
                                    case 2:
                                       // Kinds 2 to 13 build a renderer object from the canvas,
                                       // the frame origin and this widget, then call render; the
                                       // last constructor argument is fixed per kind, for example
                                       // 0 and 2 for PresetShape7 with kinds 7 and 9, and 2 and 3
                                       // for PathShape2 with kinds 12 and 13.
                                       new ShapeVariant2(canvas, this.left, this.top, this, 2).render();
                                       return;
                                    case 3:
                                       new ShapeKind3Renderer(canvas, this.left, this.top, this, 4).render();
                                       return;
                                    case 4:
                                       new ShapePath(canvas, this.left, this.top, this, 1).render();
                                       return;
                                    case 5:
                                       new ShapeGeometry2(canvas, this.left, this.top, this, 1).render();
                                       return;
                                    case 6:
                                       new ShapeOutlinePath(canvas, this.left, this.top, this, 1).render();
                                       return;
                                    case 7:
                                       new PresetShape7(canvas, this.left, this.top, this, 0).render();
                                       return;
                                    case 8:
                                       new ShapeRenderer3(canvas, this.left, this.top, this, 3).render();
                                       return;
                                    case 9:
                                       new PresetShape7(canvas, this.left, this.top, this, 2).render();
                                       return;
                                    case 10:
                                       new ShapeKind10Renderer(canvas, this.left, this.top, this, 4).render();
                                       return;
                                    case 11:
                                       // ShapeKind11Renderer also draws type 2, with argument 1
                                       // instead of 3.
                                       new ShapeKind11Renderer(canvas, this.left, this.top, this, 3).render();
                                       return;
                                    case 12:
                                       new PathShape2(canvas, this.left, this.top, this, 2).render();
                                       return;
                                    case 13:
                                       new PathShape2(canvas, this.left, this.top, this, 3).render();
                                       return;
                                    default:
                                       // Kinds 14, 17 and 18 have no case and reach the payload
                                       // check, as do 24 to 31, 75, 100, 129, 137 to 175 except
                                       // 172, negative kinds, and anything above 188 except 202.
                                       switch (shapeKind) {
                                       case 19:
                                          com.google.android.gms.internal.measurement.oa_2.drawSectorArc(canvas, this);
                                          return;
                                       case 20:
                                          // Kinds 20 and 32 both use drawLineWidget, the same routine as type
                                          // 1, and isRenderable treats both as always drawable.
                                          com.google.android.gms.internal.measurement.oa_2.drawLineWidget(canvas, this);
                                          return;
                                       case 21:
                                          com.google.android.gms.internal.measurement.oa_2.drawPlaque(canvas, this);
                                          return;
                                       case 22:
                                          com.google.android.gms.internal.measurement.oa_2.drawCylinder(canvas, this);
                                          return;
                                       case 23:
                                          com.google.android.gms.internal.measurement.oa_2.drawDonut(canvas, this);
                                          return;
                                       default:
                                          switch (shapeKind) {
                                          case 32:
                                             com.google.android.gms.internal.measurement.oa_2.drawLineWidget(canvas, this);
                                             return;
                                          case 33:
                                             com.google.android.gms.internal.measurement.oa_2.drawBentConnector2(canvas, this);
                                             return;
                                          case 34:
                                             com.google.android.gms.internal.measurement.oa_2.drawBentConnector3(canvas, this);
                                             return;
                                          case 35:
                                             com.google.android.gms.internal.measurement.oa_2.drawBentConnector4(canvas, this);
                                             return;
                                          case 36:
                                             com.google.android.gms.internal.measurement.oa_2.drawBentConnector5(canvas, this);
                                             return;
                                          case 37:
                                             com.google.android.gms.internal.measurement.oa_2.drawCurvedConnector2(canvas, this);
                                             return;
                                          case 38:
                                             com.google.android.gms.internal.measurement.oa_2.drawCurvedConnector3(canvas, this);
                                             return;
                                          case 39:
                                             com.google.android.gms.internal.measurement.oa_2.drawCurvedConnector4(canvas, this);
                                             return;
                                          case 40:
                                             com.google.android.gms.internal.measurement.oa_2.drawCurvedConnector5(canvas, this);
                                             return;
                                          case 41:
                                             com.google.android.gms.internal.measurement.oa_2.drawCallout1(canvas, this);
                                             return;
                                          case 42:
                                             com.google.android.gms.internal.measurement.oa_2.drawCallout2(canvas, this);
                                             return;
                                          case 43:
                                             com.google.android.gms.internal.measurement.oa_2.drawCallout3(canvas, this);
                                             return;
                                          case 44:
                                             com.google.android.gms.internal.measurement.oa_2.drawAccentCallout1(canvas, this);
                                             return;
                                          case 45:
                                             com.google.android.gms.internal.measurement.oa_2.drawAccentCallout2(canvas, this);
                                             return;
                                          case 46:
                                             com.google.android.gms.internal.measurement.oa_2.drawAccentCallout3(canvas, this);
                                             return;
                                          case 47:
                                             com.google.android.gms.internal.measurement.oa_2.drawBorderCallout1(canvas, this);
                                             return;
                                          case 48:
                                             com.google.android.gms.internal.measurement.oa_2.drawBorderCallout2(canvas, this);
                                             return;
                                          case 49:
                                             com.google.android.gms.internal.measurement.oa_2.drawBorderCallout3(canvas, this);
                                             return;
                                          case 50:
                                             com.google.android.gms.internal.measurement.oa_2.drawAccentBorderCallout1(canvas, this);
                                             return;
                                          case 51:
                                             com.google.android.gms.internal.measurement.oa_2.drawAccentBorderCallout2(canvas, this);
                                             return;
                                          case 52:
                                             com.google.android.gms.internal.measurement.oa_2.drawAccentBorderCallout3(canvas, this);
                                             return;
                                          case 53:
                                             com.google.android.gms.internal.measurement.oa_2.drawRibbon(canvas, this);
                                             return;
                                          case 54:
                                             com.google.android.gms.internal.measurement.oa_2.drawRibbon2(canvas, this);
                                             return;
                                          case 55:
                                             com.google.android.gms.internal.measurement.oa_2.drawChevron(canvas, this);
                                             return;
                                          case 56:
                                             com.google.android.gms.internal.measurement.oa_2.drawPentagon(canvas, this);
                                             return;
                                          case 57:
                                             com.google.android.gms.internal.measurement.oa_2.drawNoSmoking(canvas, this);
                                             return;
                                          case 58:
                                             com.google.android.gms.internal.measurement.oa_2.drawSeal8(canvas, this);
                                             return;
                                          case 59:
                                             com.google.android.gms.internal.measurement.oa_2.drawSeal16(canvas, this);
                                             return;
                                          case 60:
                                             com.google.android.gms.internal.measurement.oa_2.drawSeal32(canvas, this);
                                             return;
                                          case 61:
                                             com.google.android.gms.internal.measurement.oa_2.drawWedgeRectCallout(canvas, this);
                                             return;
                                          case 62:
                                             com.google.android.gms.internal.measurement.oa_2.drawWedgeRoundRectCallout(canvas, this);
                                             return;
                                          case 63:
                                             com.google.android.gms.internal.measurement.oa_2.drawWedgeEllipseCallout(canvas, this);
                                             return;
                                          case 64:
                                             com.google.android.gms.internal.measurement.oa_2.drawWave(canvas, this);
                                             return;
                                          case 65:
                                             com.google.android.gms.internal.measurement.oa_2.drawFoldedCorner(canvas, this);
                                             return;
                                          case 66:
                                             com.google.android.gms.internal.measurement.oa_2.drawLeftArrow(canvas, this);
                                             return;
                                          case 67:
                                             com.google.android.gms.internal.measurement.oa_2.drawDownArrow(canvas, this);
                                             return;
                                          case 68:
                                             com.google.android.gms.internal.measurement.oa_2.drawUpArrow(canvas, this);
                                             return;
                                          case 69:
                                             com.google.android.gms.internal.measurement.oa_2.drawLeftRightArrow(canvas, this);
                                             return;
                                          case 70:
                                             com.google.android.gms.internal.measurement.oa_2.drawUpDownArrow(canvas, this);
                                             return;
                                          case 71:
                                             com.google.android.gms.internal.measurement.oa_2.drawIrregularSeal1(canvas, this);
                                             return;
                                          case 72:
                                             com.google.android.gms.internal.measurement.oa_2.drawIrregularSeal2(canvas, this);
                                             return;
                                          case 73:
                                             com.google.android.gms.internal.measurement.oa_2.drawLightningBolt(canvas, this);
                                             return;
                                          case 74:
                                             com.google.android.gms.internal.measurement.oa_2.drawHeart(canvas, this);
                                             return;
                                          default:
                                             switch (shapeKind) {
                                             case 76:
                                                com.google.android.gms.internal.measurement.oa_2.drawQuadArrow(canvas, this);
                                                return;
                                             case 77:
                                                com.google.android.gms.internal.measurement.oa_2.drawLeftArrowCallout(canvas, this);
                                                return;
                                             case 78:
                                                com.google.android.gms.internal.measurement.oa_2.drawRightArrowCallout(canvas, this);
                                                return;
                                             case 79:
                                                com.google.android.gms.internal.measurement.oa_2.drawUpArrowCallout(canvas, this);
                                                return;
                                             case 80:
                                                com.google.android.gms.internal.measurement.oa_2.drawDownArrowCallout(canvas, this);
                                                return;
                                             case 81:
                                                com.google.android.gms.internal.measurement.oa_2.drawLeftRightArrowCallout(canvas, this);
                                                return;
                                             case 82:
                                                com.google.android.gms.internal.measurement.oa_2.drawUpDownArrowCallout(canvas, this);
                                                return;
                                             case 83:
                                                com.google.android.gms.internal.measurement.oa_2.drawQuadArrowCallout(canvas, this);
                                                return;
                                             case 84:
                                                com.google.android.gms.internal.measurement.oa_2.drawBevel(canvas, this);
                                                return;
                                             case 85:
                                                com.google.android.gms.internal.measurement.oa_2.drawLeftBracket(canvas, this);
                                                return;
                                             case 86:
                                                com.google.android.gms.internal.measurement.oa_2.drawRightBracket(canvas, this);
                                                return;
                                             case 87:
                                                com.google.android.gms.internal.measurement.oa_2.drawLeftBrace(canvas, this);
                                                return;
                                             case 88:
                                                com.google.android.gms.internal.measurement.oa_2.drawRightBrace(canvas, this);
                                                return;
                                             case 89:
                                                com.google.android.gms.internal.measurement.oa_2.drawLeftUpArrow(canvas, this);
                                                return;
                                             case 90:
                                                com.google.android.gms.internal.measurement.oa_2.drawBentUpArrow(canvas, this);
                                                return;
                                             case 91:
                                                com.google.android.gms.internal.measurement.oa_2.drawBentArrow(canvas, this);
                                                return;
                                             case 92:
                                                com.google.android.gms.internal.measurement.oa_2.drawSeal24(canvas, this);
                                                return;
                                             case 93:
                                                com.google.android.gms.internal.measurement.oa_2.drawStripedRightArrow(canvas, this);
                                                return;
                                             case 94:
                                                com.google.android.gms.internal.measurement.oa_2.drawNotchedRightArrow(canvas, this);
                                                return;
                                             case 95:
                                                com.google.android.gms.internal.measurement.oa_2.drawBlockArc(canvas, this);
                                                return;
                                             case 96:
                                                com.google.android.gms.internal.measurement.oa_2.drawSmileyFace(canvas, this);
                                                return;
                                             case 97:
                                                com.google.android.gms.internal.measurement.oa_2.drawVerticalScroll(canvas, this);
                                                return;
                                             case 98:
                                                com.google.android.gms.internal.measurement.oa_2.drawHorizontalScroll(canvas, this);
                                                return;
                                             case 99:
                                                com.google.android.gms.internal.measurement.oa_2.drawCircularArrow(canvas, this);
                                                return;
                                             default:
                                                switch (shapeKind) {
                                                case 101:
                                                   com.google.android.gms.internal.measurement.oa_2.drawUturnArrow(canvas, this);
                                                   return;
                                                case 102:
                                                   com.google.android.gms.internal.measurement.oa_2.drawCurvedRightArrow(canvas, this);
                                                   return;
                                                case 103:
                                                   com.google.android.gms.internal.measurement.oa_2.drawCurvedLeftArrow(canvas, this);
                                                   return;
                                                case 104:
                                                   com.google.android.gms.internal.measurement.oa_2.drawCurvedUpArrow(canvas, this);
                                                   return;
                                                case 105:
                                                   com.google.android.gms.internal.measurement.oa_2.drawCurvedDownArrow(canvas, this);
                                                   return;
                                                case 106:
                                                   com.google.android.gms.internal.measurement.oa_2.drawCloudCallout(canvas, this);
                                                   return;
                                                case 107:
                                                   com.google.android.gms.internal.measurement.oa_2.drawEllipseRibbon(canvas, this);
                                                   return;
                                                case 108:
                                                   com.google.android.gms.internal.measurement.oa_2.drawEllipseRibbon2(canvas, this);
                                                   return;
                                                case 109:
                                                   com.google.android.gms.internal.measurement.oa_2.drawFlowChartProcess(canvas, this);
                                                   return;
                                                case 110:
                                                   com.google.android.gms.internal.measurement.oa_2.drawFlowChartDecision(canvas, this);
                                                   return;
                                                case 111:
                                                   com.google.android.gms.internal.measurement.oa_2.drawFlowChartInputOutput(canvas, this);
                                                   return;
                                                case 112:
                                                   com.google.android.gms.internal.measurement.oa_2.drawFlowChartPredefinedProcess(canvas, this);
                                                   return;
                                                case 113:
                                                   com.google.android.gms.internal.measurement.oa_2.drawFlowChartInternalStorage(canvas, this);
                                                   return;
                                                case 114:
                                                   com.google.android.gms.internal.measurement.oa_2.drawFlowChartDocument(canvas, this);
                                                   return;
                                                case 115:
                                                   com.google.android.gms.internal.measurement.oa_2.drawFlowChartMultidocument(canvas, this);
                                                   return;
                                                case 116:
                                                   com.google.android.gms.internal.measurement.oa_2.drawFlowChartTerminator(canvas, this);
                                                   return;
                                                case 117:
                                                   com.google.android.gms.internal.measurement.oa_2.drawFlowChartPreparation(canvas, this);
                                                   return;
                                                case 118:
                                                   com.google.android.gms.internal.measurement.oa_2.drawFlowChartManualInput(canvas, this);
                                                   return;
                                                case 119:
                                                   com.google.android.gms.internal.measurement.oa_2.drawFlowChartManualOperation(canvas, this);
                                                   return;
                                                case 120:
                                                   com.google.android.gms.internal.measurement.oa_2.drawFlowChartConnector(canvas, this);
                                                   return;
                                                case 121:
                                                   com.google.android.gms.internal.measurement.oa_2.drawFlowChartPunchedCard(canvas, this);
                                                   return;
                                                case 122:
                                                   com.google.android.gms.internal.measurement.oa_2.drawFlowChartPunchedTape(canvas, this);
                                                   return;
                                                case 123:
                                                   com.google.android.gms.internal.measurement.oa_2.drawFlowChartSummingJunction(canvas, this);
                                                   return;
                                                case 124:
                                                   com.google.android.gms.internal.measurement.oa_2.drawFlowChartOr(canvas, this);
                                                   return;
                                                case 125:
                                                   com.google.android.gms.internal.measurement.oa_2.drawFlowChartCollate(canvas, this);
                                                   return;
                                                case 126:
                                                   com.google.android.gms.internal.measurement.oa_2.drawFlowChartSort(canvas, this);
                                                   return;
                                                case 127:
                                                   com.google.android.gms.internal.measurement.oa_2.drawFlowChartExtract(canvas, this);
                                                   return;
                                                case 128:
                                                   com.google.android.gms.internal.measurement.oa_2.drawFlowChartMerge(canvas, this);
                                                   return;
                                                default:
                                                   switch (shapeKind) {
                                                   case 130:
                                                      com.google.android.gms.internal.measurement.oa_2.drawFlowChartOnlineStorage(canvas, this);
                                                      return;
                                                   case 131:
                                                      com.google.android.gms.internal.measurement.oa_2.drawFlowChartMagneticTape(canvas, this);
                                                      return;
                                                   case 132:
                                                      com.google.android.gms.internal.measurement.oa_2.drawFlowChartMagneticDisk(canvas, this);
                                                      return;
                                                   case 133:
                                                      com.google.android.gms.internal.measurement.oa_2.drawFlowChartMagneticDrum(canvas, this);
                                                      return;
                                                   case 134:
                                                      com.google.android.gms.internal.measurement.oa_2.drawFlowChartDisplay(canvas, this);
                                                      return;
                                                   case 135:
                                                      com.google.android.gms.internal.measurement.oa_2.drawFlowChartDelay(canvas, this);
                                                      return;
                                                   case 136:
                                                      // Kind 136 shares drawWordArt with kind 172;
                                                      // computeBounds gives it rotated bounds when its
                                                      // angle is above 0 and not 180.
                                                      com.google.android.gms.internal.measurement.oa_2.drawWordArt(canvas, this);
                                                      return;
                                                   default:
                                                      switch (shapeKind) {
                                                      case 176:
                                                         com.google.android.gms.internal.measurement.oa_2.drawFlowChartAlternateProcess(canvas, this);
                                                         return;
                                                      case 177:
                                                         com.google.android.gms.internal.measurement.oa_2.drawFlowChartOffpageConnector(canvas, this);
                                                         return;
                                                      case 178:
                                                         com.google.android.gms.internal.measurement.oa_2.drawCallout90(canvas, this);
                                                         return;
                                                      case 179:
                                                         com.google.android.gms.internal.measurement.oa_2.drawAccentCallout90(canvas, this);
                                                         return;
                                                      case 180:
                                                         com.google.android.gms.internal.measurement.oa_2.drawBorderCallout90(canvas, this);
                                                         return;
                                                      case 181:
                                                         com.google.android.gms.internal.measurement.oa_2.drawAccentBorderCallout90(canvas, this);
                                                         return;
                                                      case 182:
                                                         com.google.android.gms.internal.measurement.oa_2.drawLeftRightUpArrow(canvas, this);
                                                         return;
                                                      case 183:
                                                         com.google.android.gms.internal.measurement.oa_2.drawSun(canvas, this);
                                                         return;
                                                      case 184:
                                                         com.google.android.gms.internal.measurement.oa_2.drawMoon(canvas, this);
                                                         return;
                                                      case 185:
                                                         com.google.android.gms.internal.measurement.oa_2.drawBracketPair(canvas, this);
                                                         return;
                                                      case 186:
                                                         com.google.android.gms.internal.measurement.oa_2.drawBracePair(canvas, this);
                                                         return;
                                                      case 187:
                                                         com.google.android.gms.internal.measurement.oa_2.drawSeal4(canvas, this);
                                                         return;
                                                      case 188:
                                                         com.google.android.gms.internal.measurement.oa_2.drawDoubleWave(canvas, this);
                                                         return;
                                                      // A kind not listed above is drawn by drawFreeform only when a
                                                      // payload with at least one item is present.
                                                      // Otherwise nothing is drawn, and a null payload is
                                                      // allowed.
                                                      default:
                                                         PayloadHolder holder = this.payload;
                                                         if (holder != null && ((ArrayList) holder.payloadItems).size() > 0) {
                                                            com.google.android.gms.internal.measurement.oa_2.drawFreeform(canvas, this);
                                                            return;
                                                         }
                                                         return;
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }

                                    // Only kind 0 reaches here, and it draws freeform with no
                                    // payload check, unlike the unlisted kinds.
                                    com.google.android.gms.internal.measurement.oa_2.drawFreeform(canvas, this);
                                    return;
                                 }

                                 // Only kind 202 reaches this call; types 6, 24 and 25 use the
                                 // same routine.
                                 com.google.android.gms.internal.measurement.oa_2.drawTextBox(canvas, this);
                                 return;
                              }

                              // Only kind 16 gets here, because the kind 16 test above skips this
                              // call for every other kind.
                              com.google.android.gms.internal.measurement.oa_2.drawCube(canvas, this);
                              return;
                           }

                           com.google.android.gms.internal.measurement.oa_2.drawPentagonArrow(canvas, this);
                           return;
                        }

                        // Types 24 and 25 share drawTextBox with type 6, though their bounds
                        // differ: 24 goes through scaledBounds and 25 through computeOuterBounds.
                        if (widgetType == 24) {
                           com.google.android.gms.internal.measurement.oa_2.drawTextBox(canvas, this);
                           return;
                        }

                        if (widgetType == 25) {
                           com.google.android.gms.internal.measurement.oa_2.drawTextBox(canvas, this);
                           return;
                        }

                        // For the remaining types, 6 breaks out to drawTextBox below, and types with no
                        // case here draw nothing.
                        switch (widgetType) {
                        case 6:
                           break;
                        case 7: {
                           // Raised frame: highlight on the top and left edges, shadow on the bottom and right
                           Rect3 rect = this.getRect();
                           // The face is filled first and the edges are stroked over it in order.
                           // For a frame at 0,0 of size 20 by 10, the shadow runs along y 9 from x
                           // 1 to 19 and along x 19 from y 1 to 9, the white highlight runs along
                           // the top and left edges, and the black lines run along y 10 and x 20,
                           // one unit beyond the shadow.
                           canvas.fillRectangle(new ChartPainter(SystemColors.controlColor), rect.x, rect.y, rect.width, rect.height);
                           GraphicsPath shadowPath = new GraphicsPath();
                           float px = rect.x;
                           float py = rect.y + rect.height - 1.0F;
                           shadowPath.addLine(px + 1.0F, py, px + rect.width - 1.0F, py);
                           px = rect.x + rect.width - 1.0F;
                           py = rect.y;
                           shadowPath.addLine(px, py + 1.0F, px, py + rect.height - 1.0F);
                           canvas.drawPath(new Brush(SystemColors.controlDarkColor), shadowPath);
                           GraphicsPath highlightPath = new GraphicsPath();
                           px = rect.x;
                           py = rect.y;
                           highlightPath.addLine(px, py, rect.width + px, py);
                           px = rect.x;
                           py = rect.y;
                           highlightPath.addLine(px, py, px, rect.height + py);
                           canvas.drawPath(new Brush(Color2.white()), highlightPath);
                           GraphicsPath outlinePath = new GraphicsPath();
                           px = rect.x;
                           py = rect.y + rect.height;
                           outlinePath.addLine(px, py, rect.width + px, py);
                           px = rect.x + rect.width;
                           py = rect.y;
                           outlinePath.addLine(px, py, px, rect.height + py);
                           canvas.drawPath(new Brush(Color2.black()), outlinePath);
                           // The clip is set inside a saved state and then restored, so text that
                           // overflows the rectangle is cut off without leaving the clip on the
                           // canvas.
                           canvas.saveState();
                           canvas.setClip(this.getRect());
                           ShapeFactory.drawLabel(canvas, this, this.getRect(), this.text, this.stroke, this.font, this.color, this.align, this.valign);
                           canvas.restoreState();
                           return;
                        }
                        case 8: {
                           // Type 8 draws in the widget's transformed space and fills the frame
                           // with the style before the image, but only when the style is not
                           // empty.
                           canvas.applyTransform(com.google.android.gms.internal.measurement.oa_2.widgetTransform(this));
                           Rect3 frame = new Rect3(this.left, this.top, this.width, this.height);
                           if (!styleCache.isEmpty()) {
                              canvas.fillArea(ShapeFactory.buildPaint(styleCache, frame), frame);
                           }

                           // The content is cast to PageImageLoader with no type check, so type 8
                           // needs either that class or null there; null draws the fill only.
                           PageImageLoader loader = (PageImageLoader) this.content;
                           ByteArrayBuffer buffer;
                           if (loader == null) {
                              buffer = null;
                           } else {
                              buffer = loader.getImageBuffer();
                           }

                           // A missing or empty buffer leaves image null, and the method returns
                           // after the fill, with no border drawn.
                           ImageWriter image = buffer != null && buffer.size() != 0L ? ImageWriter.fromBuffer(buffer) : noImage;
                           if (image == null) {
                              return;
                           }

                           // Crop fractions of the source image
                           ProtoWriter crop = loader.getProtoWriter();
                           double cropLeft = crop.getTrackTwo();
                           double cropRight = crop.getTrackThree();
                           double cropTop = crop.getTrackFour();
                           double cropBottom = crop.getTrackOne();
                           ImageSize size = image.size();
                           double sourceWidth = size.x;
                           // Each fraction is the share of the source cut from one side. For a 200
                           // by 100 image with left 0.1, right 0.2, top 0 and bottom 0.5, the
                           // source rectangle starts at 20, 0 and is 140 by 50.
                           float sourceX = (float) (sourceWidth * cropLeft);
                           double sourceHeight = size.y;
                           float sourceY = (float) (sourceHeight * cropTop);
                           float croppedWidth = (float) ((1.0 - cropLeft - cropRight) * sourceWidth);
                           float croppedHeight = (float) (sourceHeight * (1.0 - cropTop - cropBottom));
                           // Only when the four fractions sum to zero is the whole image scaled
                           // into the frame; any crop draws the source rectangle into the frame
                           // cut down to whole units.
                           if (cropLeft + cropRight + cropTop + cropBottom != 0.0) {
                              int frameLeft = (int) this.left;
                              int frameTop = (int) this.top;
                              int frameWidth = (int) this.width;
                              int frameHeight = (int) this.height;
                              canvas.drawImage(image, new Rect2(frameLeft, frameTop, frameWidth, frameHeight), sourceX, sourceY, croppedWidth, croppedHeight);
                           } else {
                              canvas.drawImageScaled(this.left, this.top, this.width, this.height, image);
                           }

                           image.recycle();
                           // The border brush is built with leftIndent and spaceBefore set to
                           // zero, then both are put back, so the shared border style keeps its
                           // values for later paints; the frame is passed to scale with half the
                           // border width before it is stroked.
                           if (!border.isHidden()) {
                              int savedLeftIndent = border.leftIndent;
                              int savedSpaceBefore = border.spaceBefore;
                              border.leftIndent = 0;
                              border.spaceBefore = 0;
                              Brush pen = ShapeFactory.buildBrush(border);
                              float inset = border.scale / 2.0F;
                              frame.scale(inset, inset);
                              canvas.drawRectangle(pen, frame.x, frame.y, frame.width, frame.height);
                              border.leftIndent = savedLeftIndent;
                              border.spaceBefore = savedSpaceBefore;
                           }

                           return;
                        }
                        case 9:
                           com.google.android.gms.internal.measurement.oa_2.drawFreeform(canvas, this);
                           return;
                        default:
                           switch (widgetType) {
                           case 16: {
                              // Two stacked arrow buttons
                              Rect3 rect = this.getRect();
                              Color2 background = Color2.white();
                              canvas.fillRectangle(new ChartPainter(background), rect.x, rect.y, rect.width, rect.height);
                              Rect3 upper = new Rect3(rect.x, rect.y, rect.width, rect.height / 2.0F);
                              com.google.android.gms.internal.measurement.oa_2.drawRaisedFace(canvas, upper);
                              float upperWidth = upper.width;
                              float halfWidth = upperWidth / 2.0F;
                              float upperHeight = upper.height;
                              // The arrow half-width is a quarter of the smaller side of a half.
                              // For a 20 by 40 control each half is 20 by 20, so arrowSize is 5
                              // and lift is 2, and the upper triangle runs from a tip at x+10, y+8
                              // to a base at y+13 from x+5 to x+15.
                              float arrowSize = (upperHeight < upperWidth ? upperHeight / 2.0F : halfWidth) / 2.0F;
                              float centerX = halfWidth + upper.x;
                              float centerY = upperHeight / 2.0F + upper.y;
                              float lift = 0.4F * arrowSize;
                              Point3 tip = new Point3(centerX, centerY - lift);
                              float tipX = tip.x;
                              float baseY = tip.y + arrowSize;
                              Point3 baseLeft = new Point3(tipX - arrowSize, baseY);
                              Point3 baseRight = new Point3(tipX + arrowSize, baseLeft.y);
                              canvas.fillPolygon(new ChartPainter(Color2.black()), new Point3[]{tip, baseLeft, baseRight});
                              float halfHeight = rect.height / 2.0F;
                              Rect3 lower = new Rect3(rect.x, rect.y + halfHeight, rect.width, halfHeight);
                              com.google.android.gms.internal.measurement.oa_2.drawRaisedFace(canvas, lower);
                              float lowerCenterX = lower.width / 2.0F + lower.x;
                              // The lower tip's y comes from PathFactory.divideOffset with the
                              // half's height, 2, its top and the lift; the base then sits
                              // arrowSize above the tip.
                              float lowerTipY = PathFactory.divideOffset(lower.height, 2.0F, lower.y, lift);
                              Point3 lowerTip = new Point3(lowerCenterX, lowerTipY);
                              float lowerTipX = lowerTip.x;
                              float lowerBaseY = lowerTip.y - arrowSize;
                              Point3 lowerBaseLeft = new Point3(lowerTipX - arrowSize, lowerBaseY);
                              Point3 lowerBaseRight = new Point3(lowerTipX + arrowSize, lowerBaseLeft.y);
                              canvas.fillPolygon(new ChartPainter(Color2.black()), new Point3[]{lowerTip, lowerBaseLeft, lowerBaseRight});
                              return;
                           }
                           case 17:
                              com.google.android.gms.internal.measurement.oa_2.drawScrollBar(canvas, this);
                              return;
                           case 18: {
                              // Item list with a vertical scroll bar on the right
                              Rect3 rect = this.getRect();
                              float x = rect.x;
                              float y = rect.y;
                              // 14 units on the right are kept for the scroll bar, and the white
                              // list area and its frame, drawn on the top, left and bottom edges,
                              // use the rest of the width.
                              float listWidth = rect.width - 14.0F;
                              float listHeight = rect.height;
                              canvas.fillRectangle(new ChartPainter(Color2.white()), x, y, listWidth, listHeight);
                              GraphicsPath framePath = new GraphicsPath();
                              float right = x + listWidth;
                              framePath.addLine(x, y, right, y);
                              float bottom = listHeight + y;
                              framePath.addLine(x, y, x, bottom);
                              framePath.addLine(x, bottom, right, bottom);
                              canvas.drawPath(new Brush(Color2.black()), framePath);
                              // Each line is as tall as "a" in the widget font, so lines are
                              // spaced evenly whatever their text.
                              float lineHeight = canvas.measureString("a", this.font).height;
                              float lineY = rect.y + 1.0F;
                              int index = 0;
                              ArrayList labelList;
                              while (true) {
                                 labelList = this.labels;
                                 // Drawing stops at the end of the list or once the next line
                                 // would start within one unit of the bottom; lines always start
                                 // at index 0, so labels past the last line that fits are not
                                 // drawn.
                                 if (labelList == null || index >= labelList.size() || !(lineY < rect.y + rect.height - 1.0F)) {
                                    break;
                                 }

                                 String label = CommonUtils.toStringValue(labelList.get(index));
                                 float lineX = rect.x + 1.0F;
                                 float lineWidth = listWidth - 2.0F;
                                 canvas.drawString(label, this.font, new ChartPainter(this.color), lineX, lineY, lineWidth, lineHeight, null);
                                 List selection = this.hintItems;
                                 // Each selection entry is checked against each drawn line, so the
                                 // cost grows with lines times entries; an entry outside the drawn
                                 // range draws nothing.
                                 if (selection != null) {
                                    for (Object selectedItem : selection) {
                                       if (CommonUtils.toShort(selectedItem) == index) {
                                          canvas.drawRectangle(new Brush(Color2.black()), lineX, lineY, lineWidth, lineHeight);
                                       }
                                    }
                                 }

                                 lineY += lineHeight;
                                 ++index;
                              }

                              // index now counts the lines drawn, so lastIndex is the last visible
                              // index, or -1 when no line fits.
                              int lastIndex = index - 1;
                              float barX = right + 1.0F;
                              float barHeight = rect.height;
                              // The bar is 14 wide and one unit taller than the list. An 11 unit
                              // button sits at the top with white, dark and black edges and a 2 by
                              // 2 black dot, and drawScrollButton draws a matching button at the
                              // bottom.
                              canvas.fillRectangle(new ChartPainter(Color2.fromRgb(212, 208, 200)), barX, y, 14.0F, barHeight + 1.0F);
                              canvas.fillRectangle(new ChartPainter(SystemColors.controlColor), barX, y, 14.0F, 11.0F);
                              float innerX = barX + 1.0F;
                              float innerTop = y + 1.0F;
                              float buttonBottom = y + 11.0F;
                              float innerBottom = buttonBottom - 1.0F;
                              canvas.drawLine(new Brush(Color2.white()), innerX, innerTop, innerX, innerBottom);
                              float barRight = barX + 14.0F;
                              canvas.drawLine(new Brush(SystemColors.controlDarkColor), innerX, buttonBottom, barRight - 2.0F, buttonBottom);
                              float shadowX = barRight - 1.0F;
                              canvas.drawLine(new Brush(SystemColors.controlDarkColor), shadowX, innerTop, shadowX, innerBottom);
                              GraphicsPath edgePath = new GraphicsPath();
                              edgePath.addLine(barRight, y, barRight, buttonBottom);
                              edgePath.addLine(shadowX, buttonBottom, barRight, buttonBottom);
                              canvas.drawPath(new Brush(Color2.black()), edgePath);
                              canvas.fillRectangle(new ChartPainter(Color2.black()), barX + 5.0F, y + 5.0F, 2.0F, 2.0F);
                              Rect3 downButton = new Rect3(barX, barHeight + y - 11.0F, 14.0F, 11.0F);
                              com.google.android.gms.internal.measurement.oa_2.drawScrollButton(canvas, downButton);
                              canvas.fillRectangle(new ChartPainter(Color2.black()), downButton.x + 5.0F, downButton.y + 5.0F, 2.0F, 2.0F);
                              // A thumb is drawn only when some labels do not fit, which also
                              // keeps an empty list from dividing by zero. Its height is the
                              // visible share of the track between the buttons, and it starts one
                              // label's share below the top button: with height 100, 10 labels and
                              // 4 shown, the track is 78 and the thumb is 31.2 high at y+18.8.
                              if (labelList != null && lastIndex < labelList.size() - 1) {
                                 float thumbRatio = (float) (lastIndex + 1) / labelList.size();
                                 float thumbHeight = (rect.height - 11.0F - downButton.height) * thumbRatio;
                                 float stepRatio = 1.0F / labelList.size();
                                 float thumbTop = buttonBottom + (rect.height - 11.0F - downButton.height) * stepRatio;
                                 com.google.android.gms.internal.measurement.oa_2.drawScrollButton(canvas, new Rect3(barX, thumbTop, 14.0F, thumbHeight));
                              }

                              return;
                           }
                           case 19: {
                              // Frame with the caption set into its top edge
                              Brush pen = new Brush(Color2.black());
                              // The caption sits in a gap in the top edge that starts 8 units in
                              // from the left.
                              SizeF2 textSize = canvas.measureString(this.text, this.font);
                              float x = this.left;
                              float y = this.top;
                              float boxWidth = this.width;
                              float boxHeight = this.height;
                              float textWidth = textSize.width;
                              float gapEnd;
                              // A caption wider than the box minus 8 on each side is cut to that
                              // width, and the gap then closes 8 units before the right edge.
                              // Otherwise gapEnd leaves exactly the text width open: box width 100
                              // and text width 30 give gapEnd 62, so the top edge resumes at x+38.
                              if (textWidth + 8.0F + 8.0F > boxWidth) {
                                 textSize.width = boxWidth - 8.0F - 8.0F;
                                 gapEnd = 8.0F;
                              } else {
                                 gapEnd = boxWidth - 8.0F - textWidth;
                              }

                              GraphicsPath framePath = new GraphicsPath();
                              float textX = x + 8.0F;
                              framePath.addLine(x, y, textX, y);
                              // The bottom edge is drawn one unit above the frame's bottom, while
                              // the right edge stands at x plus width.
                              float bottom = boxHeight + y - 1.0F;
                              framePath.addLine(x, y, x, bottom);
                              float right = boxWidth + x;
                              framePath.addLine(x, bottom, right, bottom);
                              framePath.addLine(right, bottom, right, y);
                              framePath.addLine(right, y, right - gapEnd, y);
                              canvas.drawPath(pen, framePath);
                              float textHeight = textSize.height;
                              float labelWidth = textSize.width;
                              // The caption is centred on the top edge by starting it half its
                              // height above y.
                              canvas.drawString(this.text, this.font, new ChartPainter(Color2.black()), textX, y - textHeight / 2.0F, labelWidth, textHeight, null);
                              return;
                           }
                           case 20:
                              com.google.android.gms.internal.measurement.oa_2.drawDropDown(canvas, this);
                              return;
                           default:
                              return;
                           }
                        }

                        com.google.android.gms.internal.measurement.oa_2.drawTextBox(canvas, this);
                        return;
                     }

                     // Type 14 draws its text in black with alignment 7 and 9 whatever the color,
                     // align and valign fields hold. A rectangle shorter than the font height
                     // first grows to that height around the same centre: height 10 with font
                     // height 16 moves y up by 3 and sets the height to 16.
                     Rect3 rect = this.getRect();
                     int fontHeight = this.font.getHeight();
                     float rectHeight = rect.height;
                     float minHeight = (float) fontHeight;
                     if (rectHeight < minHeight) {
                        rect = new Rect3(rect.x, rect.y - (minHeight - rectHeight) / 2.0F, rect.width, minHeight);
                     }

                     ShapeFactory.drawLabel(canvas, this, rect, this.text, this.stroke, this.font, Color2.black(), 7, 9);
                     return;
                  }

                  // Type 12 draws a 10 unit ring 5 units in from the left, placed vertically by
                  // gk1.centred, then a white disc 1 unit inside it. A 5 unit black dot is added
                  // when state is 1, and the text follows.
                  float x = this.left;
                  float y = this.top;
                  float boxHeight = this.height;
                  com.google.android.gms.internal.measurement.oa_2.drawControlFrame(canvas, this);
                  float circleX = x + 5.0F;
                  float circleY = gk1.centred(boxHeight, 10.0F, 2.0F, y);
                  canvas.drawArc(new Brush(Color2.black()), null, circleX, circleY, 10.0F, 10.0F, 0.0F, 360.0F);
                  canvas.fillPie(new ChartPainter(Color2.white()), circleX + 1.0F, circleY + 1.0F, 8.0F, 8.0F, -90.0F, 450.0F);
                  if (this.state == 1) {
                     canvas.fillPie(new ChartPainter(Color2.black()), circleX + 2.5F, circleY + 2.5F, 5.0F, 5.0F, 0.0F, 360.0F);
                  }

                  TextOptions defaults = TextOptions.getDefault();
                  TextOptions options = new TextOptions(defaults);
                  // The extra format flag is set on the options built from the defaults; the
                  // default object is passed only to the constructor.
                  options.formatFlags |= 0x2000;
                  float maxWidth = this.width + 1.0F;
                  SizeF2 firstChar = canvas.measureString(this.text.length() > 0 ? this.text.substring(0, 1) : sample, this.font);
                  float charWidth = firstChar.width;
                  // The layout is at least one character wide, so a very narrow widget still
                  // measures its text: width 5 gives 6 after the extra unit, and a first character
                  // 7 wide then makes the layout width 7.
                  float layoutWidth = maxWidth < charWidth ? charWidth : maxWidth;
                  SizeF2 layout = new SizeF2(layoutWidth, firstChar.height);
                  SizeF2 textSize = canvas.measureStringInLayout(this.text, this.font, layout, options);
                  // The text starts after the 10 unit mark plus the font's text spacing, and is
                  // centred vertically on its measured height.
                  float textX = circleX + 10.0F + LayoutUtil.getTextSpacing(canvas, this.font);
                  float textHeight = textSize.height;
                  float textY = gk1.centred(boxHeight, textHeight, 2.0F, y);
                  float textWidth = textSize.width;
                  canvas.drawString(this.text, this.font, new ChartPainter(this.color), textX, textY, textWidth, textHeight, options);
                  return;
               }

               // Type 11 draws a 10 by 10 white box. State 1 adds a check stroke through 3,6, then
               // 5,8, then 7,4 in box units, and state 2 fills the box with pattern 12 in black
               // and white. The black outline is drawn last so it stays on top of any fill.
               float x = this.left;
               float y = this.top;
               float boxHeight = this.height;
               com.google.android.gms.internal.measurement.oa_2.drawControlFrame(canvas, this);
               float boxX = x + 5.0F;
               float boxY = gk1.centred(boxHeight, 10.0F, 2.0F, y);
               canvas.fillRectangle(new ChartPainter(Color2.white()), boxX, boxY, 10.0F, 10.0F);
               int checkState = this.state;
               if (checkState == 1) {
                  GraphicsPath mark = new GraphicsPath();
                  float midX = boxX + 5.0F;
                  float markBottom = 8.0F + boxY;
                  mark.addLine(3.0F + boxX, 6.0F + boxY, midX, markBottom);
                  mark.addLine(midX, markBottom, 7.0F + boxX, 4.0F + boxY);
                  canvas.drawPath(new Brush(Color2.black()), mark);
               } else if (checkState == 2) {
                  canvas.fillRectangle(new PatternBrush(12, Color2.black(), Color2.white()), boxX, boxY, 10.0F, 10.0F);
               }

               canvas.drawRectangle(new Brush(Color2.black()), boxX, boxY, 10.0F, 10.0F);
               TextOptions defaults = TextOptions.getDefault();
               TextOptions options = new TextOptions(defaults);
               options.formatFlags |= 0x2000;
               float maxWidth = this.width + 1.0F;
               SizeF2 firstChar = canvas.measureString(this.text.length() > 0 ? this.text.substring(0, 1) : sample, this.font);
               float charWidth = firstChar.width;
               float layoutWidth = maxWidth < charWidth ? charWidth : maxWidth;
               SizeF2 layout = new SizeF2(layoutWidth, firstChar.height);
               SizeF2 textSize = canvas.measureStringInLayout(this.text, this.font, layout, options);
               float textX = boxX + 10.0F + LayoutUtil.getTextSpacing(canvas, this.font);
               float textHeight = textSize.height;
               float textY = gk1.centred(boxHeight, textHeight, 2.0F, y);
               float textWidth = textSize.width;
               canvas.drawString(this.text, this.font, new ChartPainter(this.color), textX, textY, textWidth, textHeight, options);
               return;
            } else {
               // Type 3 draws nothing when the frame has no positive width or height; otherwise it
               // fills and strokes an ellipse in the frame and lays the text in the box from
               // ellipseTextBox.
               Rect3 rect = this.getRect();
               if (rect.width <= 0.0F || rect.height <= 0.0F) {
                  return;
               }

               Rect3 outline = this.getRect();
               if (!styleCache.isEmpty()) {
                  Paint2 fill = ShapeFactory.buildPaint(styleCache, this.getRect());
                  GraphicsPath ellipse = new GraphicsPath();
                  ellipse.addArc(outline.x, outline.y, outline.width, outline.height, 0.0F, 360.0F);
                  ellipse.closeFigure();
                  canvas.fillPath(null, fill, ellipse);
               }

               if (!border.isHidden()) {
                  border.leftIndent = 0;
                  border.spaceBefore = 0;
                  canvas.drawEllipse(ShapeFactory.buildBrush(border), outline.x, outline.y, outline.width, outline.height);
               }

               Rect3 textRect = com.google.android.gms.internal.measurement.oa_2.ellipseTextBox(this.getRect());
               if (!border.isHidden()) {
                  // With a visible border the text box is passed to scale with minus half the
                  // border width, the opposite sign to the widening used for the bounds.
                  float inset = -(border.scale / 2.0F);
                  textRect.scale(inset, inset);
               }

               // autoSize pads only sides that have no inset. Align 7 or 9 moves the text right by
               // a quarter of the ascent when the left inset is 0, and align 0 or 8 narrows it by
               // the same amount when the right inset is 0; any other align keeps the box as it
               // is.
               if (this.autoSize) {
                  float padding = this.font.getAscent() / 4.0F;
                  int horizontalAlign = this.align;
                  if (horizontalAlign != 7 && horizontalAlign != 9) {
                     if ((horizontalAlign == 0 || horizontalAlign == 8) && this.insets.right == 0) {
                        textRect.width -= padding;
                     }
                  } else if (this.insets.left == 0) {
                     textRect.x += padding;
                  }
               } else {
                  // Without autoSize the insets act as margins on all four sides, and a zero top
                  // margin first moves the box up by 1. With left 2, top 3, right 4 and bottom 5,
                  // the box moves by 2 and 3 and shrinks by 6 in width and 8 in height.
                  Margins margins = this.insets;
                  double marginTopValue = margins.top;
                  if (0.0 == marginTopValue) {
                     textRect.y -= 1.0F;
                  }

                  double marginLeftValue = margins.left;
                  textRect.x += (float) marginLeftValue;
                  textRect.width -= (float) (marginLeftValue + margins.right);
                  textRect.y += (float) marginTopValue;
                  textRect.height -= (float) (marginTopValue + margins.bottom);
               }

               // The same growth to the font height as for type 14, applied after the margins.
               int fontHeight = this.font.getHeight();
               float rectHeight = textRect.height;
               float minHeight = (float) fontHeight;
               if (rectHeight < minHeight) {
                  textRect = new Rect3(textRect.x, textRect.y - (minHeight - rectHeight) / 2.0F, textRect.width, minHeight);
               }

               ShapeFactory.drawLabel(canvas, this, textRect, this.text, this.stroke, this.font, this.color, this.align, this.valign);
               return;
            }
         } else {
            // Type 2 renders with ShapeKind11Renderer and argument 1; its bounds follow the angle
            // unless flipHorizontal is set.
            new ShapeKind11Renderer(canvas, this.left, this.top, this, 1).render();
         }
      } else {
         // Type 1 shares drawLineWidget with kinds 20 and 32 of type 30.
         com.google.android.gms.internal.measurement.oa_2.drawLineWidget(canvas, this);
      }

   }

   @Override
   public final void reset() {
      // Repaints on the canvas from setPainter with realign on, but only when isRenderable holds,
      // so a widget with empty layout bounds is skipped.
      if (this.isRenderable()) {
         this.paint(this.painter, true);
      }
   }

   /**
    * Kinds 20 and 32 pass on the kind alone, for any type. Every other widget needs cached bounds
    * with positive width and height, which the first getLayoutBounds call computes if the cache is
    * not valid.
    */
   public final boolean isRenderable() {
      int shapeKind = this.kind;
      if (shapeKind == 20) {
         return true;
      } else if (shapeKind == 32) {
         return true;
      } else {
         return !(this.getLayoutBounds().width <= 0.0F) && !(this.getLayoutBounds().height <= 0.0F);
      }
   }

   /**
    * Fills bounds by type and, for type 30, by kind, starting from a new frame rectangle, and
    * marks the cache valid at the end. Types with no branch below, such as 9, 14, 16 and 17, keep
    * the plain frame.
    */
   public final void computeBounds() {
      Rect3 frame = this.getRect();
      this.bounds = frame;
      StyleState2 border = this.zoom;
      int widgetType = this.type;
      if (widgetType == 0) {
         // Type 0 adds the border width to both the width and the height before scaledBounds: a
         // 100 by 50 group with scale 2 becomes 102 by 52, which is then passed to scale with 1.
         frame = new Rect3(this.getRect().x, this.getRect().y, this.getRect().width + border.scale, this.getRect().height + border.scale);
         this.bounds = frame;
         this.bounds = this.scaledBounds(frame);
      } else if (widgetType == 1) {
         this.bounds = ShapeFactory.computeOffsetBounds(this);
      } else if (widgetType == 2) {
         this.bounds = new Rect3(this.getRect().x, this.getRect().y, this.getRect().width, this.getRect().height);
         int rotation = this.angle;
         // Type 2 uses rotated bounds only for angles other than 0 and 180 and only when not
         // flipped horizontally; the rotated or plain rectangle then goes through the border
         // widening.
         if (rotation != 0 && rotation != 180 && !this.flipHorizontal) {
            Rect3 rect = this.getRect();
            this.bounds = ShapeFactory.computeRotatedRect(this.angle, rect, rect);
         }

         this.bounds = this.scaledBounds(this.bounds);
      } else if (widgetType == 3 || widgetType == 6) {
         this.bounds = this.scaledBounds(frame);
      } else if (widgetType == 7) {
         // Types 7, 18, 19 and 20 add the border width and then always pass 0.5 to scale, whatever
         // the width is.
         this.bounds = new Rect3(this.getRect().x, this.getRect().y, this.getRect().width + border.scale, this.getRect().height + border.scale);
         this.bounds.scale(0.5F, 0.5F);
      } else if (widgetType == 8 || widgetType == 11 || widgetType == 12 || widgetType == 24) {
         this.bounds = this.scaledBounds(frame);
      } else if (widgetType == 25) {
         // computeOuterBounds gets false here and true in computeFrame; the marker bounds for
         // kinds 61 to 63 differ in the same way.
         this.bounds = ShapeFactory.computeOuterBounds(this, false);
      } else if (widgetType == 30) {
         int shapeKind = this.kind;
         // Kind 13 is anchored with styleRef and depth when it is rotated away from 0 and 180, and
         // is then passed to scale with half the border width.
         if (shapeKind == 13) {
            this.bounds = new Rect3(this.getRect().x, this.getRect().y, this.getRect().width, this.getRect().height);
            int rotation = this.angle;
            if (rotation > 0 && rotation != 180) {
               this.bounds = ShapeFactory.computeAnchoredRect(this.getRect(), this.styleRef, this.depth, this.angle);
            }

            Rect3 result = this.bounds;
            float strokeWidth = border.scale;
            result.scale(strokeWidth / 2.0F, strokeWidth / 2.0F);
         } else if (shapeKind == 87) {
            Rect3 copy = this.bounds = new Rect3(this.getRect().x, this.getRect().y, this.getRect().width, this.getRect().height);
            int rotation = this.angle;
            if (rotation <= 0 || rotation == 180) {
               float strokeWidth = border.scale;
               copy.scale(strokeWidth, strokeWidth);
            } else {
               Rect3 rect = this.getRect();
               this.bounds = ShapeFactory.computeRotatedRect((float) this.angle, rect, rect);
            }
         } else if (shapeKind == 136) {
            // Kind 136 starts from the plain frame and switches to rotated bounds for angles above
            // 0 other than 180, with no border allowance in either case.
            this.bounds = new Rect3(this.getRect().x, this.getRect().y, this.getRect().width, this.getRect().height);
            int rotation = this.angle;
            if (rotation > 0 && rotation != 180) {
               Rect3 rect = this.getRect();
               this.bounds = ShapeFactory.computeRotatedRect((float) this.angle, rect, rect);
            }
         } else if (shapeKind == 180) {
            this.bounds = ShapeFactory.computeCircleBounds(this);
         } else {
            switch (shapeKind) {
            case 32:
               this.bounds = ShapeFactory.computeOffsetBounds(this);
               break;
            case 33:
            case 34:
            case 35:
            // Kinds 33 to 36 and 37 to 40 use computeDefaultBounds when rotated away from 0 and
            // 180; unrotated, they use inner bounds or arrow bounds.
            case 36: {
               int rotation = this.angle;
               if (rotation > 0 && rotation != 180) {
                  this.bounds = ShapeFactory.computeDefaultBounds(this);
               } else {
                  this.bounds = ShapeFactory.computeInnerBounds(this);
               }
               break;
            }
            case 37:
            case 38:
            case 39:
            case 40: {
               int rotation = this.angle;
               if (rotation > 0 && rotation != 180) {
                  this.bounds = ShapeFactory.computeDefaultBounds(this);
               } else {
                  this.bounds = ShapeFactory.computeArrowBounds(this);
               }
               break;
            }
            default:
               switch (shapeKind) {
               case 61:
               case 62:
               case 63:
                  this.bounds = ShapeFactory.computeMarkerBounds(this, false);
                  break;
               default:
                  switch (shapeKind) {
                  case 66:
                  case 67:
                  case 68:
                     // Kinds 66 to 68 only add the border width, with no scale call; every kind
                     // not named above adds the width and then passes half of it to scale.
                     this.bounds = new Rect3(this.getRect().x, this.getRect().y, this.getRect().width + border.scale, this.getRect().height + border.scale);
                     break;
                  default:
                     Rect3 inflated = new Rect3(this.getRect().x, this.getRect().y, this.getRect().width + border.scale, this.getRect().height + border.scale);
                     this.bounds = inflated;
                     float strokeWidth = border.scale;
                     inflated.scale(strokeWidth / 2.0F, strokeWidth / 2.0F);
                  }
               }
            }
         }
      } else {
         switch (widgetType) {
         case 18:
         case 20:
            // Types 18 and 20 add the border width and then pass 0.5 to scale, the same as type 7.
            this.bounds = new Rect3(this.getRect().x, this.getRect().y, this.getRect().width + border.scale, this.getRect().height + border.scale);
            this.bounds.scale(0.5F, 0.5F);
            break;
         case 19: {
            String caption = this.text;
            // Type 19 reserves 12 units above the frame for a non-empty caption. The bounds are
            // widened and scaled as for type 18, then moved up by 6 and made 6 taller, which
            // leaves the bottom edge where it was.
            float captionSpace = caption != null && !"".equals(caption) ? 12.0F : 0.0F;
            this.bounds = new Rect3(this.getRect().x, this.getRect().y, this.getRect().width + border.scale, this.getRect().height + border.scale);
            this.bounds.scale(0.5F, 0.5F);
            Rect3 result = this.bounds;
            float half = captionSpace / 2.0F;
            result.y -= half;
            result.height += half;
            break;
         }
         default:
            break;
         }
      }

      // Set only after a branch has written bounds, so an exception in a ShapeFactory call leaves
      // the cache invalid and the next paint tries again.
      this.boundsValid = true;
   }

   /**
    * Fills cachedBounds with the same branches as computeBounds, with these differences: type 0
    * passes half the border width to scale directly instead of going through scaledBounds, type 2
    * never rotates, types 25 and kinds 61 to 63 pass true to ShapeFactory, and the fallback kinds
    * go through scaledBounds.
    */
   public final void computeFrame() {
      Rect3 frame = this.getRect();
      this.cachedBounds = frame;
      StyleState2 border = this.zoom;
      int widgetType = this.type;
      if (widgetType == 0) {
         // Unlike scaledBounds, this scales even when the border is hidden, and uses half the
         // width even when the width is 1 or less.
         Rect3 inflated = new Rect3(this.getRect().x, this.getRect().y, this.getRect().width + border.scale, this.getRect().height + border.scale);
         this.cachedBounds = inflated;
         float strokeWidth = border.scale;
         inflated.scale(strokeWidth / 2.0F, strokeWidth / 2.0F);
      } else if (widgetType == 1) {
         this.cachedBounds = ShapeFactory.computeOffsetBounds(this);
      } else if (widgetType == 2 || widgetType == 3 || widgetType == 6) {
         this.cachedBounds = this.scaledBounds(frame);
      } else if (widgetType == 7) {
         this.cachedBounds = new Rect3(this.getRect().x, this.getRect().y, this.getRect().width + border.scale, this.getRect().height + border.scale);
         this.cachedBounds.scale(0.5F, 0.5F);
      } else if (widgetType == 8 || widgetType == 11 || widgetType == 12 || widgetType == 24) {
         this.cachedBounds = this.scaledBounds(frame);
      } else if (widgetType == 25) {
         this.cachedBounds = ShapeFactory.computeOuterBounds(this, true);
      } else if (widgetType == 30) {
         int shapeKind = this.kind;
         if (shapeKind == 13) {
            this.cachedBounds = new Rect3(this.getRect().x, this.getRect().y, this.getRect().width, this.getRect().height);
            int rotation = this.angle;
            if (rotation > 0 && rotation != 180) {
               this.cachedBounds = ShapeFactory.computeAnchoredRect(this.getRect(), this.styleRef, this.depth, this.angle);
            }

            Rect3 result = this.cachedBounds;
            float strokeWidth = border.scale;
            result.scale(strokeWidth / 2.0F, strokeWidth / 2.0F);
         } else if (shapeKind == 87) {
            Rect3 copy = this.cachedBounds = new Rect3(this.getRect().x, this.getRect().y, this.getRect().width, this.getRect().height);
            int rotation = this.angle;
            if (rotation <= 0 || rotation == 180) {
               float strokeWidth = border.scale;
               copy.scale(strokeWidth, strokeWidth);
            } else {
               Rect3 rect = this.getRect();
               this.cachedBounds = ShapeFactory.computeRotatedRect((float) this.angle, rect, rect);
            }
         } else if (shapeKind == 136) {
            this.cachedBounds = new Rect3(this.getRect().x, this.getRect().y, this.getRect().width, this.getRect().height);
            int rotation = this.angle;
            if (rotation > 0 && rotation != 180) {
               Rect3 rect = this.getRect();
               this.cachedBounds = ShapeFactory.computeRotatedRect((float) this.angle, rect, rect);
            }
         } else if (shapeKind == 180) {
            this.cachedBounds = ShapeFactory.computeCircleBounds(this);
         } else {
            switch (shapeKind) {
            case 32:
               this.cachedBounds = ShapeFactory.computeOffsetBounds(this);
               break;
            case 33:
            case 34:
            case 35:
            case 36: {
               int rotation = this.angle;
               if (rotation > 0 && rotation != 180) {
                  this.cachedBounds = ShapeFactory.computeDefaultBounds(this);
               } else {
                  this.cachedBounds = ShapeFactory.computeInnerBounds(this);
               }
               break;
            }
            case 37:
            case 38:
            case 39:
            case 40: {
               int rotation = this.angle;
               if (rotation > 0 && rotation != 180) {
                  this.cachedBounds = ShapeFactory.computeDefaultBounds(this);
               } else {
                  this.cachedBounds = ShapeFactory.computeArrowBounds(this);
               }
               break;
            }
            default:
               switch (shapeKind) {
               case 61:
               case 62:
               case 63:
                  this.cachedBounds = ShapeFactory.computeMarkerBounds(this, true);
                  break;
               default:
                  switch (shapeKind) {
                  case 66:
                  case 67:
                  case 68:
                     this.cachedBounds = new Rect3(this.getRect().x, this.getRect().y, this.getRect().width + border.scale, this.getRect().height + border.scale);
                     break;
                  default:
                     Rect3 inflated = new Rect3(this.getRect().x, this.getRect().y, this.getRect().width + border.scale, this.getRect().height + border.scale);
                     this.cachedBounds = inflated;
                     // Here the fallback kinds get scaledBounds, which skips a hidden border and
                     // uses the full width up to 1, where computeBounds always passes half.
                     this.cachedBounds = this.scaledBounds(inflated);
                  }
               }
            }
         }
      } else {
         switch (widgetType) {
         case 18:
         case 20:
            this.cachedBounds = new Rect3(this.getRect().x, this.getRect().y, this.getRect().width + border.scale, this.getRect().height + border.scale);
            this.cachedBounds.scale(0.5F, 0.5F);
            break;
         case 19: {
            String caption = this.text;
            float captionSpace = caption != null && !"".equals(caption) ? 12.0F : 0.0F;
            this.cachedBounds = new Rect3(this.getRect().x, this.getRect().y, this.getRect().width + border.scale, this.getRect().height + border.scale);
            this.cachedBounds.scale(0.5F, 0.5F);
            Rect3 result = this.cachedBounds;
            float half = captionSpace / 2.0F;
            result.y -= half;
            result.height += half;
            break;
         }
         default:
            break;
         }
      }

      // This sets boundsValid, when bounds has been computed before, even though only cachedBounds
      // was written. Afterwards getLayoutBounds and paint skip computeBounds and return bounds as
      // it stood.
      this.boundsValid = this.bounds != null;
   }

   public FormWidget() {
      throw null;
   }

   /**
    * Sets every display default before the type. styleState and zoom are first set to null and
    * then given fresh instances at the end, so both are non-null once construction finishes, while
    * insets, content, document, owner and listener stay null.
    */
   public FormWidget(int type) {
      this.angle = 0;
      this.styleState = null;
      this.zoom = null;
      this.font = ShapeFactory.defaultFont;
      this.color = Color2.black();
      this.align = 7;
      this.valign = 9;
      this.stroke = 2;
      this.autoSize = true;
      this.owner = null;
      this.listener = null;
      this.insets = null;
      this.text = "";
      this.items = new ArrayList<>();
      this.state = 0;
      this.labels = new ArrayList<>();
      this.hintItems = new ArrayList<>();
      this.hint = "";
      this.depth = 1;
      this.children = new ArrayList<>();
      this.checked = false;
      this.dirty = false;
      this.focused = false;
      this.document = null;
      this.content = null;
      // cachedBounds starts as a zero rectangle and boundsValid as false, so the first paint or
      // getLayoutBounds computes the bounds.
      this.cachedBounds = new Rect3(0.0F, 0.0F, 0.0F, 0.0F);
      this.boundsValid = false;
      this.flipHorizontal = false;
      this.flipVertical = false;
      this.type = type;
      this.styleState = new CalcState();
      this.zoom = new StyleState2();
   }

   /**
    * True for angles in 45 up to 135 or 225 up to 315: 90 and 270 are sideways, while 0, 135, 180
    * and 315 are not. Angles outside 0 to 360 fall in neither range and count as not sideways.
    */
   public final boolean isSideways() {
      int rotation = this.angle;
      boolean sideways;
      if ((rotation < 45 || rotation >= 135) && (rotation < 225 || rotation >= 315)) {
         sideways = false;
      } else {
         sideways = true;
      }

      return sideways;
   }

   /**
    * Builds a new rectangle from the frame fields on every call, so a caller may change the result
    * without touching the widget; getBounds and getFrame return the same kind of new rectangle.
    */
   public final Rect2 getRect() {
      return new Rect2(this.left, this.top, this.width, this.height);
   }

   public final Rect2 getBounds() {
      return getRect();
   }

   public final Rect2 getFrame() {
      return getRect();
   }

   @Override
   public final void setVisible(boolean visible) {
      throw null;
   }

   @Override
   public final boolean isEnabled() {
      throw null;
   }

   @Override
   public final void setPainter(AbstractCanvas painter) {
      this.painter = painter;
   }

   /**
    * Brings the angle into 0 to 360 inclusive: -90 becomes 270, -360 becomes 360, 720 becomes 0,
    * and 360 itself is kept as 360.
    */
   public final void setAngle(int degrees) {
      if (degrees < 0) {
         degrees = degrees % 360 + 360;
      } else if (degrees > 360) {
         degrees %= 360;
      }

      this.angle = degrees;
   }

   @Override
   public final void setClipped(boolean clipped) {
      throw null;
   }

   public final int getSizeValue() {
      return this.sizeValue;
   }

   public final int getSizeSpan() {
      return this.sizeSpan;
   }

   public final int getSizeExtent() {
      return this.sizeExtent;
   }

   /**
    * Lazy accessor for bounds; a changed frame shows up here only after boundsValid has been
    * cleared.
    */
   public final Rect3 getLayoutBounds() {
      if (!this.boundsValid) {
         this.computeBounds();
      }

      return this.bounds;
   }

   /**
    * Forwards to content, which must be set; a null content throws a NullPointerException here,
    * and the same holds for getColumnCount.
    */
   public final int getRowCount() {
      return this.content.getRowCount();
   }

   public final int getColumnCount() {
      return this.content.getColumnCount();
   }

   /** Which of its layouts a shape with several draws (the faces of a cube, 0 to 3). */
   public int variant;

   /** The style of the shape's outline path, and the one its kind draws by default (the wave is built only for that one). */
   public int pathStyle;
   public int defaultPathStyle;

    /** A legacy shape's own geometry (its paths, each filled or stroked), null when it draws its preset one. */
    public ShapeOverlay overlay;
}
