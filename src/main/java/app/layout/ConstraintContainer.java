/*
 * Holds a chart's drawable state (a main panel, a plot-area panel, axes, series nodes, elements
 * and nested containers) and draws it onto a bound canvas. Both constructors run initialize, which
 * builds every part, sets defaults such as a 480 by 288 panel and type 14, and publishes several
 * parts a second time under the names the axis code reads. A canvas must be bound with bindCanvas,
 * or by a parent's reset, before reset draws the background, the series or content, the border,
 * the elements, each child container at its offsets, and a fitted title. releaseAll releases the
 * parts recursively at most once, and most interface setters only store into fields, some with a
 * range check.
 */
package app.layout;

import app.chart2.AxisRenderer;
import app.chart3.CommonUtils;
import app.drawing.GraphicsPath;
import app.drawing.Matrix2;
import app.graphics.ChartPainter;
import graphics.compat.Font;
import app.graphics.IntPair;
import app.graphics.Rect2;
import app.graphics.Rect3;
import app.graphics.SizeF2;
import app.util.ListUtil;
import com.google.android.gms.internal.ads.gk1;

import app.layout.chart.ChildList;
import app.layout.chart.ElementModel;
import app.layout.chart.ItemList2;
import java.util.ArrayList;
import java.util.Iterator;

public final class ConstraintContainer implements ChartApi {
    public TextElement2 textElement;
    public int type;
    public ItemList6 shapeNodes;
    public ComponentLayout mainPanel;
    public Chart listener;
    public ComponentLayout guide;
    public SessionController sessionController;
    public boolean scrubbing;
    public boolean tunneling;
    /**
     * When true, reset fills and strokes the plain bounds rectangle; when false it builds a path
     * with 26 by 26 corner arcs for both; setMuted writes it and initialize starts it true.
     */
    public boolean squareCorners;
    public ParagraphLayout paragraphLayout;
    public AxisModel extraAnchor;
    /**
     * Kept within 20 to 2000 by setScalingMode; initialize sets 100 and getSessionScale returns
     * it.
     */
    public int scalingMode;
    public int audioMode;
    /**
     * Kept within 0 to 500 by setVolumeLevel, which also pushes each accepted value to every
     * series node as its height.
     */
    public int volumeLevel;
    /**
     * setSurfaceType writes this and style together, so the two stay equal when set through it.
     */
    public int surfaceType;
    public int minSize;
    public int repeatMode;
    public Transformer measurer;
    public Transformer audioDecoder;
    public Transformer audioTrack;
    public SheetHandle videoSink;
    /** Dates of the chart count from 1904-01-01 (the 1904 date system) instead of 1900. */
    public boolean layoutEnabled;
    public boolean forceStop;
    public boolean looping;
    /**
     * Nested containers that reset draws after this one's elements, each shifted by its own
     * offsetX and offsetY, and that releaseAll releases recursively.
     */
    public ItemList2 childContainers;
    public String title;
    public int duration;
    public PaletteController paletteController;
    /**
     * offsetX is written by setVideoScale and offsetY by setTrackIndex; a parent's reset
     * translates its canvas by them before drawing this container.
     */
    public int offsetX;
    public int offsetY;
    public DateValue decoration;
    public ChildList childList;
    /** Where the chart's parts take their text colour from, when the chart is not bound to a workbook chart: its main panel. */
    public StyleThemeRef styleRef;
    /** The workbook chart the parts' theme colour references resolve in, as setListener binds it. */
    public Chart colorContext;
    public AxisModel legendAnchor;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    public AbstractCanvas canvas;
    public AxisModel horizontalAnchor;
    public AxisModel verticalAnchor;
    public AxisModel topAnchor;
    public AxisModel bottomAnchor;
    public boolean dirty = false;
    public String userAgent = "Other";
    public int firstIndex = 0;
    public int lastIndex = 0;
    public int scrollOffset = 0;
    public float rotation = 0.0F;
    public boolean hidden = false;
    public boolean livePlayback = true;
    public Rect2 viewport = Rect2.create();
    public boolean editing = false;
    public boolean pinned = false;
    public ImageOptions playbackParams = new ImageOptions();
    public boolean visible = false;
    /**
     * Once setBufferSize runs, bufferSizeSet turns true and getEffectiveWidth returns this instead
     * of the panel width, which getWidthScale then divides by.
     */
    public int bufferSize = 0;
    public int priority = 0;
    public boolean bufferSizeSet = false;
    public boolean prioritySet = false;
    public int position = 0;
    public Chart chartListener;
    public boolean autoplay = false;
    /**
     * Guards releaseAll, so the parts are released at most once whatever the later calls.
     */
    public boolean released = false;
    /** The chart's style (1 to 48), which picks the theme colours of its parts: above 40 the dark styles. */
    public int number = 2;
    /** The theme the chart takes its colours from. */
    public ChartTheme contentHandler = new ChartTheme(new ThemeColors(null));
    /**
     * Starts as the same object as contentHandler, not a copy.
     */
    public ChartTheme theme = contentHandler;
    /** The workbook chart this chart draws, as setListener binds it; its series and style come from there. */
    public Chart chartModel;
    /** The axes by the kind an AxisModel is made with: 0 x, 1 y, 2 the secondary x, 3 the secondary y. */
    public AxisModel xAxis;
    public AxisModel yAxis;
    public AxisModel secondaryXAxis;
    public AxisModel secondaryYAxis;

    /** Bound to a workbook chart, whose chart style gives the parts their colours. */
    public final boolean isSpecialType() {
        return listener != null;
    }

    /**
     * Passes a null font and a new Color2; initialize applies that colour only when its empty flag
     * is false.
     */
    public ConstraintContainer() {
        this(null, new Color2());
    }

    public final void fitToBounds(Rect3[] b) {
        clampBounds(b);
    }

    /**
     * Moves the first rectangle, never resizes it, so it lies inside the panel's width and height;
     * only b[0] is touched. The right and bottom checks run after the left and top ones, so on a
     * 480-wide panel a box at x 450 of width 60 moves to 420, and a box 500 wide ends at x -20.
     */
    public final void clampBounds(Rect3[] b)
    {
        if (b[0].x < 0)
        {
            b[0].x = 0;
        }
        if (b[0].y < 0)
        {
            b[0].y = 0;
        }
        if (b[0].x + b[0].width > getSessionId())
        {
            b[0].x = getSessionId() - b[0].width;
        }
        if (b[0].y + b[0].height > getRendererCount())
        {
            b[0].y = getRendererCount() - b[0].height;
        }
    }

    /**
     * With ascendants true, releases each non-null part, each non-null series node and each
     * non-null child container (through its own releaseAll); with false it only marks this
     * container released.
     */
    public final void releaseAll(boolean ascendants) {

        if (!released) {

            if (ascendants) {

                if (textElement != null)
                {
                    textElement.release(true);
                }

                if (guide != null)
                {
                    guide.release(true);
                }

                if (mainPanel != null)
                {
                    mainPanel.release(true);
                }

                if (paragraphLayout != null)
                {
                    paragraphLayout.release(true);
                }

                if (sessionController != null)
                {
                    sessionController.release(true);
                }

                if (measurer != null)
                {
                    measurer.release(true);
                }
                if (audioDecoder != null)
                {
                    audioDecoder.release(true);
                }

                if (audioTrack != null)
                {
                    audioTrack.release(true);
                }
                 if (videoSink != null)
                {
                    videoSink.release(true);
                }

                if (horizontalAnchor != null)
                {
                    horizontalAnchor.release(true);
                }

                if (verticalAnchor != null)
                {
                    verticalAnchor.release(true);
                }

                if (topAnchor != null)
                {
                    topAnchor.release(true);
                }

                if (bottomAnchor != null)
                {
                    bottomAnchor.release(true);
                }

                if (extraAnchor != null)
                {
                    extraAnchor.release(true);
                }

                // Null series entries are skipped, so a list with gaps does not stop the loop.
                if (shapeNodes != null)
                {
                    for (int i = 0 ; i < shapeNodes.size(); i++)
                    {
                        ShapeNode3 n = shapeNodes.get(i);

                        if (n != null)
                        {
                            n.release(true);
                        }
                    }
                }

                if (childContainers != null)
                {
                   for (int i = 0; i < childContainers.size(); i++)
                    {
                        ConstraintContainer cnt = childContainers.items.get(i);

                        if (cnt != null)
                        {
                            cnt.releaseAll(true);

                        }
                    }
                }
            }

            // Set in both branches, so once finalize calls releaseAll(false) a later
            // releaseAll(true) no longer releases any part.
            released = true;
        }
    }

    @Override
    public final void queueFrames(Color2[] attrs, int start, int extractId, ArrayList data) {
        ColorPalette ctx = this.paletteController.palette;
        ctx.start = start;
        ctx.extractId = extractId;

        int i = 0;
        // Each index of data replaces the range already at that index: the old one is removed and
        // the new one reinserted there. When idx was the last entry the removal leaves idx equal
        // to the size, so the range goes to ListUtil.appendTo instead; entries past data's length
        // are kept.
        for (int idx = 0; idx < data.size(); idx++) {
            int[] range = (int[]) data.get(idx);
            ArrayList targetArr = ctx.ranges;
            if (idx < targetArr.size()) {
                targetArr.remove(idx);
                if (idx < targetArr.size()) {
                    targetArr.add(idx, range);
                    continue;
                }
            }
            ListUtil.appendTo(range, targetArr);
        }

        // With an empty attrs the colour table is left exactly as it was.
        if (attrs.length > 0) {
            Color2[] sms = ctx.colors;
            while (i < attrs.length) {
                if (i >= sms.length) {
                    break;
                }

                if (!AxisRenderer.isNullOrFlagged(attrs[i]))
                {
                    // Only the red, green and blue channels are taken, each masked to 0 to 255,
                    // and fromArgb always gets alpha 255, so any transparency in the input colour
                    // is dropped.
                    int r = (attrs[i].getRed() & 0xFF);
                    int g = (attrs[i].getGreen() & 0xFF);
                    int b = (byte) (attrs[i].blue & 0xFF) & 0xFF;
                    sms[i] = Color2.fromArgb(255, r, g, b);
                }

                else {
                    sms[i] = ColorPalette.defaultColor(i);
                }
                i++;
            }
            // Reached only when attrs ran out first: with 3 colours given and 8 slots, slots 3 to
            // 7 are set to their defaults.
            if (i < sms.length) {
                int j = i;
                while (j < sms.length) {
                    int j2 = j + 1;
                    sms[j] = ColorPalette.defaultColor(j);
                    j = j2;
                }
            }
        }
    }


    /**
     * The origin is inset by half the border width, with the cast applied before the division (a
     * width of 3.0 gives 1, a width of 1.0 gives 0), while the width and height stay the full
     * panel size.
     */
    public final Rect2 getDrawableBounds()
    {
        mainPanel.border.validate();
        int off = (int) mainPanel.border.getWidth() / 2;
        return new Rect2(off, off, getSessionId(), getRendererCount());
    }

    @Override
    public final void markFrozenNow()
    {
        releaseAll(true);
    }

    @Override
    public final void reset()
    {
        try {
            float maxX = 0;
            float x = 0;
            float y = 0;
            // Each corner arc fits a 26 by 26 box; with bounds x 0 and width 480 the top edge runs
            // from 13 to 454 and the top-right arc spans 454 to 480.
            float smallCornerX = 26;
            float smallcornerY = 26;

            GraphicsPath myPath;
            mainPanel.border.validate();
            mainPanel.background.prepare();

            // The fill bounds come from getMetricsCollector, the panel size grown by the border,
            // together with the border's width and visibility.
            Rect3 bounds = LayoutUtil.computeBounds(this, getMetricsCollector(), (float) mainPanel.border.getWidth(), mainPanel.border.isVisible());
            if (squareCorners) {
                mainPanel.background.fillRect(bounds);
            } else {
                x = bounds.x;
                y = bounds.y;
                maxX = (x + bounds.width);
                float maxY = (bounds.height + y);

                canvas.save();
                myPath = new GraphicsPath();

                // The path goes clockwise: top edge, the arc from 270 sweeping 90, right edge, the
                // arc from 0, bottom edge, the arc from 90, left edge, the arc from 180, then
                // close joins the ends.
                myPath.addLine(x + smallCornerX / 2, y, maxX - smallCornerX, y);
                myPath.addArc(maxX - smallCornerX, y, smallCornerX, smallcornerY, 270, 90);

                myPath.addLine(maxX, y + smallcornerY / 2, maxX, maxY - smallcornerY);
                myPath.addArc(maxX - smallCornerX, maxY - smallcornerY, smallCornerX, smallcornerY, 0,
                        90);

                myPath.addLine(maxX - smallCornerX, maxY, x + smallCornerX / 2, maxY);
                myPath.addArc(x, maxY - smallcornerY, smallCornerX, smallcornerY, 90,
                        90);

                myPath.addLine(x, maxY - smallcornerY, x, y + smallcornerY / 2);
                myPath.addArc(x, y, smallCornerX, smallcornerY, 180,
                        90);

                myPath.close();

                mainPanel.background.fillPath(myPath);

                canvas.restore();
            }

            // isSeriesType picks which ChartPlot renderer draws the plot; the default type 14 goes
            // to renderContent.
            if (isSeriesType())
                ChartPlot.renderSeries(this);
            else
                ChartPlot.renderContent(this);

            // The bounds are recomputed after the plot, and the border stroke reuses the same
            // corner geometry as the background, so the outline lies on top of the series.
            mainPanel.border.validate();
            mainPanel.background.prepare();

            Rect3 borderBounds = LayoutUtil.computeBounds(this, getMetricsCollector(), (float) mainPanel.border.getWidth(), mainPanel.border.isVisible());

            if (squareCorners) {
                mainPanel.border.drawRect(borderBounds);
            } else {
                x = borderBounds.x;
                y = borderBounds.y;
                maxX = (x + borderBounds.width);
                float maxY = (borderBounds.height + y);

                canvas.save();
                myPath = new GraphicsPath();

                myPath.addLine(x + smallCornerX / 2, y, maxX - smallCornerX, y);
                myPath.addArc(maxX - smallCornerX, y, smallCornerX, smallcornerY, 270,
                        90);
                myPath.addLine(maxX, y + smallcornerY / 2, maxX, maxY - smallcornerY);
                myPath.addArc(maxX - smallCornerX, maxY - smallcornerY, smallCornerX, smallcornerY, 0,
                        90);

                myPath.addLine(maxX - smallCornerX, maxY, x + smallCornerX / 2, maxY);

                myPath.addArc(x, maxY - smallcornerY, smallCornerX, smallcornerY, 90,
                        90);
                myPath.addLine(x, maxY - smallcornerY, x, y + smallcornerY / 2);
                myPath.addArc(x, y, smallCornerX, smallcornerY, 180,
                        90);

                myPath.close();

                mainPanel.border.drawPath(myPath); // draw border

                canvas.restore();
            }

            AbstractCanvas current = canvas;
            // When another container owns this child list and its background is not filled, every
            // element is marked invisible before it is drawn, and the flag stays false afterwards.
            ConstraintContainer cc = childList.owner instanceof ConstraintContainer ? (ConstraintContainer) this.childList.owner : null;
            for (ElementModel e3 : childList.elements) {
                if (cc != null && !cc.mainPanel.background.isFilled()) {
                    e3.visible = false;
                }
                // Each element draws between its own save and restore, so a transform or clip it
                // sets does not carry over to the next element.
                current.save();
                e3.draw(current, false);
                current.restore();
            }
            // Each child is drawn on this canvas, translated by its offsetX and offsetY; its
            // canvas and context are reassigned before its reset, and the restore undoes the
            // translation for the next child.
            for (int index = 0; index < childContainers.size(); index++) {
                ConstraintContainer cc2 = childContainers.items.get(index);
                canvas.save();
                Matrix2 m = new Matrix2();
                m.translate(cc2.offsetX, cc2.offsetY);
                canvas.applyTransform(m);
                cc2.canvas = canvas;
                cc2.context = canvas;
                cc2.reset();
                canvas.restore();
            }
            // No title is drawn for a null or empty string.
            if (title != null && !"".equals(title)) {
                Rect2 r2 = getDrawableBounds();
                // The title is painted with a fixed translucent colour of alpha 100, whatever the
                // chart's theme.
                ChartPainter fmtMask = new ChartPainter(Color2.fromArgb(100, 120, 120, 191));
                Font f;
                int tS = 10;
                boolean wIncrease = false;
                boolean wDecrease = false;
                SizeF2 sz;
                // Adjust the font size until the title takes 55% to 80% of the width
                do {
                    f = LayoutUtil.createFont(tS, 0, "Arail");
                    sz = this.canvas.measureText(this.title, f);
                    maxX = sz.width;
                    int w2 = (int) r2.width;
                    if(maxX<(0.55*w2))
                    {
                        tS += 1;
                        wIncrease=true;
                    }
                    else if(maxX> (w2*0.8))
                    {
                        tS -= 1;
                        wDecrease = true;
                    }
                    else
                    {
                        break;
                    }
                } while (tS > 1 && (!wIncrease || !wDecrease)); // To avoid endless loop
                // The position comes from gk1.centred with the drawable bounds and the measured
                // size; maxX now holds the title's width, which drawString takes as its width.
                x = gk1.centred(r2.width, maxX, 2.0F, r2.x);
                y = gk1.centred(r2.height, sz.height, 2.0F, r2.y);
                // A save is pushed only when the background is filled and the canvas state's mode
                // is not 4; hasClipPushed pairs that save with the restore after drawing.
                boolean hasClipPushed = false;
                if (mainPanel.background.isFilled()) {
                    AbstractCanvas cnv = this.canvas;
                    if (cnv.graphicsState.mode != 4) {
                        canvas.save();
                        hasClipPushed = true;
                    }
                }
                canvas.drawString(title, f, fmtMask, x, y, maxX, sz.height, null);
                if (hasClipPushed) {
                    canvas.restore();
                }
            }
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * True for types 3, 4, 5, 43, 45 and 48 and the ranges 9 to 11, 17 to 34, 50 to 56 and 69 to
     * 72; the default type 14 is none of these.
     */
    public final boolean isSeriesType() {
        int i = type;
        return i == 3 || i == 4 || i == 5 || i == 43 || i == 45 || i == 48
                || (i >= 9 && i <= 11)
                || (i >= 17 && i <= 34)
                || (i >= 50 && i <= 56)
                || (i >= 69 && i <= 72);
    }


    @Override
    public final IntPair getMetricsCollector()
    {
        int off = 0;

        mainPanel.border.validate();

        if (mainPanel.border.isVisible())
        {

            double scale = mainPanel.border.getWidth();

            if (scale > 0 && scale < 1)
                off = 1;
            else
            {
                int precision = LayoutUtil.precision;
                off = (int)Math.ceil(scale);

            }

            return new IntPair(getSessionId() + off, getRendererCount() + off);
        }
        else
        {
            return new IntPair(getSessionId(), getRendererCount());

        }

    }



    /**
     * Must run before anything reads a part, since nearly every method uses mainPanel. The order
     * matters: mainPanel exists before styleRef, the font and colour are set on it, the anchors
     * and measurer exist before the aliases below, and type is set before applyType derives the
     * chart flags.
     */
    public final void initialize(Font font, Color2 color) {
        duration = 2;
        paletteController = new PaletteController(this);
        mainPanel = new ComponentLayout(this, this, 0,0);
        styleRef = mainPanel;
        mainPanel.setWidth(480);
        mainPanel.setHeight(288);
        mainPanel.border.getProperties().width = 1.0d;
        mainPanel.update();
        ComponentLayout sheet = mainPanel;
        sheet.font = font;
        if (!color.empty) {
            sheet.setColor(color);
        }
        // The kinds do not follow the field names: verticalAnchor gets kind 2 and topAnchor kind
        // 1, as the xAxis aliases record. Both secondary anchors and the kind-4 extraAnchor start
        // disabled.
        horizontalAnchor = new AxisModel(this, 0);
        verticalAnchor = new AxisModel(this, 2);
        verticalAnchor.enabled = false;
        topAnchor = new AxisModel(this, 1);
        bottomAnchor = new AxisModel(this, 3);
        bottomAnchor.enabled = false;
        extraAnchor = new AxisModel(this, 4);
        xAxis = horizontalAnchor;
        yAxis = topAnchor;
        secondaryXAxis = verticalAnchor;
        secondaryYAxis = bottomAnchor;
        extraAnchor.enabled = false;
        sessionController = new SessionController(this);
        scrubbing = false;
        tunneling = true;
        squareCorners = true;
        paragraphLayout = new ParagraphLayout(this, this);
        shapeNodes = new ItemList6(this);
        guide = new ComponentLayout(this, this, 1,1);
        textElement = new TextElement2(this, this, 8, 10);
        // Type 14 falls in the 14 to 34 band range, so applyType sets hasBars, barChart and
        // betweenCategories; it is not in the stacked list and not in 57 to 59, so stacked and
        // polar stay false.
        type = 14;
        applyType(14);
        scalingMode = 100;
        audioMode = 150;
        volumeLevel = 150;
        minSize = 20;
        surfaceType = 15;
        style = 15;
        repeatMode = 100;
        measurer = new Transformer(this);
        audioDecoder = new Transformer(this);
         audioTrack = new Transformer(this);
        // The same objects are published under the axis code's field names, so a change made
        // through either name reaches the one shared part.
        transformer = plotArea = measurer;
        options = settings = axis = horizontalAnchor;
        textStyle = guide;
         videoSink = new SheetHandle(this);
         childList = new ChildList(0,this);
        layoutEnabled = false;
        forceStop = true;
        looping = false;
        locked = false;
        childContainers = new ItemList2(1);
        decoration = new DateValue();

    }
    /**
     * Same setup as the no-argument constructor, with a given font and a colour that is applied
     * only when not empty.
     */
    public ConstraintContainer(Font font, Color2 color) {

        initialize(font, color);

    }

    public final int getSurfaceType() {
        return surfaceType;
    }
    public final void setPadding(int i, int i2, int i3, int i4) {
        this.paddingLeft = i;
        this.paddingTop = i2;
        this.paddingRight = i3;
        this.paddingBottom = i4;
    }

    public final AxisModel getExtraAnchor() {
        return extraAnchor;
    }

    @Override
    public final void setAutoplay(boolean z2) {
        this.autoplay = z2;
    }

    @Override
    public final boolean isEmpty() {
        return this.visible;
    }
    @Override
    public final void setClipped(boolean z2) {
    }
    @Override
    public final void setTunneling(boolean z2) {
        this.tunneling = z2;
    }

    @Override
    public final void setTrackIndex(int track) {
        this.offsetY = track;
    }
    @Override
    public final Container getMediaInfo() {
        return shapeNodes;
    }
    public final boolean isTunneling() {
        return tunneling;
    }
    @Override
    public final CellStyle getAudioFormat() {
        return bottomAnchor;
    }
    /**
     * Values outside 0 to 500 are ignored without an error; an accepted 200 also sets every series
     * node's height to 200.
     */
    @Override
    public final void setVolumeLevel(int volume) {
        if ((volume < 0) || (volume > 500)) {
            return;
        }
        this.volumeLevel = volume;

        Iterator<ShapeNode3> it = shapeNodes.iterator();
        while (it.hasNext()) {
            it.next().setHeight(volume);
        }
    }

    @Override
    public final CellStyle getVideoFormat() {
        return topAnchor;
    }
    public final boolean isExtendedType() {
        int i = this.type;
        return i == 73 || ((i == 74) || ((i == 75) || ((i == 76) || ((i == 77) || ((i == 78)
                || (i == 79))))));
    }

    public final ItemList6 getShapeNodes() {
        return shapeNodes;
    }

    public final ParagraphLayout getParagraphLayout() {
        return paragraphLayout;
    }
    public final boolean isScrubbing() {
        return scrubbing;
    }
    @Override
    public final ParagraphHandle getStatus() {
        return paragraphLayout;
    }
    public final boolean isLocked() {
        return this.looping;
    }
    @Override
    public final WorkbookView getVideoTrack() {
        return this.measurer;
    }
    @Override
    public final WorkbookView getAudioTrack() {
        return this.audioTrack;
    }
    @Override
    public final SheetHandle getVideoSink() {
        return this.videoSink;
    }
    /**
     * Keeps looping and locked equal, so isLocked and the axis code read the same flag.
     */
    @Override
    public final void setLooping(boolean z2) {
        this.looping = z2;
        this.locked = z2;
    }
    @Override
    public final void setForceStop(boolean z2) {
        this.forceStop = z2;
    }

    @Override
    public final void setRepeatMode(int mode) {
        repeatMode = mode;
    }
    @Override
    public final void setSurfaceType(int surface) {
        surfaceType = surface;
        style = surface;
    }
    /**
     * Sets type and derives the chart flags from it through applyType; setSpeed(57), for example,
     * makes polar true and hasBars false. Writing type directly skips that derivation.
     */
    @Override
    public final void setSpeed(int speed) {
        type = speed;
        applyType(speed);
    }
    @Override
    public final void setSkipSilence(boolean z) {
    }
    @Override
    public final WorksheetHandle getPlaybackInfo() {
        return guide;
    }

    @Override
    public final void setScrubbing(boolean z) {
        this.scrubbing = z;
    }
    @Override
    public final void setLivePlayback(boolean live) {
        this.livePlayback = live;
    }
    @Override
    public final void setDuration(int duration) {
        this.duration = duration;
    }
    @Override
    public final void setTitle(String text) {
        this.title = text;
    }
    @Override
    public final void setUserAgent(String r2) {

        this.userAgent = r2;
    }
    @Override
    public final int getSessionId() {
        ComponentLayout panel = mainPanel;
        if (panel.getWidth() == 0) {
            return 1;
        }
        return panel.getWidth();
    }
    @Override
    /** The chart's width and height, its main panel's; at least 1. */
    public final int getWidth() {
        return getSessionId();
    }

    public final int getHeight() {
        return getRendererCount();
    }

    /**
     * Height counterpart of getSessionId: a zero panel height reads as 1.
     */
    public final int getRendererCount() {
        ComponentLayout panel = mainPanel;
        if (panel.getHeight() == 0) {
            return 1;
        }
        return panel.getHeight();
    }
    @Override
    public final void setAudioMode(int mode) {
        // Values outside 0 to 500 are ignored and the old mode is kept.
        if ((mode < 0) || (mode > 500)) {
            return;
        }
        this.audioMode = mode;

    }
    @Override
    public final void setVideoScale(int c0) {
        this.offsetX = c0;
    }

    @Override
    public final void setVisible(boolean visible) {
        this.visible = visible;
    }
    @Override
    public final void setPosition(int position) {
        this.position = position;
    }
    @Override
    public final void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
        this.bufferSizeSet = true;
    }
    @Override
    public final void setPriority(int priority) {
        this.priority = priority;
        this.prioritySet = true;
    }
    @Override
    public final void setMuted(boolean muted) {
        this.squareCorners = muted;
    }

    @Override
    public final void setTrackSelector(DateValue mediaSource) {
        this.decoration = mediaSource;
    }
    @Override
    public final void setShuffle(boolean shuffle) {
        this.layoutEnabled = shuffle;
    }
    @Override
    public final void setMinSize(int minSize) {
        this.minSize = minSize;
    }
    @Override
    public final void setPlaybackParams(ImageOptions parameters) {
        this.playbackParams = parameters;
    }

    public final SessionController getRenderers()
    {
        return this.sessionController;
    }

    public final ComponentLayout getMainPanel()
    {
        return this.mainPanel;
    }

    public final ComponentLayout getGuide() {
        return this.guide;
    }

    /**
     * Binds listener, chartModel and colorContext to the same chart, which makes isSpecialType
     * true; passing null unbinds all three.
     */
    @Override
    public final void setListener(Chart listener) {
        this.listener = listener;
        this.chartModel = listener;
        this.colorContext = listener;
    }
    @Override
    public final Layout getOuterLayout()
    {
        return this.sessionController;
    }

    public final AbstractCanvas getRenderer()
    {
        return this.canvas;
    }

    @Override
    public final void bindCanvas(AbstractCanvas _cnv)
    {
        canvas = _cnv;
        context = _cnv;
    }

    public final Transformer getMeasurer()
    {
        return this.measurer;
    }

    @Override
    public final boolean isLoading()
    {
        return this.layoutEnabled;
    }

    @Override
    public final int getVolume()
    {
        return this.duration;
    }
    public final int getMinSize()
    {
        return this.minSize;
    }


    public final int getType()
    {
        return this.type;
    }

    @Override
    public final boolean isPlaying() {
        return this.autoplay;
    }

    @Override
    public final WorksheetHandle getCurrentPlaybackInfo()
    {
        return mainPanel;
    }

    @Override
    public final DateValue getTrackSelector()
    {
        return decoration;
    }

    @Override
    public final CellStyle getCurrentFormat()
    {
        return horizontalAnchor;
    }

    @Override
    public final CellStyle getOutputFormat() {
        return verticalAnchor;
    }

    @Override
    public final CellStyle getSubtitleFormat() {
        return extraAnchor;
    }

    @Override
    public final WorkbookView getAudioDecoder() {
        return audioDecoder;
    }

    @Override
    public final ImageOptions getPlaybackParams()
    {
        return playbackParams;
    }


    public final TextElement2 getPrimaryGuide()
    {
        return textElement;
    }

    @Override
    public final ChildContainer getPlaybackState()
    {
        return childContainers;
    }

    @Override
    public final SheetSettings2 getTrackGroups()
    {
        return textElement;
    }
    /** The size of the chart's font, which a point's automatic width follows. */
    public final float getFontSize() {
        return getLayoutBounds().getSize();
    }

    public final Font getLayoutBounds()
    {
        return mainPanel.getFont();
    }

    public final int getEffectiveWidth() {
        return bufferSizeSet ? this.bufferSize : getSessionId();
    }

    public final AxisModel getTopAnchor()
    {
        return topAnchor;
    }

    public final AxisModel getBottomAnchor()
    {
        return bottomAnchor;
    }

    public final AxisModel getHorizontalAnchor()
    {
        return horizontalAnchor;
    }

    public final AxisModel getVerticalAnchor()
    {
        return verticalAnchor;
    }

    @Override
    public final void setScalingMode(int scale) {
        // Values outside 20 to 2000 are ignored and the previous scale is kept.
        if ((scale >= 20) && (scale <= 2000)) {
            this.scalingMode = scale;
        }
    }

    /**
     * 1 until setBufferSize runs; after that it is the panel width over the effective width, so
     * 480 with a buffer size of 240 gives 2.0, and a buffer size of 0 gives positive infinity
     * because float division does not throw.
     */
    public final float getWidthScale() {
        if (!bufferSizeSet) {
            return 1.0f;
        } else {
            return (float) getSessionId() / (float) getEffectiveWidth();
        }

    }

    @Override
    public final void finalize()
    {
        // Passes false, so only the released flag is set and no part is released from here.
        releaseAll(false);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        // The cast is unchecked and erased at run time, so the original throwable propagates as it
        // is; the RuntimeException return type only lets reset write it as a throw statement.
        throw (T) throwable;
    }


    // ---- the names the axis code reads the chart's parts and settings by ----

    /** The plot area's placement (left offsetX, top offsetY, width scaleX, height scaleY): the measurer. */
    public Transformer transformer;
    public Transformer plotArea;
    /** The category axis, whose crossing and between-categories settings the value axis code reads. */
    /** The plot area's panel, whose border and font the grid lines and labels read. */
    public ComponentLayout textStyle;
    public AxisModel options;
    public AxisModel settings;
    public AxisModel axis;
    /**
     * The chart's canvas (context), type (chartType), elevation (style) and lock flag (locked,
     * which isLocked reads as looping), as the axis code names them: set with them.
     */
    public AbstractCanvas context;
    public int chartType;
    public int style;
    public boolean locked;
    /** Points with no bubble drawn are still listed for their labels. */
    public boolean includeEmpty = false;
    /** The series stack their values. */
    public boolean stacked = false;
    /** Axes keep one division more than their span (a category band at each end). */
    public boolean selected = false;
    /** The radar chart's value axis uses the manual bounds. */
    public boolean manualScale = false;
    /** A radar (polar) plot: the value axis runs from the centre. */
    public boolean polar = false;
    /** The chart has bar or column series, so categories take bands rather than points. */
    public boolean hasBars = false;
    /**
     * applyType sets this, hasBars and betweenCategories to one shared value.
     */
    public boolean barChart = false;
    /** The value axis crosses between categories. */
    public boolean betweenCategories = false;
    /** Axis labels are laid out right to left. */
    public boolean renderContext = false;
    /** A data table under the plot replaces the category labels. */
    public boolean showDataTable = false;
    /** How the data labels are fitted: 2 falls back to one font line when the fitted box is empty. */
    public int labelTarget = 0;
    /** The category text of a point with no category. */
    public String defaultCategory = "";
    /** The pie's depth over its height, set when the pie is fitted into the plot. */
    public float spaceRatio = 0.0F;

    public final boolean isSelected() {
        return selected;
    }

    /**
     * The settings the chart type gives (called with the type): bar, column, cone, cylinder and
     * pyramid charts lay categories out in bands between the ticks, the stacked kinds stack, and
     * radar charts are polar.
     */
    private void applyType(int t) {
        chartType = t;
        // The band ranges are 6 to 11, 14 to 34 and 50 to 56: type 12 gives false and type 6 true.
        // In the stacked list below, 15 stacks and 14 does not.
        hasBars = barChart = betweenCategories = (t >= 6 && t <= 11) || (t >= 14 && t <= 34) || (t >= 50 && t <= 56);
        switch (t) {
            case 1: case 2: case 4: case 5: case 7: case 8: case 10: case 11: case 15: case 16: case 19: case 20:
            case 22: case 23: case 25: case 26: case 29: case 30: case 32: case 33: case 38: case 39: case 41:
            case 42: case 51: case 52: case 54: case 55:
                stacked = true;
                break;
            default:
                stacked = false;
                break;
        }
        // Only types 57 to 59 are polar, and none of them falls in a band range.
        polar = t >= 57 && t <= 59;
    }

    /** Bar charts lay their categories out down the vertical axis. */
    public final boolean isWrapType() {
        // Type 24 counts and type 27 does not; every type listed here also falls in the band
        // ranges of applyType.
        int i = type;
        return (i >= 6 && i <= 11) || (i >= 24 && i <= 26) || (i >= 31 && i <= 33) || (i >= 53 && i <= 55);
    }

    /** The series collection, holding the category labels the axes show. */
    public final ItemList6 getChildren() {
        return shapeNodes;
    }

    /** The plot area's panel. */
    public final ComponentLayout getLayout() {
        return guide;
    }

    /** The chart's depth, as a percent of its width. */
    public final float getSessionScale() {
        return scalingMode;
    }

    /** The chart's width in pixels, which label gaps scale with. */
    public final float getTextScale() {
        return getSessionId();
    }
}
