package app.layout;

import app.drawing.GraphicsPath;
import app.graphics.Rect2;
import app.graphics.Rect3;
import app.graphics.SizeF2;
import graphics.compat.Font;
import java.util.ArrayList;

/**
 * A drawing shape as the shape classes draw it (their {@code label}): its box (left, top, width,
 * height in points), rotation and flips, its adjust values, outline and fill, and its text with the
 * text's font, colour, alignment and margins. The shape files read several of these under other
 * names; those that are objects (outline, fill, adjust values, margins) are the same object under
 * each name, and the box, flips and adjust values are set through the setters below so that every
 * name reads the same value.
 */
public class ChartContext implements layout.ElementModel {
    /** The drawing shape this one draws, with its group and effects. */
    public DrawingShape2 shape;
    /** The drawing that holds the shape (is it being edited, its resources). */
    public ShapeOwner owner;
    /** The enclosing shape when this one stands in a group. */
    public ChartContext parent;

    public float left;
    public float top;
    public float width;
    public float height;
    public float frameX;
    public float frameY;
    public float frameWidth;
    public float frameHeight;
    public float posX;
    public float posY;
    public float originX;
    public float originY;
    /** The size the adjust values are fractions of (100000 = the whole side). */
    public float scaleX;
    public float scaleY;
    public float baseWidth;
    public float baseHeight;
    public float scale;
    public float offsetX;
    public float offsetY;

    /** Rotation in degrees, clockwise. */
    public int rotation;
    public boolean rotationApplied;
    public boolean rotateInPlace;
    public boolean swapBounds;
    public boolean flipH;
    public boolean flipV;
    public boolean flipX;
    public boolean flipY;
    public boolean flipHorizontal;
    public boolean flipVertical;
    public boolean reversedX;
    public boolean reversedY;
    public boolean flipA;
    public boolean flipB;
    public boolean mirrored;
    public boolean noFlip;
    public int flipMode;

    /** The preset or legacy shape type, and the variants the shape classes switch on. */
    public int shapeType;
    public int kind;
    public int type;
    public int shapeKind;
    public int variant;
    public int defaultVariant;
    public int pathType;
    public int orientation;
    public int direction;
    public int lineDirection;
    public boolean inGroup;
    public boolean grouped;
    public boolean embedded;
    public boolean isLocked;
    public boolean hasOffset;
    public boolean highQuality;
    public boolean fixedX;
    public boolean fixedY;
    public boolean arrowEnabled;
    public boolean linkEnabled;
    public boolean saveLayer;
    public boolean flatStyle;
    public boolean plainStyle;
    public boolean insetShadow;
    public boolean scaleToZoom;

    /** The cells the shape is anchored to, and its offsets into the last ones. */
    public int startColumn;
    public int endColumn;
    public int startRow;
    public int endRow;
    public float columnOffset;
    public float rowOffset;
    public int endColumnOffset;
    public int endRowOffset;

    /** The adjust values of the shape's geometry, null when the shape has the defaults. */
    public ValueList adjustValues;
    public ValueList valueList;
    public ValueList values;
    public ValueList adjustments;
    public ValueList adjustList;

    /** The outline. */
    public final BorderStyle border = new BorderStyle();
    public final BorderStyle line = border;
    public final BorderStyle borderStyle = border;
    public final BorderStyle lineFormat = border;
    /** The outline's style entry (its value is the outline style), null when the shape has none of its own. */
    public OpenGmsgHandler outline;

    /** The fill. */
    public final FillFormat fillFormat = new FillFormat();
    public final CalcState fill = fillFormat;
    public final CalcState fillState = fillFormat;
    public final CalcState calcState = fillFormat;
    public final CalcState calc = fillFormat;
    public final CalcState paint = fillFormat;
    public final CalcState fillStyle = fillFormat;
    public final FillFormat paintState = fillFormat;

    /** The outline path last built for the shape (the effects draw over it). */
    public GraphicsPath path;
    public GraphicsPath currentPath;
    /** Builds the shape's outline for a box: (box, outline only, fill only). */
    public GeometryFactory geometryFactory;
    public Rect2 bounds = new Rect2();
    /** The box (bounds) as the shapes read its origin, which they move to -offset to draw at 0,0. */
    public Rect3 offset = bounds;

    /** The text. */
    public String text = "";
    public Font font = new Font("Arial", 10.0F);
    public Color2 textColor = new Color2();
    public Color2 textPaint = textColor;
    public Color2 paragraph = textColor;
    public Color2 lineSpacing = textColor;
    public TextFill textFill = new TextFill();
    public StyleFlags textStyle = new StyleFlags();
    public ArrayList runs = new ArrayList();
    public PieceTable document;
    public ShapeProperties properties;
    /** The text body's warp (its first adjust entry turns the text). */
    public SizedEntry textWarp;
    public final Margins margins = new Margins();
    public final Margins padding = margins;
    public IntPoint textOffset = new IntPoint(0, 0);
    public Rect3 textRect = new Rect3();
    public int textDirection;
    /** The text direction under the name some shapes read it by (set both through setTextDirection). */
    public int textFlags;
    public int lines;
    public int fontStyle;
    public int fontFamily;
    public int horizontalAlign;
    public int verticalAlign;
    public int hAlign;
    public int vAlign;
    public int alignment;
    public int verticalAlignment;
    public int textAlign;
    public int align;
    public int wrapMode;
    public int decoration;
    public int indentX;
    public int indentY;
    public int indentLevel;
    public int paddingLeft;
    public int paddingRight;
    public float textAngle;
    public float textRotation;
    public boolean keepTextUpright;
    public boolean wordWrap = true;
    public boolean wrapText = true;
    public boolean autoFitDisabled;
    public boolean autoFit;
    public boolean stretchText;

    /** Places the shape's box; every name of the box reads it. */
    public final void setBounds(float left, float top, float width, float height) {
        this.left = this.frameX = this.posX = this.originX = left;
        this.top = this.frameY = this.posY = this.originY = top;
        this.width = this.frameWidth = this.scaleX = this.baseWidth = width;
        this.height = this.frameHeight = this.scaleY = this.baseHeight = height;
        this.scale = Math.min(width, height);
        this.offset = this.bounds = new Rect2(left, top, width, height);
    }

    /** Sets the flips; every name of the flips reads them. */
    public final void setFlip(boolean horizontal, boolean vertical) {
        this.flipH = this.flipX = this.flipHorizontal = this.reversedX = this.flipA = this.mirrored = horizontal;
        this.flipV = this.flipY = this.flipVertical = this.reversedY = this.flipB = vertical;
        this.flipMode = (horizontal ? 1 : 0) | (vertical ? 2 : 0);
    }

    /** Sets the adjust values; every name of them reads the same list. */
    public final void setAdjustValues(ValueList list) {
        this.adjustValues = this.valueList = this.values = this.adjustments = this.adjustList = list;
    }

    public final void setTextDirection(int direction) {
        this.textDirection = this.textFlags = direction;
    }

    public final void setRotation(int degrees) {
        this.rotation = degrees;
    }

    public final float getLeftOffset() {
        return left;
    }

    public final float getTopOffset() {
        return top;
    }

    public final float getWidthValue() {
        return width;
    }

    public final float getHeightValue() {
        return height;
    }

    /** The outline. */
    public final BorderStyle getStyle() {
        return border;
    }

    @Override
    public final BorderStyle getMetrics() {
        return border;
    }

    public final BorderStyle getBorder() {
        return border;
    }

    public final CalcState getFill() {
        return fill;
    }

    public final ValueList getValueList() {
        return adjustValues;
    }

    /** The shape's box. */
    public final Rect2 getBounds() {
        return new Rect2(left, top, width, height);
    }

    public final Rect3 getAnchorBounds() {
        return getBounds();
    }

    public final Rect3 getOriginalBounds() {
        return getBounds();
    }

    public final Rect2 getShapeBounds() {
        return new Rect2(left, top, width, height);
    }

    /** The box at the origin: the frame the shape's path is built in before it is placed. */
    public final Rect3 getInnerBounds() {
        return new Rect3(0.0F, 0.0F, width, height);
    }

    /** The shape's size as a box at the origin (the shapes place it at their anchor). */
    public final app.graphics.Rect2 getSize() {
        return new app.graphics.Rect2(0.0F, 0.0F, width, height);
    }

    public final SizeF2 getFrameSize() {
        return new SizeF2(width, height);
    }

    public final SizeF2 getFrame() {
        return new SizeF2(width, height);
    }

    public final SizeF2 getOrigin() {
        return new SizeF2(width, height);
    }

    public final SizeF2 getOffsets() {
        return new SizeF2(width, height);
    }

    public final SizeF2 getBoundsSize() {
        return new SizeF2(width, height);
    }

    public final SizeF2 getExtent() {
        return new SizeF2(width, height);
    }

    /** Turned a quarter (or three quarters): the box's width and height trade places. */
    public final boolean isSideways() {
        int angle = ((rotation % 360) + 360) % 360;
        return (angle >= 45 && angle < 135) || (angle >= 225 && angle < 315);
    }

    public final boolean isVertical() {
        return isSideways();
    }

    public final boolean isRotated90() {
        return isSideways();
    }

    public final boolean isAutoFit() {
        return autoFit && !autoFitDisabled;
    }

    public final boolean isStretchText() {
        return stretchText;
    }

    /** A line with an arrow head at either end. */
    public final boolean hasArrowShape() {
        return border.startArrow != 0 || border.endArrow != 0;
    }

    public final int getEndColumnOffset() {
        return endColumnOffset;
    }

    public final int getEndRowOffset() {
        return endRowOffset;
    }

    /** The shape's position among the shapes it stands with, which the fill and outline made for its children carry. */
    public int index;

    /** The shape's own context, as the style conversion reads its index. */
    public final ChartContext getInfo() {
        return this;
    }

    /** The fill as the shapes ready it for drawing (beginDraw). */
    public final CalcState renderer = fillFormat;
    /** The text turns with the shape: on a sideways shape its box's width and height trade places. */
    public boolean rotateText;

    /** A word-art shape's text: its shadow (viewBounds: shown, colour, shift, opacity) and its text, font and size (textParams). */
    public ViewBounds2 viewBounds = new ViewBounds2();
    public TextParams textParams = new TextParams();

    /** The drawing shape drawn (shape), as the legacy shapes read its flips and 3-D scene. */
    public DrawingShape2 host;
    /** A legacy shape's custom geometry; null for a shape without one. */
    public model.ChartShape chartShape;

    /** Sets the drawing shape drawn; both its names read it. */
    public final void setShape(DrawingShape2 shape) {
        this.shape = this.host = shape;
    }
}
