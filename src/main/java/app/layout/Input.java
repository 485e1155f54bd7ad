/*
 * Holds a chart text element's manual position and size in relative units and turns them into
 * pixel bounds inside its host shape. The TextInput setters store position and size and clear the
 * matching auto flags. layout copies defaultBounds into bounds and, for each axis whose auto flag
 * is off, applies the offset from getOffsetX or getOffsetY. Which formula and clamping it uses
 * depends on kind, transposed and the owner's placement. getBounds lays out and converts back to
 * units out of 4000, and getDefaultBounds converts by getScale. Fonts are created on first read,
 * and release acts only once.
 */
package app.layout;

import graphics.compat.Font;
import app.graphics.Rect2;

public final class Input implements WorksheetHandle, TextInput {
    /**
     * Extent used by the unit-to-pixel conversions for kinds other than 1, 8 and 10 when not
     * transposed.
     */
    public int cachedWidth;
    public int cachedHeight;
    /**
     * Manual size and origin, in the units of getScale.
     */
    public int width;
    public int height;
    public int originY;
    public int originX;
    /**
     * Both are created from the host at construction; fill and border refer to these same objects.
     */
    public final ItemState state;
    public final LineFormat hitTester;
    public Color2 format;
    /** The box's fill and border (state and hitTester under the names the labels draw them by), and the chart it stands in. */
    public final ItemState fill;
    public final LineFormat border;
    public final ShapeNode parent;
    public Font font;
    public final StyleFlags style;
    public Rect2 bounds;
    public Rect2 defaultBounds;
    /**
     * Each flag is cleared by its setter. While a flag is set, layout leaves that axis at the
     * default bounds.
     */
    public boolean autoX = true;
    public boolean autoY = true;
    public boolean autoSize = true;
    public final ShapeNode host;
    public Object owner = null;
    public boolean transposed = false;
    /**
     * Kind selects the unit scale, the available extent and the branch layout takes.
     */
    public final int kind;
    /**
     * Set by the first release call, so later calls do nothing.
     */
    public boolean released = false;
    /** The shape's text smoothing, which the text box drawing reads. */
    public final TextSmoothing settings = new TextSmoothing();

    public Input(ShapeNode host, Object element, int kind) {
        this.host = host;
        this.originX = 0;
        this.originY = 0;
        this.width = 0;
        this.height = 0;
        this.state = new ItemState(host);
        this.hitTester = new LineFormat(host);
        this.fill = this.state;
        this.border = this.hitTester;
        this.parent = host;
        this.format = Color2.black();
        this.bounds = Rect2.empty();
        this.defaultBounds = Rect2.empty();
        this.owner = element;
        this.kind = kind;
        this.style = new StyleFlags();
    }

    @Override
    public StyleFlags getStyle() {
        return this.style;
    }

    /** The laid-out box's size. */
    public int width() {
        return (int) this.bounds.width;
    }

    public int height() {
        return (int) this.bounds.height;
    }

    public int getScaledHeight() {
        // Converts the height limit from units to pixels with half-up rounding. Height 1000 at
        // scale 4000 over 790 available pixels gives 197.5, rounded to 198.
        return (int)((double)((float) this.getHeightLimit() * (float) this.getAvailableHeight() / (float) this.getScale()) + 0.5);
    }

    @Override
    public boolean isAutoX() {
        return this.autoX;
    }

    @Override
    public void setAutoSize(boolean flag) {
        this.autoSize = flag;
    }

    public int getOffsetX() {
        // Same conversion for the x origin. getX may first clamp a negative origin to 0.
        return (int)((double)((float) this.getX() * (float) this.getAvailableWidth() / (float) this.getScale()) + 0.5);
    }

    @Override
    public void setFont(Font font) {
        this.font = font;
    }

    public int getOffsetY() {
        return (int)((double)((float) this.getY() * (float) this.getAvailableHeight() / (float) this.getScale()) + 0.5);
    }

    public int getX() {
        // Only kinds 1 and 10 clamp a negative origin to 0.
        if (this.kind != 1 && this.kind != 10) {
            return this.originX;
        }
        return this.originX < 0 ? 0 : this.originX;
    }

    @Override
    public void setWidth(int width) {
        this.width = width;
        this.autoSize = false;
    }

    @Override
    public void setHeight(int height) {
        this.height = height;
        this.autoSize = false;
    }

    @Override
    public void finalize() {
        this.release(false);
    }

    public int getY() {
        if (this.kind != 1 && this.kind != 10) {
            return this.originY;
        }
        return this.originY < 0 ? 0 : this.originY;
    }

    public Rect2 getRect() {
        return new Rect2(this.originX, this.originY, this.width, this.height);
    }

    public float getFontHeight() {
        // Font height from the host canvas delegate, rounded up to a whole number.
        return (int)Math.ceil(this.host.canvas.delegate.getScale(this.getFont()));
    }

    @Override
    public void setX(int n) {
        this.originX = n;
        this.autoX = false;
    }

    @Override
    public void setY(int n) {
        this.originY = n;
        this.autoY = false;
    }

    @Override
    public void setRendering(boolean flag) {
    }

    @Override
    public void setTransposed(boolean transposed) {
        this.transposed = transposed;
    }

    public int getScaledWidth() {
        return (int)((double)((float) this.getWidthLimit() * (float) this.getAvailableWidth() / (float) this.getScale()) + 0.5);
    }

    public boolean isAutoSize() {
        return this.autoSize;
    }

    @Override
    public void setAutoX(boolean flag) {
        this.autoX = flag;
    }

    @Override
    public void setFormat(Color2 color) {
        this.format = color;
    }

    @Override
    public void setAutoY(boolean flag) {
        this.autoY = flag;
    }

    @Override
    public ChartElementApi getHitTester() {
        return this.hitTester;
    }

    public int getAvailableWidth() {
        // For kinds 1, 8 and 10, or a transposed box, the extent is the host's getSessionId value
        // less 10 (5 pixels per side, matching layout's clamps); otherwise it is cachedWidth.
        return this.kind == 1 || this.kind == 8 || this.kind == 10 || this.transposed ? this.host.getSessionId() - 10 : this.cachedWidth;
    }

    public int getAvailableHeight() {
        return this.kind == 1 || this.kind == 8 || this.kind == 10 || this.transposed ? this.host.getRendererCount() - 10 : this.cachedHeight;
    }

    public Rect2 getBounds() {
        // Lays out first, so the result reflects the current settings.
        this.layout();
        Rect2 result = new Rect2(this.bounds.x, this.bounds.y, this.bounds.width, this.bounds.height);
        // The 5-pixel margin is removed only when the coordinate exceeds 5; smaller values stay as
        // they are.
        if (result.x > 5) {
            result.x -= 5;
        }
        if (result.y > 5) {
            result.y -= 5;
        }
        int availableHeight = this.host.getRendererCount() - 10;
        int availableWidth = this.host.getSessionId() - 10;
        // The owner's placement type is read only for kind 12, from the Element or the data
        // point's element. Other kinds get 14, which matches none of the placements tested here.
        int placement = this.kind == 12 ? ((this.owner instanceof Element ? (Element)this.owner : ((DataPoint)this.owner).owner.element)).type : 14;
        // Placement 6 swaps the axes: y is converted by the height extent into x, and x by the
        // width extent into y. Otherwise, an x of 105 becomes 100 after the margin and, over 790
        // pixels, 100 * 4000 / 790 = 506.3, rounded to 506.
        if (this.kind == 12 && placement == 6) {
            double pixelX = result.x;
            result.x = (int)(((double) result.y * 4000.0 / (double) availableHeight) + 0.5);
            result.y = (int)((pixelX * 4000.0 / (double) availableWidth) + 0.5);
        } else {
            result.x = (int)(((double) result.x * 4000.0 / (double) availableWidth) + 0.5);
            result.y = (int)(((double) result.y * 4000.0 / (double) availableHeight) + 0.5);
        }
        // Width and height always use their own axes, even when the position was swapped.
        result.width = (int)(((double) result.width * 4000.0 / (double) availableWidth) + 0.5);
        result.height = (int)(((double) result.height * 4000.0 / (double) availableHeight) + 0.5);
        return result;
    }

    public Rect2 getDefaultBounds() {
        // Works on a copy so the margin and unit conversion leave defaultBounds untouched.
        Rect2 result = new Rect2(this.defaultBounds.x, this.defaultBounds.y, this.defaultBounds.width, this.defaultBounds.height);
        if (result.x > 5) {
            result.x -= 5;
        }
        if (result.y > 5) {
            result.y -= 5;
        }
        // Unlike getBounds, the unit follows getScale, so a non-transposed kind 12 yields units
        // out of 1000.
        result.x = (int)(((double) this.getScale() * (double) result.x / (double) this.getAvailableWidth()) + 0.5);
        result.y = (int)(((double) this.getScale() * (double) result.y / (double) this.getAvailableHeight()) + 0.5);
        result.width = (int)(((double) this.getScale() * (double) result.width / (double) this.getAvailableWidth()) + 0.5);
        result.height = (int)(((double) this.getScale() * (double) result.height / (double) this.getAvailableHeight()) + 0.5);
        return result;
    }

    @Override
    public TextSink getState() {
        return this.state;
    }

    @Override
    public Font getScaledFont() {
        // Builds the font on first read. Kind 0 gets 10-point Arial in black; other kinds get a
        // font sized from the host page, and format is overwritten with the main view's colour.
        if (this.font == null) {
            if (this.kind == 0) {
                this.font = ChartConstants.createFont(10.0f, 0, "Arial");
                this.format = Color2.black();
            } else {
                this.font = ChartConstants.createFontFor(this.host.getPageSize());
                this.format = this.host.mainView.format;
            }
        }
        // With either style flag on, a new font at 70% size is returned while the stored font
        // keeps its size: 10 points becomes 7.
        if (this.style.rightOn || this.style.leftOn) {
            return new Font(this.font.family, this.font.getSize() * 0.7f, this.font.getStyle());
        }
        return this.font;
    }

    public int getScale() {
        // Units per full extent: 4000 for kinds 1, 8 and 10; 1000 for kinds 9, 12, 13 and 16
        // unless transposed; 0 for any other kind.
        switch (this.kind) {
            case 1: {
                return 4000;
            }
            case 8: 
            case 10: {
                return 4000;
            }
            case 9: 
            case 12: 
            case 13: 
            case 16: {
                return this.transposed ? 4000 : 1000;
            }
        }
        return 0;
    }

    @Override
    public Color2 getFormat() {
        return this.format;
    }

    @Override
    public void dispose() {
        this.release(true);
    }

    public ItemState getStateObject() {
        return this.state;
    }

    public Font getFont() {
        // Same lazy creation as getScaledFont, without the size reduction.
        if (this.font == null) {
            if (this.kind == 0) {
                this.font = ChartConstants.createFont(10.0f, 0, "Arial");
                this.format = Color2.black();
            } else {
                this.font = ChartConstants.createFontFor(this.host.getPageSize());
                this.format = this.host.mainView.format;
            }
        }
        return this.font;
    }

    /** getFont under the name the trendline labels read it by. */
    public Font font() {
        return getFont();
    }

    public boolean isEmpty() {
        this.layout();
        // A zero or negative width or height after layout counts as empty.
        return this.bounds.width <= 0 || this.bounds.height <= 0;
    }

    public int getWidthLimit() {
        if (this.kind != 1 && this.kind != 10) {
            return this.width;
        }
        // For kinds 1 and 10 with a manual size, the size is cut at the 4000-unit edge: x 3500
        // with width 1000 gives 500.
        if (!this.autoSize && this.getX() + this.width > 4000) {
            return 4000 - this.getX();
        }
        return this.width;
    }

    public int getHeightLimit() {
        if (this.kind != 1 && this.kind != 10) {
            return this.height;
        }
        if (!this.autoSize && this.getY() + this.height > 4000) {
            return 4000 - this.getY();
        }
        return this.height;
    }

    public void layout() {
        // Bounds restart from defaultBounds on every call, so repeated layouts do not accumulate
        // offsets.
        this.bounds.x = this.defaultBounds.x;
        this.bounds.y = this.defaultBounds.y;
        this.bounds.width = this.defaultBounds.width;
        this.bounds.height = this.defaultBounds.height;
        int placement = this.kind == 12 ? ((this.owner instanceof Element ? (Element)this.owner : ((DataPoint)this.owner).owner.element)).type : 14;
        // Kind 12 elements with placement 44 or 35 keep the default bounds unchanged.
        if (this.kind == 12 && (placement == 44 || placement == 35)) {
            return;
        }
        // A manual size replaces the default size only for kind 10.
        if (!this.autoSize && this.kind == 10) {
            this.bounds.width = this.getScaledWidth();
            this.bounds.height = this.getScaledHeight();
        }
        if (!this.autoX) {
            // Kinds 12 and 16, not transposed, add the offset. For placements 6, 7 and 8 the
            // offset is instead computed from originY and subtracted.
            if (this.kind == 12 && !this.transposed || this.kind == 16 && !this.transposed) {
                if (placement != 6 && placement != 7 && placement != 8) {
                    this.bounds.x += this.getOffsetX();
                } else {
                    // Temporarily puts originY into originX so that getOffsetX converts the y
                    // origin by the width extent, then restores originX.
                    int n = this.originX;
                    this.originX = this.originY;
                    this.bounds.x -= this.getOffsetX();
                    this.originX = n;
                }
                // Keeps the box 5 pixels inside both edges of the extent. For a box wider than the
                // extent, the right-edge clamp runs last and wins.
                if (this.bounds.x < 5) {
                    this.bounds.x = 5;
                }
                if (this.bounds.x + this.bounds.width + 5 > this.host.getSessionId()) {
                    this.bounds.x = this.host.getSessionId() - 5 - this.bounds.width;
                }
            } else if (this.kind != 8 || this.transposed) {
                // Kinds 9 and 13, not transposed. For a kind 9 LayoutNode owner, indexes 0 and 3
                // add the offset converted from originY, 1 and 2 subtract it unless autoFit is
                // set, and other indexes add it.
                if (this.kind == 9 && !this.transposed || this.kind == 13 && !this.transposed) {
                    if (this.owner instanceof LayoutNode && this.kind == 9) {
                        switch (((LayoutNode)this.owner).index) {
                            case 0: 
                            case 3: {
                                int n = this.originX;
                                this.originX = this.originY;
                                this.bounds.x += this.getOffsetX();
                                this.originX = n;
                                break;
                            }
                            case 1: 
                            case 2: {
                                if (!((LayoutNode)this.owner).autoFit) {
                                    this.bounds.x -= this.getOffsetX();
                                    break;
                                }
                                this.bounds.x += this.getOffsetX();
                                break;
                            }
                            default: {
                                this.bounds.x += this.getOffsetX();
                            }
                        }
                    } else {
                        this.bounds.x += this.getOffsetX();
                    }
                    if (this.bounds.x < 5) {
                        this.bounds.x = 5;
                    }
                    if (this.bounds.x + this.bounds.width + 5 > this.host.getSessionId()) {
                        this.bounds.x = this.host.getSessionId() - 5 - this.bounds.width;
                    }
                } else if (this.kind == 10) {
                    this.bounds.x = this.getOffsetX();
                    this.bounds.x += 5;
                } else if (this.kind != 1) {
                    this.bounds.x = this.getOffsetX();
                }
            } else {
                // Kind 8, not transposed, adds the offset and is clamped like the others.
                this.bounds.x += this.getOffsetX();
                if (this.bounds.x < 5) {
                    this.bounds.x = 5;
                }
                if (this.bounds.x + this.bounds.width + 5 > this.host.getSessionId()) {
                    this.bounds.x = this.host.getSessionId() - 5 - this.bounds.width;
                }
            }
        }
        if (!this.autoY) {
            // The vertical pass mirrors the horizontal one, using originY, getOffsetY and
            // getRendererCount as the extent.
            if (this.kind == 12 && !this.transposed || this.kind == 16 && !this.transposed) {
                if (placement != 6 && placement != 7 && placement != 8) {
                    this.bounds.y += this.getOffsetY();
                } else {
                    int n = this.originY;
                    this.originY = this.originX;
                    this.bounds.y -= this.getOffsetY();
                    this.originY = n;
                }
                if (this.bounds.y < 5) {
                    this.bounds.y = 5;
                }
                if (this.bounds.y + this.bounds.height + 5 > this.host.getRendererCount()) {
                    this.bounds.y = this.host.getRendererCount() - 5 - this.bounds.height;
                }
            } else if (this.kind != 8 || this.transposed) {
                if (this.kind == 9 && !this.transposed || this.kind == 13 && !this.transposed) {
                    if (this.owner instanceof LayoutNode && this.kind == 9) {
                        // The kind 9 LayoutNode rules differ vertically. Indexes 0 and 3 use the
                        // offset converted from originX, subtracted when autoFit is set and added
                        // otherwise; 1 and 2 always subtract.
                        switch (((LayoutNode)this.owner).index) {
                            case 0: 
                            case 3: {
                                int n = this.originY;
                                this.originY = this.originX;
                                this.bounds.y = ((LayoutNode)this.owner).autoFit ? (this.bounds.y -= this.getOffsetY()) : (this.bounds.y += this.getOffsetY());
                                this.originY = n;
                                break;
                            }
                            case 1: 
                            case 2: {
                                this.bounds.y -= this.getOffsetY();
                                break;
                            }
                            default: {
                                this.bounds.y += this.getOffsetY();
                            }
                        }
                    } else {
                        this.bounds.y += this.getOffsetY();
                    }
                    if (this.bounds.y < 5) {
                        this.bounds.y = 5;
                    }
                    if (this.bounds.y + this.bounds.height + 5 > this.host.getRendererCount()) {
                        this.bounds.y = this.host.getRendererCount() - 5 - this.bounds.height;
                    }
                } else if (this.kind == 10) {
                    this.bounds.y = this.getOffsetY();
                    this.bounds.y += 5;
                } else if (this.kind != 1) {
                    this.bounds.y = this.getOffsetY();
                }
            } else {
                this.bounds.y += this.getOffsetY();
                if (this.bounds.y < 5) {
                    this.bounds.y = 5;
                }
                if (this.bounds.y + this.bounds.height + 5 > this.host.getRendererCount()) {
                    this.bounds.y = this.host.getRendererCount() - 5 - this.bounds.height;
                }
            }
        }
    }

    public void release(boolean flag) {
        // Acts only on the first call; a true flag also releases the item state.
        if (!this.released) {
            if (flag) {
                if (this.font != null) {
                    this.font.getClass();
                }
                if (this.state != null) {
                    this.state.release(true);
                }
            }
            this.released = true;
        }
    }

    /** The name the owning chart parts release this with: runs once; {@code all} releases what it holds. */
    public final void dispose(boolean all) {
        release(all);
    }

    /** The name a label releases its frame with. */
    public void release2(boolean all) {
        release(all);
    }
}
