/*
 * A label shape that measures styled text when it is built and draws it as a text label. The
 * constructor stores the measured width and height. measureLabel derives them from a font
 * annotation built by buildTextStyle, and draw appends a label at the given origin to the first
 * operation list.
 */
package app.layout;

import app.pdf.render.Annotation;
import app.graphics.Point2;
import app.graphics.SizeF2;
import graphics.compat.Font;
import app.pdf.render.FontEntry;
import app.pdf.render.PathOperation;
import app.pdf.render.TextLabel;

public final class TextLabelShape extends LabelShapeBase {
   public final StyledText labelSource;

   public TextLabelShape(StyledText source) {
      this.labelSource = source;
      SizeF2 size;
      if ("\n".equals(source.text)) {
         // a line break keeps the height of a text line but takes no width
         source.text = "I";
         size = this.measureLabel(source);
         // The text is restored to empty, so draw later appends nothing for the line break.
         source.text = "";
         size.width = 0.0F;
      } else {
         size = this.measureLabel(source);
      }

      this.height = size.height;
      this.width = size.width;
   }

   @Override
   public final void draw(PathOperation[] operations, app.graphics.Point3 origin) {
      float x = origin.x;
      float y = origin.y;
      StyledText source = this.labelSource;
      Annotation font = buildTextStyle(source);
      // Empty text draws nothing. The color takes the style's RGB with full alpha.
      if (source.text.length() > 0) {
         Color2 color = Color2.fromArgb(255, source.style.getRgbColor().getRed() & 255, source.style.getRgbColor().getGreen() & 255, (byte)(source.style.getRgbColor().argb & 255) & 255);
         // Carriage returns become spaces, and the change is written back into the source text.
         source.text = source.text.replace('\r', ' ');
         TextLabel label = new TextLabel(font, color, new Point2(x, y), source.text, source.style.isBold(), source.style.isItalic());
         label.mode = source.style.getAlignment();
         operations[0].append(label);
      }
   }

   /**
    * Also sets lineHeight as a side effect. Height is the font's line height in points.
    */
   public final SizeF2 measureLabel(StyledText source) {
      Annotation font = buildTextStyle(source);
      Color2 color = Color2.black();
      Point2 origin = new Point2(0.0F, 0.0F);
      String text = source.text;
      boolean bold = source.style.isBold();
      boolean italic = source.style.isItalic();
      this.lineHeight = (new TextLabel(font, color, origin, text, bold, italic)).style.lineSpacing;
      // Width is measured at the style's own size, and height is the annotation's height.
      float width = font.font.measureWidth(source.text, (float)source.style.getSize());
      return new SizeF2(width, font.getHeight());
   }

   public static Annotation buildTextStyle(StyledText source) {
      // Sizes below 1 are raised to 1.
      float size = Math.max(1.0F, (float)source.style.getSize());
      Color2.withAlpha(255, source.style.getRgbColor());
      // Flag bits: underline 1, strikeout 2, non-default alignment 4 and outline 8. Underlined,
      // struck-out text gives 3.
      int flags = 0;
      if (source.style.isUnderline()) {
         flags |= 1;
      }

      if (source.style.isStrikeout()) {
         flags |= 2;
      }

      if (source.style.isOutline()) {
         flags |= 8;
      }

      if (source.style.getAlignment() != 0) {
         flags |= 4;
      }

      return Annotation.create(size, flags, source.style.getFontName());
   }
}
