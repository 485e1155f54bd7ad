/*
 * Holds one chart shape's model and paints it. init builds the views, five layout nodes, two style
 * caches, the decoration indexer and the child groups, and most setters just store values in
 * fields. reset draws onto the canvas given by bindCanvas, so bindCanvas must come first. It draws
 * the frame, the shape's own content, each decoration, each nested group shifted by its offsets,
 * and finally any title text. disposeChildren tears the parts down once, recursing into the
 * groups.
 */
package app.layout;

import app.drawing.GraphicsPath;
import app.drawing.Matrix2;
import app.util.ListUtil;
import app.graphics.ChartPainter;
import graphics.compat.Font;
import app.graphics.IntPair;
import app.graphics.Paint2;
import app.graphics.Rect2;
import app.graphics.Rect3;
import app.graphics.SizeF2;
import app.pdf.render.Brush;
import app.style.RenderCache;
import com.google.android.gms.internal.ads.gk1;
import com.google.android.gms.internal.ads.l0_2;
import com.google.android.gms.internal.ads.zi;

import app.layout.chart.Decoration;
import app.layout.chart.ItemIndexer;
import app.layout.chart.ShapeGroup;
import java.util.ArrayList;
import java.util.Iterator;

public final class ShapeNode implements ShapeNodeApi {
  public LayoutNode bottomNode;
  public TextWrapper overlay;
  /**
   * The shape kind, written by setSpeed. isTextShape, isTableShape, isConnectorShape and
   * isGraphicShape test it, and reset picks its renderer from isTextShape.
   */
  public int sizeHint;
  public ElementCollection children;
  public Input mainView;
  public Input backView;
  public ViewController frameSet;
  public boolean lowLatency;
  /**
   * Written by setTunneling and read by isInteractive.
   */
  public boolean visible;
  /**
   * init sets this true; reset then draws a plain filled box instead of the rounded frame.
   */
  public boolean muted;
  public EventHandler eventHandler;
  public RenderCache normalCache;
  public RenderCache flaggedCache;
  public String textPayload;
  public ShapeGroup groups;
  public LayoutNode topNode;
  /**
   * setScalingMode keeps this between 20 and 2000.
   */
  public int videoScaleType;
  public int audioMode;
  public int volumeLevel;
  /**
   * Written by setSeekMode and returned by getDefaultSpacing; seekMode in turn is written by
   * setRepeatMode and read by getRotationDegrees.
   */
  public int delay;
  public int seekMode;
  public int scaleDown;
  public LayoutBox2 layoutBox;
  public RequestHolder requestHolder;
  public boolean forceStop;
  /**
   * With trackIndex, the x and y offset that a parent node's reset translates by when it draws
   * this node as one of its groups.
   */
  public int videoScale;
  public int trackIndex;
  public DateValue loadControl;
  public ItemIndexer indexer;
  public Rect3 bounds;
  public int paddingLeft;
  public int paddingTop;
  public int paddingRight;
  public int paddingBottom;
  public LayoutNode spareNode;
  public Chart annotation;
  public AbstractCanvas canvas;
  public boolean loading;
  public LayoutNode leftNode;
  public LayoutNode rightNode;
  public LayoutNode centerNode;
  /** The axes under the names the trendlines read them by: primary category and value, secondary category and value. */
  public LayoutNode categoryAxis;
  public LayoutNode valueAxis;
  public LayoutNode altCategoryAxis;
  public LayoutNode altValueAxis;
  /** The plot centres its categories between tick marks. */
  public boolean centerCategories;
  /** How the chart's rich label text is drawn (passed to its text layout). */
  public boolean drawMode;
  public boolean scrubbing = false;
  public String userAgent = "Other";
  public int priority = 0;
  public int layer = 0;
  public float volume = 0.0F;
  public Rect2 insets = Rect2.empty();
  public boolean dirty = false;
  public boolean locked = false;
  public boolean pending = false;
  public ImageOptions playbackParams = new ImageOptions();
  /**
   * Written by setVisible and read by isEmpty.
   */
  public boolean empty = false;
  public boolean playing = false;
  public boolean disposed = false;

  public ShapeNode() {
    this.init(null, new Color2());
    // This must follow init, because backView and normalCache are both created there.
    this.backView.hitTester.data = this.normalCache.get(55);
  }

  /**
   * The disposed flag lets this run once. With bl false, as from finalize, the node is only marked
   * disposed. With true each owned part is disposed, each child element gets setActive(true) and
   * each group is disposed recursively.
   */
  public final void disposeChildren(boolean bl) {
    if (!this.disposed) {
      if (bl) {
        if (this.overlay != null) {
          this.overlay.dispose(true);
        }
        if (this.backView != null) {
          this.backView.dispose(true);
        }
        if (this.mainView != null) {
          this.mainView.dispose(true);
        }
        if (this.eventHandler != null) {
          this.eventHandler.dispose(true);
        }
        if (this.requestHolder != null) {
          this.requestHolder.dispose(true);
        }
        if (this.layoutBox != null) {
          this.layoutBox.dispose(true);
        }
        if (this.frameSet != null) {
          this.frameSet.dispose(true);
        }
        if (this.leftNode != null) {
          this.leftNode.dispose(true);
        }
        if (this.rightNode != null) {
          this.rightNode.dispose(true);
        }
        if (this.centerNode != null) {
          this.centerNode.dispose(true);
        }
        if (this.bottomNode != null) {
          this.bottomNode.dispose(true);
        }
        if (this.topNode != null) {
          this.topNode.dispose(true);
        }
        if (this.children != null) {
          for (int i = 0; i < this.children.size(); ++i) {
            Element element = this.children.getItem(i);
            if (element != null) {
              element.setActive(true);
            }
          }
        }
        if (this.groups != null) {
          for (int i = 0; i < this.groups.size(); ++i) {
            ShapeNode group = this.groups.items.get(i);
            if (group != null) {
              group.disposeChildren(true);
            }
          }
        }
      }
      this.disposed = true;
    }
  }

  public final Rect2 getScaledBounds() {
    Rect2 rect2;
    // Without autoSize the padding is returned as is. With it, each side becomes a share of 4000
    // of the view's width or height limit less 10, rounded half up: a limit of 410 and paddingLeft
    // 20 give 20 * 4000 / 400 = 200.
    if (!this.backView.autoSize) {
      rect2 = new Rect2(this.paddingLeft, this.paddingTop, this.paddingRight, this.paddingBottom);
    } else {
      int n = this.mainView.getWidthLimit() - 10;
      int n2 = this.mainView.getHeightLimit() - 10;
      float f = n;
      float f2 = n2;
      rect2 = new Rect2((int) (this.paddingLeft * 4000.0F / f + 0.5), (int) (this.paddingTop * 4000.0F / f2 + 0.5),
          (int) (this.paddingRight * 4000.0F / f + 0.5), (int) (this.paddingBottom * 4000.0F / f2 + 0.5));
    }
    return rect2;
  }

  @Override
  public final void reset() {
    try {
      AbstractCanvas abstractCanvas = this.canvas;
      this.getSessionId();
      this.getRendererCount();
      LineFormat line = this.mainView.hitTester;
      if (line.fileType != 0) {
        double lineWidth = ((LineMetric) line.metric).value;
      }
      // The outline rectangle is computed from the size widened by the line width (see
      // getMetricsCollector), and the fill uses a copy of it.
      IntPair intPair = this.getMetricsCollector();
      LineFormat outline = this.mainView.hitTester;
      Rect3 outlineRect = ChartConstants.computeBounds(this, intPair,
          (float) (outline.fileType == 0 ? 0.0 : ((LineMetric) outline.metric).value), outline.hasFileType());
      Rect3 fillRect = new Rect3(outlineRect.x, outlineRect.y, outlineRect.width, outlineRect.height);
      // Muted nodes get a plain filled rectangle with an outline box; other nodes get the rounded
      // frame, filled first and then stroked.
      if (this.muted) {
        this.mainView.fill.paint(abstractCanvas, fillRect);
        zi.outlineBox(abstractCanvas, outlineRect.x, outlineRect.y, outlineRect.width, outlineRect.height, this.mainView.hitTester);
      } else {
        Paint2 paint2 = this.mainView.fill.createBrush(fillRect, false);
        try {
          float x = fillRect.x;
          float y = fillRect.y;
          float w = fillRect.width;
          float h = fillRect.height;
          abstractCanvas.saveState();
          // rounded rectangle with corner arcs of 26 units
          GraphicsPath graphicsPath = new GraphicsPath();
          // The arcs use 26-unit boxes, so the straight edges start 13 units in from the corners.
          // The path runs along the top, down the right side, along the bottom and up the left,
          // with one arc between each pair of edges.
          float innerLeft = x + 13.0F;
          float right = w + x;
          float arcLeft = right - 26.0F;
          graphicsPath.addLineCoords(innerLeft, y, arcLeft, y);
          graphicsPath.addArc(arcLeft, y, 26.0F, 26.0F, 270.0F, 90.0F);
          float innerTop = y + 13.0F;
          float bottom = h + y;
          float arcTop = bottom - 26.0F;
          graphicsPath.addLineCoords(right, innerTop, right, arcTop);
          graphicsPath.addArc(arcLeft, arcTop, 26.0F, 26.0F, 0.0F, 90.0F);
          graphicsPath.addLineCoords(arcLeft, bottom, innerLeft, bottom);
          graphicsPath.addArc(x, arcTop, 26.0F, 26.0F, 90.0F, 90.0F);
          graphicsPath.addLineCoords(x, arcTop, x, innerTop);
          graphicsPath.addArc(x, y, 26.0F, 26.0F, 180.0F, 90.0F);
          graphicsPath.closePath();
          abstractCanvas.drawPath(null, paint2, graphicsPath);
          abstractCanvas.restoreState();
        } finally {
          // Released in finally, so the paint goes even when drawing throws.
          paint2.release();
        }
        // The outline is stroked on outlineRect with a pen built from the main view's line format,
        // following the same path shape as the fill.
        Brush brush = zi.linePen(this.mainView.hitTester);
        try {
          float x = outlineRect.x;
          float y = outlineRect.y;
          float w = outlineRect.width;
          float h = outlineRect.height;
          abstractCanvas.saveState();
          GraphicsPath graphicsPath = new GraphicsPath();
          float innerLeft = x + 13.0F;
          float right = w + x;
          float arcLeft = right - 26.0F;
          graphicsPath.addLineCoords(innerLeft, y, arcLeft, y);
          graphicsPath.addArc(arcLeft, y, 26.0F, 26.0F, 270.0F, 90.0F);
          float innerTop = y + 13.0F;
          float bottom = h + y;
          float arcTop = bottom - 26.0F;
          graphicsPath.addLineCoords(right, innerTop, right, arcTop);
          graphicsPath.addArc(arcLeft, arcTop, 26.0F, 26.0F, 0.0F, 90.0F);
          graphicsPath.addLineCoords(arcLeft, bottom, innerLeft, bottom);
          graphicsPath.addArc(x, arcTop, 26.0F, 26.0F, 90.0F, 90.0F);
          graphicsPath.addLineCoords(x, arcTop, x, innerTop);
          graphicsPath.addArc(x, y, 26.0F, 26.0F, 180.0F, 90.0F);
          graphicsPath.closePath();
          abstractCanvas.drawSmoothCurve(brush, graphicsPath);
          abstractCanvas.restoreState();
        } finally {
          brush.dispose();
        }
      }
      // Kinds listed in isTextShape are rendered by CellRefsLetters; all other kinds go through
      // l0_2.h0.
      if (this.isTextShape()) {
        CellRefsLetters.render(this);
      } else {
        l0_2.h0(this);
      }
      ItemIndexer itemIndexer = this.indexer;
      AbstractCanvas target = this.canvas;
      Object owner = itemIndexer.owner;
      if (owner instanceof ShapeNode) {
        ShapeNode ownerNode = (ShapeNode) owner;
      }
      // Each decoration is drawn inside its own save/restore, so its canvas changes don't carry
      // over into the next one.
      for (Decoration decoration : itemIndexer.items) {
        target.saveState();
        decoration.draw(target, false);
        target.restoreState();
      }
      // Each group draws on this node's canvas, translated by the group's videoScale and
      // trackIndex. Its canvas field is set first because the group's reset draws on that field.
      for (int i = 0; i < this.groups.size(); ++i) {
        ShapeNode group = this.groups.items.get(i);
        this.canvas.saveState();
        Matrix2 matrix2 = new Matrix2();
        matrix2.translate(group.videoScale, group.trackIndex);
        this.canvas.applyTransform(matrix2);
        group.canvas = this.canvas;
        group.reset();
        this.canvas.restoreState();
      }
      String string = this.textPayload;
      // Title text from setTitle is drawn only when it is non-null and non-empty.
      if (string != null && !"".equals(string)) {
        float f2 = this.getSessionId();
        float f3 = this.getRendererCount();
        ChartPainter chartPainter = new ChartPainter(Color2.fromArgb(100, 120, 120, 191));
        // Starting at size 10, the size grows by 1 while the text is narrower than 55% of the
        // width and shrinks by 1 while it is wider than 80%. The loop also stops at size 1, or
        // once it has both grown and shrunk, and the font and extent drawn are those from the last
        // pass. With a width of 400 the target band is 220 to 320.
        int fontSize = 10;
        boolean grew = false;
        boolean shrank = false;
        Font font;
        SizeF2 extent;
        float textWidth;
        // adjust the font size until the text takes 55% to 80% of the shape width
        do {
          font = ChartConstants.createFont(fontSize, 0, "Microsoft Sans Serif");
          extent = this.canvas.getTextBounds(string, font);
          textWidth = extent.width;
          if ((double) textWidth < 0.55 * f2) {
            ++fontSize;
            grew = true;
          } else {
            if (!((double) textWidth > f2 * 0.8)) {
              break;
            }
            --fontSize;
            shrank = true;
          }
        } while (fontSize > 1 && (!grew || !shrank));
        float f4 = gk1.centred(f2, textWidth, 2.0F, 0.0F);
        float textHeight = extent.height;
        float f5 = gk1.centred(f3, textHeight, 2.0F, 0.0F);
        boolean saved;
        // A save made here is matched by the restore after drawString.
        if (this.mainView.fill.hasEffects() && this.canvas.graphicsState.mode != 4) {
          this.canvas.saveState();
          saved = true;
        } else {
          saved = false;
        }
        this.canvas.drawString(string, font, chartPainter, f4, f5, textWidth, textHeight, null);
        if (saved) {
          this.canvas.restoreState();
        }
      }
    } catch (Throwable thrown) {
      // Any throwable, checked ones included, is rethrown unchanged through sneakyThrow rather
      // than wrapped.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final IntPair getMetricsCollector() {
    // Adds the line width, rounded up, to both the width and the height. Widths above 0 and below
    // 1 count as 1, and a line without a file type leaves the size unchanged: width 533 with a 2.3
    // line gives 536.
    if (this.mainView.hitTester.hasFileType()) {
      LineFormat line = this.mainView.hitTester;
      double lineWidth;
      if (line.fileType == 0) {
        lineWidth = 0.0;
      } else {
        lineWidth = ((LineMetric) line.metric).value;
      }
      int n;
      if (lineWidth > 0.0 && lineWidth < 1.0) {
        n = 1;
      } else {
        int fmt = ChartConstants.fmt;
        n = (int) Math.ceil(lineWidth);
      }
      return new IntPair(this.getSessionId() + n, this.getRendererCount() + n);
    }
    return new IntPair(this.getSessionId(), this.getRendererCount());
  }

  /**
   * Builds every owned part. The main view starts at 533 by 400 and takes color2 as its format
   * only when color2 is not empty.
   */
  public final void init(Font font, Color2 color2) {
    this.normalCache = new RenderCache(false);
    this.flaggedCache = new RenderCache(true);
    this.mainView = new Input(this, this, 0);
    this.mainView.setWidth(533);
    this.mainView.setHeight(400);
    this.mainView.font = font;
    if (!color2.empty) {
      this.mainView.format = color2;
    }
    // Five layout nodes indexed 0 to 4; the right and bottom nodes start hidden.
    this.leftNode = new LayoutNode(this, 0);
    this.rightNode = new LayoutNode(this, 2);
    this.rightNode.visibleFlag = false;
    this.centerNode = new LayoutNode(this, 1);
    this.bottomNode = new LayoutNode(this, 3);
    this.bottomNode.visibleFlag = false;
    this.topNode = new LayoutNode(this, 4);
    // The axis fields are aliases of these nodes, not separate objects.
    this.categoryAxis = this.leftNode;
    this.valueAxis = this.centerNode;
    this.altCategoryAxis = this.rightNode;
    this.altValueAxis = this.bottomNode;
    this.topNode.visibleFlag = this.sizeHint == 3 || this.sizeHint == 17 || this.sizeHint == 27 || this.sizeHint == 34 || this.sizeHint == 43 || this.sizeHint == 56;
    this.frameSet = new ViewController(this);
    this.lowLatency = false;
    this.visible = true;
    this.muted = true;
    this.eventHandler = new EventHandler(this, this);
    this.children = new ElementCollection(this);
    this.backView = new Input(this, this, 1);
    this.overlay = new TextWrapper(this, this, 8);
    this.sizeHint = 14;
    this.loading = false;
    this.forceStop = true;
    this.groups = new ShapeGroup(1);
    this.videoScaleType = 100;
    this.audioMode = 150;
    this.volumeLevel = 150;
    this.scaleDown = 100;
    this.delay = 15;
    this.seekMode = 20;
    this.layoutBox = new LayoutBox2(this);
    this.requestHolder = new RequestHolder(this);
    this.indexer = new ItemIndexer(0, this);
    this.loadControl = new DateValue();
  }

  public ShapeNode(Font font, Color2 color2) {
    this.init(font, color2);
  }

  public final void setBounds(Rect3 rect3) {
    this.bounds = rect3;
  }

  public final Input getLayoutView() {
    return this.mainView;
  }

  public final TextWrapper getOverlay() {
    return this.overlay;
  }

  @Override
  public final void setAutoplay(boolean bl) {
    this.playing = bl;
  }

  public final ViewController getFrameSet() {
    return this.frameSet;
  }

  @Override
  public final CellStyle getVideoFormat() {
    return this.centerNode;
  }

  @Override
  public final void setVolumeLevel(int n) {
    // Levels outside 0 to 500 are ignored; an accepted level is also passed on to each child
    // element.
    if (n >= 0 && n <= 500) {
      this.volumeLevel = n;
      Iterator iterator = this.children.iterator();
      while (iterator.hasNext()) {
        ((Element) iterator.next()).setVolumeLevel(n);
      }
    }
  }

  public final void setInsets(int n, int n2, int n3, int n4) {
    this.paddingLeft = n;
    this.paddingTop = n2;
    this.paddingRight = n3;
    this.paddingBottom = n4;
  }

  public final int getDefaultSpacing() {
    return this.delay;
  }

  public final RequestHolder getTextLayout() {
    return this.requestHolder;
  }

  @Override
  public final void setMuted(boolean bl) {
    this.muted = bl;
  }

  @Override
  public final PageLayout getVideoTrack() {
    return this.layoutBox;
  }

  public final boolean isClipped() {
    return this.clipped;
  }

  @Override
  public final void setScrubbing(boolean bl) {
    this.scrubbing = bl;
  }

  public final Font getPageSize() {
    return this.mainView.getScaledFont();
  }

  public final EventHandler getTouchHandler() {
    return this.eventHandler;
  }

  public final ElementCollection getChildList() {
    return this.children;
  }

  @Override
  public final void setSurfaceType(int n) {
    this.scaleDown = n;
  }

  @Override
  public final void setRepeatMode(int n) {
    this.seekMode = n;
  }

  @Override
  public final RequestHolder getVideoSink() {
    return this.requestHolder;
  }

  @Override
  public final ImageOptions getPlaybackParams() {
    return this.playbackParams;
  }

  @Override
  public final void setLoading(boolean bl) {
    this.loading = bl;
  }

  @Override
  public final PageLayout getAudioTrack() {
    return this.layoutBox;
  }

  @Override
  public final void setShutterClickVibrate(boolean bl) {
  }

  @Override
  public final void setPlaybackParams(ImageOptions imageOptions) {
    this.playbackParams = imageOptions;
  }

  @Override
  public final void setTitle(String string) {
    this.textPayload = string;
  }

  @Override
  public final void setBufferSize(int n) {
  }

  @Override
  public final void setVisible(boolean bl) {
    this.empty = bl;
  }

  @Override
  public final GroupCollection getGroups() {
    return this.groups;
  }

  @Override
  public final void setListener(Chart annotation) {
    this.annotation = annotation;
  }

  public final int getSizeHint() {
    return this.sizeHint;
  }

  public final Rect3 getBoundsRect() {
    return this.bounds;
  }

  @Override
  public final void setSpeed(int n) {
    this.sizeHint = n;
  }

  @Override
  public final PageLayout getAudioDecoder() {
    return this.layoutBox;
  }

  @Override
  public final void setPriority(int n) {
  }

  @Override
  public final void setAlpha(int n) {
  }

  @Override
  public final void queueFrames(Color2[] color2Array, int n, int n2, ArrayList arrayList) {
    // The colours are applied to both style caches; the other arguments are ignored.
    this.normalCache.apply(color2Array, false);
    this.flaggedCache.apply(color2Array, true);
  }

  public final LayoutBox2 getLayoutBox() {
    return this.layoutBox;
  }

  @Override
  public final void setPosition(int n) {
  }

  @Override
  public final CellStyle getAudioFormat() {
    return this.bottomNode;
  }

  @Override
  public final CellStyle getSubtitleFormat() {
    return this.topNode;
  }

  @Override
  public final boolean isEmpty() {
    return this.empty;
  }

  @Override
  public final ElementSource getMediaInfo() {
    return this.children;
  }

  @Override
  public final boolean isPlaying() {
    return this.playing;
  }

  @Override
  public final void bindCanvas(AbstractCanvas abstractCanvas) {
    this.canvas = abstractCanvas;
  }

  @Override
  public final DateValue getTrackSelector() {
    return this.loadControl;
  }

  @Override
  public final void setVideoScale(int n) {
    this.videoScale = n;
  }

  @Override
  public final void setSkipSilence(boolean bl) {
  }

  public final boolean isTableShape() {
    return this.sizeHint == 44 || this.sizeHint == 45 || this.sizeHint == 48 || this.sizeHint == 49 || this.sizeHint == 47 || this.sizeHint == 46;
  }

  @Override
  public final WorkbookView getStatus() {
    return this.eventHandler;
  }

  @Override
  public final void setLoadControl(DateValue dateValue) {
    this.loadControl = dateValue;
  }

  public final Input getBackView() {
    return this.backView;
  }

  @Override
  public final CellStyle getCurrentFormat() {
    return this.leftNode;
  }

  @Override
  public final void setTrackIndex(int n) {
    this.trackIndex = n;
  }

  @Override
  public final void finalize() {
    // Only marks the node disposed, so a later onFinalize no longer releases the parts.
    this.disposeChildren(false);
  }

  /** The chart's width and height, the room a trendline label is measured in. */
  public final float offsetX() {
    return getSessionId();
  }

  public final float offsetY() {
    return getRendererCount();
  }

  @Override
  public final int getSessionId() {
    // A zero width limit is reported as 1, so callers using the width as a divisor or size don't
    // get 0.
    if (this.mainView.getWidthLimit() == 0) {
      return 1;
    }
    return this.mainView.getWidthLimit();
  }

  @Override
  public final int getRendererCount() {
    if (this.mainView.getHeightLimit() == 0) {
      return 1;
    }
    return this.mainView.getHeightLimit();
  }

  public final boolean isScrubbing() {
    return this.scrubbing;
  }

  @Override
  public final boolean isLoading() {
    return this.loading;
  }

  public final int getRotationDegrees() {
    // Java's remainder keeps the sign, so 380 gives 20 and -30 stays -30.
    return this.seekMode % 360;
  }

  public final boolean isTextShape() {
    // Both case groups return true; any other kind is not a text shape.
    switch (this.sizeHint) {
      case 9: 
      case 10: 
      case 11: 
      case 17: 
      case 18: 
      case 19: 
      case 20: 
      case 21: 
      case 22: 
      case 23: 
      case 24: 
      case 25: 
      case 26: 
      case 27: 
      case 28: 
      case 29: 
      case 30: 
      case 31: 
      case 32: 
      case 33: 
      case 34: 
      case 50: 
      case 51: 
      case 52: 
      case 53: 
      case 54: 
      case 55: 
      case 56: 
      case 69: 
      case 70: 
      case 71: 
      case 72: {
        return true;
      }
      case 3: 
      case 4: 
      case 5: 
      case 43: 
      case 45: 
      case 48: {
        return true;
      }
    }
    return false;
  }

  public final LayoutNode getConnectorNode() {
    return this.centerNode;
  }

  @Override
  public final void setScalingMode(int n) {
    // Values outside 20 to 2000 keep the current value.
    if (n >= 20 && n <= 2000) {
      this.videoScaleType = n;
    }
  }

  @Override
  public final RendererList getRenderers() {
    return this.frameSet;
  }

  @Override
  public final void setUserAgent(String string) {
    this.userAgent = string;
  }

  @Override
  public final int getDuration() {
    return 0;
  }

  @Override
  public final void setAudioMode(int n) {
    // Values outside 0 to 500 are ignored; unlike setVolumeLevel, nothing is passed on to the
    // children.
    if (n >= 0 && n <= 500) {
      this.audioMode = n;
    }
  }

  @Override
  public final void setForceStop(boolean bl) {
    this.forceStop = bl;
  }

  @Override
  public final void setShowOnHover(boolean bl) {
  }

  @Override
  public final void setLowLatency(boolean bl) {
    this.lowLatency = bl;
  }

  public final LayoutNode getBottomNode() {
    return this.bottomNode;
  }

  @Override
  public final WorksheetHandle getPlaybackInfo() {
    return this.backView;
  }

  @Override
  public final WorksheetHandle getCurrentPlaybackInfo() {
    return this.mainView;
  }

  /**
   * Disposes all owned parts, unless finalize or an earlier call has already set disposed.
   */
  @Override
  public final void onFinalize() {
    this.disposeChildren(true);
  }

  @Override
  public final OverlayView getTrackGroups() {
    return this.overlay;
  }

  public final boolean isConnectorShape() {
    return this.sizeHint == 35 || this.sizeHint == 36;
  }

  @Override
  public final void setTunneling(boolean bl) {
    this.visible = bl;
  }

  public final boolean isInteractive() {
    return this.visible;
  }

  public final boolean isGraphicShape() {
    return this.sizeHint == 57 || this.sizeHint == 59 || this.sizeHint == 58;
  }

  @Override
  public final CellStyle getOutputFormat() {
    return this.rightNode;
  }

  public final AbstractCanvas getPaintTarget() {
    return this.canvas;
  }

  public final LayoutNode getLeftNode() {
    return this.leftNode;
  }

  @Override
  public final void setSeekMode(int n) {
    this.delay = n;
  }

  public final RenderCache getStyleCache(boolean bl) {
    // true selects the cache that init built with the flag set.
    return bl ? this.flaggedCache : this.normalCache;
  }

  public final LayoutNode getTopNode() {
    return this.topNode;
  }

  public final LayoutNode getRightNode() {
    return this.rightNode;
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /** Whether drawing is clipped to the node's bounds, as a canvas sets it on the shapes it draws. */
  public boolean clipped;

  @Override
  public final void setClipped(boolean clipped) {
    this.clipped = clipped;
  }
}
