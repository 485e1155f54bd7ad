package app.layout;

import app.text.FontTypes;
import app.text.StringUtil;

/**
 * Holds two measurers: current, built from the workbook's active format, and resolved, built from
 * this cell's own style. Callers treat the viewport as ready once both describe the same font.
 */
public final class ViewportCache extends ViewportBase {
   public final Worksheet2 owner;
   public final int startIndex;
   public final int endIndex;
   public final CellFormat2 source;
   public final boolean forward;
   /**
    * A negative value means not yet measured. measureLength fills it on first call and keeps it
    * after that.
    */
   public double cachedLength = -1.0D;

   @Override
   public final void refresh() {
      TextMeasurer2 measurer;
      // Forward viewports always measure with the active-format measurer and ignore the source
      // style.
      if (this.forward) {
         if (this.current == null) {
            this.resetRange();
         }

         measurer = this.current;
      } else {
         CellFormat2 activeFormat = this.owner.workbook.workbook.settings.activeFormat();
         TextStyle3 activeStyle = activeFormat.getStyle();
         TextStyle3 style = this.source.font;
         if (style == null) {
            CellFormat2 fallback = this.source.getFallback();
            if (fallback == null || fallback == activeFormat || (style = fallback.font) == null) {
               // No own style to compare with: use the measurer of the active style
               if (this.current == null) {
                  this.resetRange();
               }

               this.resolved = this.current;
               this.publish();
               return;
            }
         }

         // A different face or flags cannot share a font, so each measurer resolves its own.
         if (style.getStyleFlags() != activeStyle.getStyleFlags() || !StringUtil.equalsSafe(style.getFontName(), activeStyle.fontName)) {
            if (this.current == null) {
               this.current = new TextMeasurer2(activeStyle.fontName, activeStyle.getSize(), activeStyle.getStyleFlags(), true, null);
               this.notifyChanged();
            }

            measurer = new TextMeasurer2(style.getFontName(), style.getSize(), style.getStyleFlags(), true, null);
         } else if (style.getSize() != activeStyle.getSize()) {
            this.current = new TextMeasurer2(activeStyle.fontName, activeStyle.getSize(), activeStyle.getStyleFlags(), FontTypes.resolveFont(activeStyle.fontName, activeStyle.getStyleFlags()));
            this.notifyChanged();
            measurer = new TextMeasurer2(style.getFontName(), style.getSize(), style.getStyleFlags(), this.current.font);
         } else {
            if (this.current == null) {
               this.resetRange();
            }

            measurer = this.current;
         }
      }

      this.resolved = measurer;
      this.publish();
   }

   @Override
   public final void resetRange() {
      TextStyle3 style = this.owner.workbook.workbook.settings.activeFormat().getStyle();
      TextMeasurer2 previous = this.resolved;
      // If resolved already matches the active face, reuse it, or reuse its font, instead of
      // resolving again.
      if (previous != null && previous.style == style.getStyleFlags() && StringUtil.equalsSafe(this.resolved.family, style.getFontName())) {
         if (this.resolved.size == style.getSize()) {
            this.current = this.resolved;
            this.notifyChanged();
            return;
         }

         // Same face at another size: reuse the already resolved font
         if (this.resolved.font != null) {
            this.current = new TextMeasurer2(style.getFontName(), style.getSize(), style.getStyleFlags(), this.resolved.font);
            this.notifyChanged();
            return;
         }
      }

      this.current = new TextMeasurer2(style.getFontName(), style.getSize(), style.getStyleFlags(), true, null);
      this.notifyChanged();
   }

   @Override
   public final double measureLength() {
      if (this.cachedLength < 0.0D) {
         Worksheet2 sheet = this.owner;
         MergedRange range = sheet.mergedRanges.lookup(sheet, this.startIndex, this.endIndex);
         double length;
         // Without a merged range, only the width of the end column counts.
         if (range == null) {
            length = sheet.getColumnWidthChars(this.endIndex);
         } else {
            MetricProvider rowModel = sheet.rowModel;
            // A merged range spans columnCount columns from area.x, inclusive. For example, x=3
            // and 2 columns gives getValue(3, 4).
            int first = range.area.x;
            length = rowModel.getValue(first, first + range.columnCount() - 1);
         }

         this.cachedLength = length;
      }

      return this.cachedLength;
   }

   @Override
   public final boolean isReady() {
      TextMeasurer2 measurer = this.current;
      // With no current measurer yet, this builds both measurers and returns false so the caller
      // checks again.
      if (measurer == null) {
         if (this.forward) {
            return true;
         }

         CellFormat2 activeFormat = this.owner.workbook.workbook.settings.activeFormat();
         TextStyle3 activeStyle = activeFormat.getStyle();
         TextStyle3 style = this.source.font;
         if (style == null) {
            CellFormat2 fallback = this.source.getFallback();
            if (fallback == null || fallback == activeFormat) {
               return true;
            }

            style = fallback.font;
            if (style == null) {
               return true;
            }
         }

         TextMeasurer2 target;
         if (style.getStyleFlags() == activeStyle.getStyleFlags() && StringUtil.equalsSafe(style.getFontName(), activeStyle.fontName)) {
            if (style.getSize() == activeStyle.getSize()) {
               return true;
            }

            this.current = new TextMeasurer2(activeStyle.fontName, activeStyle.getSize(), activeStyle.getStyleFlags(), FontTypes.resolveFont(activeStyle.fontName, activeStyle.getStyleFlags()));
            this.notifyChanged();
            target = new TextMeasurer2(style.getFontName(), style.getSize(), style.getStyleFlags(), this.current.font);
         } else {
            this.current = new TextMeasurer2(activeStyle.fontName, activeStyle.getSize(), activeStyle.getStyleFlags(), true, null);
            this.notifyChanged();
            target = new TextMeasurer2(style.getFontName(), style.getSize(), style.getStyleFlags(), true, null);
         }

         this.resolved = target;
         this.publish();
         return false;
      }

      if (this.resolved == null) {
         if (this.forward) {
            return true;
         }

         this.refresh();
      }

      TextMeasurer2 currentMeasurer = this.current;
      TextMeasurer2 resolvedMeasurer = this.resolved;
      // Different measurer objects still count as ready when size, flags and family all match.
      if (currentMeasurer != resolvedMeasurer) {
         if (currentMeasurer.size != resolvedMeasurer.size || currentMeasurer.style != resolvedMeasurer.style || !StringUtil.equalsSafe(currentMeasurer.family, resolvedMeasurer.family)) {
            return false;
         }
      }

      return true;
   }

   public ViewportCache(Worksheet2 owner, int startIndex, int endIndex, CellFormat2 source, boolean forward) {
      super(false);
      this.owner = owner;
      this.startIndex = startIndex;
      this.endIndex = endIndex;
      this.source = source;
      this.forward = forward;
   }

   @Override
   public final int typeCode(String value) {
      // A custom source reports 11 whatever the value.
      if (this.source.isCustom()) {
         return 11;
      }

      return super.typeCode(value);
   }
}
