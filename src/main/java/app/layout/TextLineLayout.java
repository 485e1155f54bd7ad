package app.layout;

import app.pdf.render.Annotation;
import app.text.StringUtil;
import app.drawing.Matrix2;
import app.graphics.Point2;
import graphics.compat.Font;
import app.pdf.render.FontEntry;
import app.pdf.render.FontManager;
import app.pdf.render.IntPair;
import app.pdf.render.PathOperation;
import app.pdf.render.SurrogatePairs;
import app.pdf.render.TextLabel;
import app.units.Scaler;
import app.util.ListUtil;
import com.google.android.gms.internal.ads.gk1;
import com.google.android.gms.internal.ads.zi;

import java.util.ArrayList;

public final class TextLineLayout extends LayoutUtil2 {
   @Override
   public final void alignLines(LineState state) {
      this.textWidth += state.indent;
      float rectWidthPt = this.boxHeight * 72.0F / dpi;
      float extraSpacing = 0.0F;
      if (this.verticalAlignment == 6 && this.textHeight < rectWidthPt) {
         if (lines.size() > 1) {
            extraSpacing = (rectWidthPt - this.textHeight) / (float)(lines.size() - 1);
         }

         this.textHeight = rectWidthPt;
      }

      float cursorY = this.textHeight;

      for (int i = 0; i < lines.size(); i++) {
         TextWidthCalculator line = (TextWidthCalculator)lines.get(i);
         cursorY -= line.height;
         line.offsetY = cursorY;
         cursorY -= extraSpacing;
         switch (this.alignment) {
            case 0:
               line.width = this.leftAnchored ? -this.textWidth : -line.offsetX - state.indent;
               break;
            case 1:
            case 2:
               line.width = (-this.textWidth + (this.textWidth - line.offsetX) / 2.0F);
               break;
            case 3:
               this.textWidth = this.boxWidth * 72.0F / dpi;
               line.width = -this.textWidth;
               if (line.items.size() >= 2) {
                  line.lastWidth = (this.textWidth - line.offsetX) / (float)(line.items.size() - 1);
               } else if (line.items.size() == 1) {
                  line.width = (-this.textWidth + (this.textWidth - line.offsetX) / 2.0F);
               }
               break;
            case 6:
               this.textWidth = this.boxWidth * 72.0F / dpi;
               line.width = -this.textWidth;
               if (line.items.size() >= 2 && !line.visible) {
                  line.lastWidth = (this.textWidth - line.offsetX) / (float)(line.items.size() - 1);
               }

               if (line.lastWidth >= 0.0F && i == lines.size() - 1) {
                  line.lastWidth = 0.0F;
               }
               break;
            default:
               line.width = -this.textWidth + state.indent;
         }
      }
   }

   public TextLineLayout(LineState state, float pageWidth, float rectWidth, float zoom, double[] cm) {
      super(state, pageWidth, rectWidth, zoom, cm);
   }

   @Override
   public final void collectLineMetrics() {
      for (TextWidthCalculator line : (ArrayList<TextWidthCalculator>)lines) {
         if (this.textWidth < line.offsetX) {
            this.textWidth = line.offsetX;
         }

         this.textHeight += line.height;
      }
   }

   @Override
   public final void drawText(PathOperation dest) {
      float lastJustifyCompensation = 0.0F;

      for (int i = 0; i < lines.size(); i++) {
         TextWidthCalculator line = (TextWidthCalculator)lines.get(i);
         int wordIndex = 0;

         for (LayoutBox segment : (ArrayList<LayoutBox>)line.items) {
            if (segment != null) {
               StyledText seg = segment.owner;
               if (seg.spacing == 1) {
                  float targetWidthPt = this.boxWidth / dpi * 72.0F;
                  float lineStartX = targetWidthPt - this.textWidth;
                  lastJustifyCompensation = lineStartX < 0.0F ? 0.0F : lineStartX;

                  if (this.textWidth < targetWidthPt) {
                     this.textWidth = targetWidthPt;
                  }
               }

               Color2 textColor = Color2.fromInt(seg.style.getColor().rgb);
               int baseSize = seg.style.getFontStyle();
               String content = seg.text.replace('\r', ' ');
               seg.text = content;
               if (content.length() != 0) {
                  float fontSize = Math.max(0.1F, Scaler.scale(seg.style.getFontSize(), zoom));
                  if (seg.style.isSubscript() || seg.style.isSuperscript()) {
                     fontSize *= scriptScale;
                  }

                  Annotation font = Annotation.create(fontSize, baseSize, seg.style.getFontName());
                  Point2 textPos = new Point2(
                     gk1.centred(line.height, segment.right, 2.0F, line.offsetY),
                     line.width + segment.top + lastJustifyCompensation + (float)wordIndex * line.lastWidth - segment.padding
                  );
                  TextLabel ferri = new TextLabel(
                     font, textColor, textPos, content, seg.style.isSuperscript(), seg.style.isSubscript()
                  );
                  PathOperation rot = null;
                  // in vertical text a single matching character is drawn rotated by 90 degrees
                  if (this.lineState.format.rotation == 255
                     && ferri.text.length() == 1
                     && zi.isTurnedInVerticalText(ferri.text.charAt(0))) {
                     app.graphics.Point3 origin = ferri.position;
                     float adjX = androidx.appcompat.widget.a_2.centred(segment.bottom, segment.right, 2.0F, origin.x);
                     float adjY = origin.y + segment.padding - segment.bottom / 2.0F - segment.right / 2.0F;
                     rot = new PathOperation();
                     rot.path = new Matrix2(1.0F, 0.0F, 0.0F, 1.0F, adjX, adjY);
                     rot.path.transform.rotate(90.0F, 0.0, 0.0);
                     ferri.position = new Point2(0.0F, -segment.padding);
                     rot.add(ferri);
                  }

                  ferri.mode = seg.style.getUnderline();
                  if (seg.spacing != 4) {
                     if (rot != null) {
                        dest.add(rot);
                     } else {
                        dest.add(ferri);
                     }
                  }

                  wordIndex++;
               }
            }
         }
      }
   }

   @Override
   public final void wrapText(double[] cm) {
      while (true) {
         LineState state = this.lineState;
         if (state.runs.size() <= 0) {
            return;
         }

         boolean isFirstLine = lines.size() == 0;
         boolean[] hasForceBreak = this.breakFlags;
         boolean isRTL = state.format.isWrapText() || state.format.horizontalAlignment() == 6 || state.format.verticalAlignment() == 6;
         float containerWidth = this.boxHeight;
         float lineHeight = this.zoom;
         float lineStartX = state.indent * dpi / 72.0F;
         float measure = this.boxWidth - lineStartX;
         LabelMeasurer layout = new LabelMeasurer(isFirstLine, hasForceBreak, containerWidth, measure, state, lineHeight, cm);
         ArrayList<StyledText> combinations = state.runs;
         TextStyle3 lastStyle = state.format.defaultStyle();
         float trailingWidth;
         if (isRTL) {
            // measure the runs character by character until the line is full or a forced break is met
            int i = -1;
            int nLastSpace = -1;
            float charWidth = 0.0F;
            boolean didWrap = false;
            float myWidth = 0.0F;
            TextStyle3 lastTextStyle = null;
            FontEntry f = null;

            scan:
            for (int e = 0; e < combinations.size(); e++) {
               StyledText s = combinations.get(e);
               hasForceBreak[0] = false;
               i++;
               if (s.style == null) {
                  s.style = lastStyle;
               }

               if (f == null || lastTextStyle == null || s.style != lastTextStyle) {
                  FontManager fonts = FontCache.get();
                  f = fonts.getEntry(s.style.getFontStyle(), s.style.getFontName());
                  float fontScale = layout.measureFont(f, s);
                  charWidth = (float)layout.matrix[1] * fontScale;
                  lastTextStyle = s.style;
               }

               if (s.spacing == 16) {
                  hasForceBreak[0] = true;
                  if (nLastSpace > -1) {
                     ListUtil.removeRange(combinations, nLastSpace, i - nLastSpace);
                     i = nLastSpace;
                  }
                  didWrap = true;
                  break;
               }

               s.text = StringUtil.replace(s.text, "\u0000", "");
               IntPair[] codePoints = SurrogatePairs.INSTANCE.splitCodePoints(s.text);

               for (int j = 0; j < codePoints.length; j++) {
                  if (codePoints[j].first == 32) {
                     if (nLastSpace == -1) {
                        nLastSpace = i;
                     }
                  } else {
                     nLastSpace = -1;
                  }

                  myWidth += charWidth;
                  if (myWidth - 1.0E-4F > layout.maxWidth) {
                     if (i == 0) {
                        i++;
                     }
                     didWrap = true;
                     break scan;
                  }
               }
            }

            int len = i;
            if (didWrap) {
               myWidth = 0.0F;

               for (int ix = 0; ix < len; ix++) {
                  StyledText mergedStyle = combinations.get(0);
                  if (mergedStyle.text != null && mergedStyle.text.length() > 0) {
                     float[] ref = new float[]{myWidth};
                     layout.measureSegment(mergedStyle, ref);
                     myWidth = ref[0];
                  }

                  combinations.remove(0);
               }

               StyledText mergedStyle = combinations.isEmpty() ? null : combinations.get(0);
               if (mergedStyle != null && (mergedStyle.text == null || mergedStyle.text.length() == 0)) {
                  combinations.remove(0);
               }
            } else {
               myWidth = 0.0F;

               for (int ixx = 0; ixx < combinations.size(); ixx++) {
                  StyledText mergedStyle = combinations.get(ixx);
                  if (mergedStyle.text != null && mergedStyle.text.length() > 0 || state.includeEmpty) {
                     if (mergedStyle.style == null) {
                        mergedStyle.style = lastStyle;
                     }

                     float[] ref = new float[]{myWidth};
                     layout.measureSegment(mergedStyle, ref);
                     myWidth = ref[0];
                  }
               }

               ListUtil.removeRange(combinations, 0, combinations.size());
            }

            trailingWidth = myWidth;
         } else {
            float myWidth = 0.0F;

            for (int ixx = 0; ixx < combinations.size(); ixx++) {
               StyledText mergedStyle = combinations.get(ixx);
               if (mergedStyle.text != null && mergedStyle.text.length() > 0 || state.includeEmpty) {
                  if (mergedStyle.style == null) {
                     mergedStyle.style = lastStyle;
                  }

                  mergedStyle.text = StringUtil.replace(mergedStyle.text, "\u0000", "");
                  float[] ref = new float[]{myWidth};
                  layout.measureSegment(mergedStyle, ref);
                  myWidth = ref[0];
               }
            }

            ListUtil.removeRange(combinations, 0, combinations.size());
            trailingWidth = myWidth;
         }

         layout.offsetX = trailingWidth;
         layout.visible = hasForceBreak[0];
         ListUtil.append(layout, lines);
      }
   }

   // The layout base's steps, done by this layout's own.
   @Override
   public final void layoutRows(double[] heights) {
      wrapText(heights);
   }

   @Override
   public final void measure() {
      collectLineMetrics();
   }

   @Override
   public final void applyLayout(LineState state) {
      alignLines(state);
   }

   @Override
   public final void onStyleApplied(PathOperation operation) {
      drawText(operation);
   }
}
