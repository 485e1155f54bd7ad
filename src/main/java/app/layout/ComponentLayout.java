/*
 * Holds the position, size, font and text colour of one chart box, and converts its geometry
 * between host pixels and a 4000-unit range for the scaled types. setLeft, setTop, setWidth and
 * setHeight switch off the matching automatic flags. updateBounds then rebuilds bounds from
 * originalBounds by applying those settings, scaled to the host and clamped inside it, and
 * computeBounds runs that step before converting back to units. The font is built lazily from the
 * host's layout font; on a host that is not the special type, building it fixes the text colour
 * through setStyle, which ends getStyle's theme lookup. releaseResources runs once, guarded by
 * disposed, and every release alias calls it.
 */
package app.layout;



import graphics.compat.Font;
import app.graphics.Rect2;
public final class ComponentLayout implements ComponentLayoutApi {
   public final ConstraintContainer host;
   /**
    * Selects the case in the scaling, font and colour code; only types 1, 8, 9, 10, 12, 13 and 16
    * get a nonzero base size and the 4000 extent.
    */
   public final int type;
   /**
    * The box in host pixels as last computed by updateBounds, which rewrites it field by field
    * from originalBounds on each call.
    */
   public app.graphics.Rect2 bounds;
   /**
    * The starting box that updateBounds works from; updateLayout replaces it with a copy of
    * layoutBounds.
    */
   public app.graphics.Rect2 originalBounds;
   /**
    * Cached font; null means resolveFont or getDisplayFont builds it on next use.
    */
   public graphics.compat.Font font;
   /**
    * True until setLeft is called; while true, updateBounds keeps originalBounds.x.
    */
   public boolean autoLeft;
   public boolean autoTop;
   /**
    * Cleared by setWidth or setHeight. While false, types 10 and 12 take their pixel size from
    * width and height, and types 1 and 10 clamp width and height at the 4000 edge.
    */
   public boolean defaultSize;
   /**
    * For types 8, 9, 12 and 16, false turns left and top into offsets added to the original
    * position instead of absolute positions.
    */
   public boolean clipped;
   public Object owner;
   /**
    * When false, computeBounds returns the raw unit fields for every type except 1.
    */
   public boolean autoBounds;
   /**
    * Read only for type 12 in orientation 6, where false makes the left offset subtract from x.
    */
   public boolean reversed;
   public final StyleFlags state;
   public final StyleFill frame;
   public final ChartElement overlay;
   // the chart's drawing code names the panel's fill its background and its line its border
   public final StyleFill background;
   public final ChartElement border;
   /** The border line again (overlay), as the grid line code reads it. */
   public final ChartElement overflow;
   /**
    * Set by the first releaseResources call; later calls do nothing.
    */
   public boolean disposed;
   /**
    * While true, getStyle looks the colour up on each call; setStyle clears it, and no method of
    * this class sets it back to true.
    */
   public boolean useDynamicStyle;
   public Color2 style;
   /**
    * left, top, width and height are in units where 4000 spans the host's drawable width or
    * height; the scaled methods convert them to pixels.
    */
   public int left;
   public int top;
   public int width;
   public int height;

   /**
    * p_element becomes owner, which type 12 code casts to ShapeNode3 or Cell3. background is the
    * same object as frame, and border and overflow are the same object as overlay, so changes
    * through one name show through the others.
    */
   public ComponentLayout(ConstraintContainer p_owner, Object p_element, int type, int p_type2) {
      this.bounds = app.graphics.Rect2.create();
      this.originalBounds = app.graphics.Rect2.create();
      this.autoLeft = true;
      this.autoTop = true;
      this.defaultSize = true;
      this.clipped = true;
      this.owner = null;
      this.autoBounds = true;
      this.reversed = true;
      this.disposed = false;
      this.host = p_owner;
      this.left = 0;
      this.top = 0;
      this.width = 0;
      this.height = 0;
      this.frame = new StyleFill(p_owner, p_element, type);
      this.overlay = new ChartElement(p_owner, p_type2);
      this.background = this.frame;
      this.border = this.overlay;
      this.overflow = this.overlay;
      this.useDynamicStyle = true;
      // Stored, but getStyle ignores it until setStyle or a font build clears useDynamicStyle.
      this.style = p_owner.contentHandler.theme.getColor("dk1");
      this.bounds = app.graphics.Rect2.create();
      this.originalBounds = app.graphics.Rect2.create();
      this.owner = p_element;
      this.type = type;
      this.state = new StyleFlags();
   }

   /**
    * Only a true argument releases frame, and overlay is not released here. Because disposed is
    * set either way, a call with false, as finalize makes, stops a later call with true from
    * releasing the frame.
    */
   public void releaseResources(boolean p_releaseFrame) {
      if (!this.disposed) {
         if (p_releaseFrame) {
            if (this.frame != null) {
               this.frame.release(true);
            }
         }

         this.disposed = true;
      }
   }

   /**
    * Builds the font once and caches it. Type 0 gets a fixed 10-point plain font; type 8 gets the
    * layout font scaled by 1.2 with style bit 1 added; type 9 keeps the size and adds bit 1; other
    * types get a plain copy. A 10-point layout font gives 12 points for type 8.
    */
   public graphics.compat.Font resolveFont() {
      if (this.font != null) {
         return this.font;
      } else if (this.type == 0) {
         this.font = ChartConstants.createFont(10.0F, 0, "Calibri");
         return this.font;
      } else {
         graphics.compat.Font layoutFont = this.host.getLayoutBounds();
         graphics.compat.Font baseFont;
         switch (this.type) {
            case 8:
               baseFont = ChartConstants.createFont(layoutFont.getSize() * 1.2F, layoutFont.getStyle() | 1, layoutFont.family);
               break;
            case 9:
               baseFont = ChartConstants.createFont(layoutFont.getSize(), layoutFont.getStyle() | 1, layoutFont.family);
               break;
            default:
               baseFont = ChartConstants.createFont(layoutFont.getSize(), layoutFont.getStyle(), layoutFont.family);
         }

         this.font = baseFont;
         // Building the font on a host that is not the special type also fixes the text colour
         // from styleRef, which stops getStyle's dynamic lookup from then on.
         if (!this.host.isSpecialType()) {
            StyleThemeRef sourceRef = this.host.styleRef;
            Color2 color = sourceRef.getColor();
            this.setStyle(color);
         }

         return this.font;
      }
   }

   /**
    * Returns the box in units. With a drawable width of 800 and bounds.x 200, x becomes 4000 * 200
    * / 800 = 1000; adding 0.5 before truncating rounds the result.
    */
   public app.graphics.Rect2 computeBounds() {
      if (this.autoBounds || this.type == 1) {
         this.updateBounds();
         app.graphics.Rect2 scaled = new app.graphics.Rect2(this.bounds.x, this.bounds.y, this.bounds.width, this.bounds.height);
         // 14 is only a default that differs from 6; only type 12 reads the owner's subtype.
         int orientation = 14;
         if (this.type == 12) {
            orientation = this.owner instanceof ShapeNode3 ? ((ShapeNode3)this.owner).subtype : ((Cell3)this.owner).sheet.shape.subtype;
         }

         // orientation 6 takes each position from the other axis
         double originalX = scaled.x;
         if (this.type == 12 && orientation == 6) {
            scaled.x = (int)((double)this.getMaxExtent() * scaled.y / this.getBaseHeight() + 0.5D);
         } else {
            scaled.x = (int)((double)this.getMaxExtent() * scaled.x / this.getBaseWidth() + 0.5D);
         }

         // For orientation 6, y is computed from the saved pixel x, because scaled.x has already
         // been overwritten.
         if (this.type == 12) {
            if (orientation == 6) {
               scaled.y = (int)((double)this.getMaxExtent() * originalX / this.getBaseWidth() + 0.5D);
            } else {
               scaled.y = (int)((double)this.getMaxExtent() * scaled.y / this.getBaseHeight() + 0.5D);
            }
         } else {
            scaled.y = (int)((double)this.getMaxExtent() * scaled.y / this.getBaseHeight() + 0.5D);
         }

         scaled.width = (int)((double)scaled.width * (double)this.getMaxExtent() / (double)this.getBaseWidth() + 0.5D);
         scaled.height = (int)((double)scaled.height * (double)this.getMaxExtent() / (double)this.getBaseHeight() + 0.5D);
         return scaled;
      } else {
         // Outside automatic layout, the unit fields are returned as set, without the clamps of
         // getLeft or getWidth.
         return this.getRawBounds();
      }
   }

   /**
    * Uses the same pixel-to-unit conversion as computeBounds, but reads originalBounds directly,
    * with no updateBounds call and no type 12 axis swap.
    */
   public app.graphics.Rect2 computeOriginalBounds() {
      app.graphics.Rect2 scaled = new app.graphics.Rect2(this.originalBounds.x, this.originalBounds.y, this.originalBounds.width, this.originalBounds.height);
      scaled.x = (int)((double)this.getMaxExtent() * scaled.x / this.getBaseWidth() + 0.5D);
      scaled.y = (int)((double)this.getMaxExtent() * scaled.y / this.getBaseHeight() + 0.5D);
      scaled.width = (int)((double)this.getMaxExtent() * scaled.width / this.getBaseWidth() + 0.5D);
      scaled.height = (int)((double)this.getMaxExtent() * scaled.height / this.getBaseHeight() + 0.5D);
      return scaled;
   }

   /**
    * Rounds the canvas scale for the resolved font up to a whole number, so 13.2 gives 14.0;
    * resolving the font may also fix the text colour.
    */
   public float measureHeight() {
      graphics.compat.Font fontRef = this.resolveFont();
      return (float)((int)Math.ceil(this.host.canvas.delegate.getScale(fontRef)));
   }

   /**
    * Recomputes bounds first, so the result reflects the current settings and carries
    * updateBounds' side effects; a zero or negative width or height counts as empty.
    */
   public boolean isEmpty() {
      this.updateBounds();
      return this.bounds.width <= 0 || this.bounds.height <= 0;
   }

   /**
    * frame and overlay receive the same pixel rectangle, and neither is touched for an empty box.
    */
   public void applyBounds() {
      if (!this.isEmpty()) {
         this.frame.draw(new app.graphics.Rect3(this.bounds.x, this.bounds.y, this.bounds.width, this.bounds.height));
         this.overlay.addShape(new app.graphics.Rect3(this.bounds.x, this.bounds.y, this.bounds.width, this.bounds.height));
      }
   }

   /**
    * With left 3500 and width 800, the right edge 4300 passes 4000, so 500 is returned; getLeft
    * has already raised a negative left to 0.
    */
   public int getWidth() {
      if ((this.type == 1 || this.type == 10) && !this.defaultSize && this.getLeft() + this.width > 4000) {
         return 4000 - this.getLeft();
      } else {
         return this.width;
      }
   }

   /**
    * Pixel width of the host's drawable area for the scaled types, else 0. computeBounds divides
    * by it, and scaledWidth multiplies by it.
    */
   public int getBaseWidth() {
      return this.type != 1 && this.type != 16 && this.type != 12 && this.type != 13 && this.type != 8 && this.type != 9 && this.type != 10 ? 0 : (int) this.host.getDrawableBounds().width;
   }

   /**
    * Vertical form of the getWidth clamp: top 3900 and height 300 gives 100.
    */
   public int getHeight() {
      if ((this.type == 1 || this.type == 10) && !this.defaultSize && this.getTop() + this.height > 4000) {
         return 4000 - this.getTop();
      } else {
         return this.height;
      }
   }

   public int getBaseHeight() {
      return this.type != 1 && this.type != 16 && this.type != 12 && this.type != 13 && this.type != 8 && this.type != 9 && this.type != 10 ? 0 : (int) this.host.getDrawableBounds().height;
   }

   /**
    * A colour fixed by setStyle wins. Otherwise a special-type host tries the shared per-type
    * colour, and an empty result falls back to the theme's lt1 when host.number exceeds 40, else
    * dk1.
    */
   @Override
   public Color2 getStyle() {
      if (!this.useDynamicStyle) {
         return this.style;
      }

      if (this.host.isSpecialType()) {
         Color2 dynamicColor = this.resolveDynamicColor();
         if (!dynamicColor.empty) {
            return dynamicColor;
         }
      }

      return this.host.number > 40 ? this.host.contentHandler.theme.getColor("lt1") : this.host.contentHandler.theme.getColor("dk1");
   }

   /** The colour of the text, as the parts of a chart take it from its main panel (the chart's styleRef). */
   public final Color2 getColor() {
      return getStyle();
   }

   /** The colour of the text, as the axis labels take it from the chart's main panel. */
   public final Color2 getTextColor() {
      return getStyle();
   }

   /**
    * Each listed type keeps one SceneContext on the chart's shared data, created from the shared
    * source on first request and reused afterwards. Types 13 to 15 and unlisted types get an empty
    * colour, which getStyle treats as a miss.
    */
   private Color2 resolveDynamicColor() {
      if (!this.host.isSpecialType()) {
         return new Color2();
      } else {
         Chart owner = this.host.listener;
         Workbook context = owner.workbook.workbook;
         VersionSpec versionSpec = null;
         switch (this.type) {
            case 8: {
               SharedChartData styleType = owner.getSharedData();
               if (styleType.type8Context == null) {
                  styleType.type8Context = new SceneContext(styleType.source);
               }

               versionSpec = styleType.type8Context.spec;
               break;
            }
            case 9: {
               SharedChartData styleType = owner.getSharedData();
               if (styleType.type9Context == null) {
                  styleType.type9Context = new SceneContext(styleType.source);
               }

               versionSpec = styleType.type9Context.spec;
               break;
            }
            case 10: {
               SharedChartData styleType = owner.getSharedData();
               if (styleType.type10Context == null) {
                  styleType.type10Context = new SceneContext(styleType.source);
               }

               versionSpec = styleType.type10Context.spec;
               break;
            }
            case 11: {
               SharedChartData styleType = owner.getSharedData();
               if (styleType.type11Context == null) {
                  styleType.type11Context = new SceneContext(styleType.source);
               }

               versionSpec = styleType.type11Context.spec;
               break;
            }
            case 12: {
               SharedChartData styleType = owner.getSharedData();
               if (styleType.type12Context == null) {
                  styleType.type12Context = new SceneContext(styleType.source);
               }

               versionSpec = styleType.type12Context.spec;
               break;
            }
            case 13:
            case 14:
            case 15:
            default:
               return new Color2();
            case 16: {
               SharedChartData styleType = owner.getSharedData();
               if (styleType.type16Context == null) {
                  styleType.type16Context = new SceneContext(styleType.source);
               }

               versionSpec = styleType.type16Context.spec;
            }
         }

         // A null spec gives an empty colour; otherwise the label payload is cast to Colour and
         // resolved against the workbook and chart.
         return versionSpec == null ? new Color2() : ((Colour)versionSpec.label.payload).resolveWith(context, owner);
      }
   }

   /**
    * Order matters: the size is set first, so the later edge clamps use the new width and height;
    * then x is placed, then y.
    */
   public final void updateBounds() {
      this.bounds.x = this.originalBounds.x;
      this.bounds.y = this.originalBounds.y;
      this.bounds.width = this.originalBounds.width;
      this.bounds.height = this.originalBounds.height;
      int orientation = 14;
      if (this.type == 12) {
         orientation = this.owner instanceof ShapeNode3 ? ((ShapeNode3)this.owner).subtype : ((Cell3)this.owner).sheet.shape.subtype;
      }

      // Only types 10 and 12 take a manual size: 2000 units over an 800-pixel base becomes 400
      // pixels.
      if (!this.defaultSize) {
         if (this.type == 10) {
            int width = this.scaledWidth();
            int height = this.scaledHeight();
            this.bounds.width = width;
            this.bounds.height = height;
         } else if (this.type == 12) {
            int width = this.scaledWidth();
            int height = this.scaledHeight();
            this.bounds.width = width;
            this.bounds.height = height;
            // Type 12 also copies the pixel size into the owner's data series, so the owner must
            // be a Cell3 here.
            Cell3 ds = (Cell3)this.owner;
            ds.ensureDataSeries();
            ds.dataSeries.size.width = this.bounds.width;
            ds.dataSeries.size.height = this.bounds.height;
         }
      }

      if (!this.autoLeft) {
         // Clipped boxes, and all types other than 8, 9, 12 and 16, get an absolute x from
         // scaledLeft, pushed into 0 to host width minus box width. A box wider than the host ends
         // with a negative x, and type 1 keeps the original x.
         if ((this.type != 12 || this.clipped) && (this.type != 16 || this.clipped) && (this.type != 8 || this.clipped) && (this.type != 9 || this.clipped)) {
            if (this.type != 1) {
               int n = this.scaledLeft();
               this.bounds.x = n < 0 ? 0 : n;
               if (this.bounds.x + this.bounds.width > this.host.getWidth()) {
                  this.bounds.x = this.host.getWidth() - this.bounds.width;
               }
            }
         } else {
            // Unclipped boxes of those four types move from the original x by the scaled offset:
            // originalBounds.x 100 with scaledLeft 30 gives 130, or 70 for type 12 in orientation
            // 6 when not reversed.
            int n = (int) this.bounds.x;
            n = orientation != 6 || this.type != 12 || this.reversed ? n + this.scaledLeft() : n - this.scaledLeft();
            this.bounds.x = n < 0 ? 0 : n;
            if (this.bounds.x + this.bounds.width > this.host.getWidth()) {
               this.bounds.x = this.host.getWidth() - this.bounds.width;
            }

            // This marks the size as default again, so later updateBounds calls skip the manual
            // size for types 10 and 12.
            this.defaultSize = true;
         }
      }

      if (!this.autoTop) {
         // Vertical counterpart of the x logic, except that the offset is always added and
         // defaultSize is left unchanged.
         if ((this.type != 12 || this.clipped) && (this.type != 16 || this.clipped) && (this.type != 8 || this.clipped) && (this.type != 9 || this.clipped)) {
            if (this.type != 1) {
               int n = this.scaledTop();
               this.bounds.y = n < 0 ? 0 : n;
               if (this.bounds.y + this.bounds.height > this.host.getHeight()) {
                  this.bounds.y = this.host.getHeight() - this.bounds.height;
               }
            }
         } else {
            int n = (int) this.bounds.y + this.scaledTop();
            this.bounds.y = n < 0 ? 0 : n;
            if (this.bounds.y + this.bounds.height > this.host.getHeight()) {
               this.bounds.y = this.host.getHeight() - this.bounds.height;
            }
         }
      }
   }

   /**
    * Builds and caches the font as resolveFont does, including fixing the colour. When either side
    * flag in state is on, each call returns a new font at 70 percent size, so 10 points gives 7,
    * while the cached font keeps its size.
    */
   @Override
   public graphics.compat.Font getDisplayFont() {
      if (this.font == null) {
         if (this.type == 0) {
            this.font = ChartConstants.createFont(10.0F, 0, "Calibri");
         } else {
            final graphics.compat.Font layoutFont = this.host.getLayoutBounds();
            switch (this.type) {
               case 8:
                  this.font = ChartConstants.createFont(layoutFont.getSize() * 1.2F, layoutFont.getStyle() | 1, layoutFont.family);
                  break;
               case 9:
                  this.font = ChartConstants.createFont(layoutFont.getSize(), layoutFont.getStyle() | 1, layoutFont.family);
                  break;
               default:
                  this.font = ChartConstants.createFont(layoutFont.getSize(), layoutFont.getStyle(), layoutFont.family);
            }

            if (!this.host.isSpecialType()) {
               StyleThemeRef sourceRef = this.host.styleRef;
               Color2 color = sourceRef.getColor();
               this.setStyle(color);
            }
         }
      }

      return !this.state.rightOn && !this.state.leftOn ? this.font : new graphics.compat.Font(this.font.family, this.font.getSize() * 0.7F, this.font.getStyle());
   }

   @Override
   public StyleFlags getState() {
      return this.state;
   }

   /**
    * Copies the unit fields without the clamps that getLeft, getTop, getWidth and getHeight apply.
    */
   public app.graphics.Rect2 getRawBounds() {
      return new app.graphics.Rect2(this.left, this.top, this.width, this.height);
   }

   public StyleFill getStyleFill() {
      return this.frame;
   }

   /**
    * From here on, getStyle returns this colour as stored.
    */
   @Override
   public void setStyle(Color2 color) {
      this.useDynamicStyle = false;
      this.style = color;
   }

   public boolean isDefaultSize() {
      return this.defaultSize;
   }

   @Override
   public boolean isAutoLeft() {
      return this.autoLeft;
   }

   @Override
   public void setDefaultSize(boolean isDefault) {
      this.defaultSize = isDefault;
   }

   /**
    * Unit-to-pixel conversion, the inverse of computeBounds: a width of 2000 with base width 800
    * gives 2000 * 800 / 4000 = 400. It reads the clamped getWidth.
    */
   public int scaledWidth() {
      return (int)((double)((float)this.getWidth() * this.getBaseWidth() / this.getMaxExtent()) + 0.5D);
   }

   @Override
   public void setFont(graphics.compat.Font font) {
      this.font = font;
   }

   public ChartElement getOverlay() {
      return this.overlay;
   }

   public int scaledHeight() {
      return (int)((double)((float)this.getHeight() * this.getBaseHeight() / this.getMaxExtent()) + 0.5D);
   }

   /**
    * Converts the clamped left to pixels: left 1000 over a base of 800 gives 200.
    */
   public int scaledLeft() {
      return (int)((double)((float)this.getLeft() * this.getBaseWidth() / this.getMaxExtent()) + 0.5D);
   }

   /**
    * A manual width or height clears defaultSize, so updateBounds applies it.
    */
   @Override
   public void setWidth(int width) {
      this.width = width;
      this.defaultSize = false;
   }

   public int scaledTop() {
      return (int)((double)((float)this.getTop() * this.getBaseHeight() / this.getMaxExtent()) + 0.5D);
   }

   @Override
   public void setHeight(int height) {
      this.height = height;
      this.defaultSize = false;
   }

   /**
    * Passes false, so collection never releases frame, but it still marks the box disposed.
    */
   @Override
   public void finalize() {
      this.releaseResources(false);
   }

   /**
    * Types 1 and 10 never return a negative left; other types return it as set.
    */
   public int getLeft() {
      if (this.type != 1 && this.type != 10) {
         return this.left;
      } else {
         return this.left < 0 ? 0 : this.left;
      }
   }

   /**
    * Setting left or top turns off the matching automatic flag, which is what makes updateBounds
    * apply the value.
    */
   @Override
   public void setLeft(int left) {
      this.left = left;
      this.autoLeft = false;
   }

   @Override
   public void setTop(int top) {
      this.top = top;
      this.autoTop = false;
   }

   /**
    * true turns automatic layout off, so computeBounds returns the raw unit fields for every type
    * except 1.
    */
   @Override
   public void disableAutoBounds(boolean disable) {
      this.autoBounds = !disable;
   }

   @Override
   public void setClipped(boolean clipped) {
      this.clipped = clipped;
   }

   public int getTop() {
      if (this.type != 1 && this.type != 10) {
         return this.top;
      } else {
         return this.top < 0 ? 0 : this.top;
      }
   }

   @Override
   public void setAutoLeft(boolean isAuto) {
      this.autoLeft = isAuto;
   }

   @Override
   public StyleFillApi getFrame() {
      return this.frame;
   }

   /**
    * Releases frame as well, unless the box is already disposed.
    */
   @Override
   public void finish() {
      this.releaseResources(true);
   }

   @Override
   public void setAutoTop(boolean isAuto) {
      this.autoTop = isAuto;
   }

   @Override
   public ChartElementApi getScroller() {
      return this.overlay;
   }

   /**
    * The unit size that maps onto the drawable area for the scaled types.
    */
   public int getMaxExtent() {
      return this.type != 1 && this.type != 16 && this.type != 12 && this.type != 13 && this.type != 8 && this.type != 9 && this.type != 10 ? 0 : 4000;
   }

    /** The name a data label releases its text frame with. */
    public final void setFrozen(boolean all) {
        releaseResources(all);
    }

    /** The name a legend releases its view with. */
    public final void dispose(boolean all) {
        releaseResources(all);
    }

    /** The name a series releases its text parts with. */
    public final void setTransform(boolean all) {
        releaseResources(all);
    }

    /** The name the owning chart parts release this with: runs once; {@code all} releases what it holds. */
    public final void release(boolean all) {
        releaseResources(all);
    }

    // the names the chart's own code uses for these
    public void setColor(Color2 color) {
        setStyle(color);
    }

    public final void update() {
        updateBounds();
    }

    public graphics.compat.Font getFont() {
        return resolveFont();
    }

   /** The panel is placed by the chart's automatic layout, not by a manual one. */
   public boolean isAutomatic() {
      return this.autoBounds;
   }

   /** Labels may take room from the panel: only an automatically placed panel gives way. */
   public boolean allowsShrink() {
      return isAutomatic();
   }

   /** The place a layout pass found for the box (a pie label's best fit); updateLayout starts from it. */
   public app.graphics.Rect2 layoutBounds;
   /** Where the box stands after updateLayout: the found place moved by the box's own offsets. */
   public app.drawing.Location location;

   /** Brings the bounds up to date with the box's settings. */
   public final void refresh() {
      this.updateBounds();
   }

   /** Drops the font made for the box, so the next use makes it from the chart's current font. */
   public final void clearState() {
      // On a host that is not the special type, the next font build also calls setStyle again,
      // refreshing the fixed colour from styleRef.
      this.font = null;
   }

   /** Takes layoutBounds as the box's original bounds, applies its offsets and size (updateBounds) and sets location. */
   public final void updateLayout() {
      // layoutBounds is copied into a new Rect2 so the layout pass's rectangle is not shared; with
      // no layout result, the previous originalBounds is kept.
      if (this.layoutBounds != null) {
         this.originalBounds = new app.graphics.Rect2(this.layoutBounds.x, this.layoutBounds.y, this.layoutBounds.width, this.layoutBounds.height);
      }
      this.updateBounds();
      // location takes the pixel bounds after offsets and clamps have been applied.
      this.location = new app.drawing.Location(this.bounds.x, this.bounds.y, this.bounds.width, this.bounds.height);
   }
}
