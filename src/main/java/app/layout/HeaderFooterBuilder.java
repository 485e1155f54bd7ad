/*
 * Lays out and draws the left, centre and right header or footer texts of one page.
 * buildHeaderFooter picks a text set from sectionProps and hands each non-empty part to layoutText
 * with an alignment code. layoutText parses the text with a TextLayoutBuilder2 into a new
 * ChartLayout, which it keeps as currentBlock. It then places each laid-out line and draws the
 * line's runs one after another.
 */
package app.layout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.graphics.Point2;
import app.graphics.Rect2;
import app.pdf.render.ElementVisitor;
import app.pdf.render.PathOperation;
import app.text.FontTypes;

public final class HeaderFooterBuilder {
   /**
    * The constructor does not set sectionProps; it must be assigned before buildHeaderFooter,
    * which reads it at once.
    */
   public TextFormat sectionProps;
   public Worksheet lastParagraph;
   /**
    * True selects the header texts in buildHeaderFooter and vertical code 9 in layoutText; false
    * selects the footer texts and code 0.
    */
   public boolean useEvenPages;
   public ChartLayout currentBlock;
   public final ElementVisitor fontRegistry;
   public final PercentData settings;
   public final Workbook document;
   /**
    * Passed to every TextLayoutBuilder2 this object creates, so its entries carry across calls and
    * pages.
    */
   public final HashMap styles;
   public final ChartSource fontProvider;
   public final double pageWidth;
   public final double pageHeight;

   public final void layoutText(String text, int alignment, int pageNumber, int pageCount, Section section) {
      final int verticalAlign;
      if(this.useEvenPages) {
         verticalAlign = 9;
      } else {
         verticalAlign = 0;
      }

      ChartLayout block = this.currentBlock = new ChartLayout(this.fontProvider, this.settings, this.sectionProps, alignment, verticalAlign, this.pageWidth, this.pageHeight, this.fontRegistry);
      TextLayoutBuilder2 builder = new TextLayoutBuilder2(block, this.document.sheetList.getSheet(section.id), this.styles, pageNumber, pageCount, this.pageWidth);
      // A one-element array lets parse replace the text with the part it has not consumed; the
      // loop runs while text remains and parse keeps returning 1.
      String[] remaining = new String[]{text};
      builder.wrapped = FontTypes.isRightToLeft(text);
      int result = 1;
      parse: {
         try {
            while(remaining[0].length() > 0 && result == 1) {
               result = builder.parser.parse(remaining);
            }
         } catch (Exception e) {
            // a part that cannot be parsed ends the layout of this text
            break parse;
         }

         // Lays out any text still pending; this is skipped when parsing threw, because break
         // parse jumps past it.
         if(builder.pending.length() > 0) {
            builder.flush();
         }
      }

      // A return of -1 from parse marks an unsupported header or footer, reported with code 19.
      if(result == -1) {
         throw new ErrorCodeException("Such header or footer is not supported yet!", 19);
      } else {
         ChartLayout layout = this.currentBlock;
         Rect2 bounds = layout.bounds;
         float x = 0.0F;
         float y;
         // startCol sets the first line's y: 0 puts it cellSize.height above bounds.y plus
         // bounds.height (y 10, height 50 and a cell height of 12 give 48), 9 starts it at
         // bounds.y, and any other value starts it at 0.
         if(layout.startCol != 0) {
            if(layout.startCol != 9) {
               y = 0.0F;
            } else {
               y = bounds.y;
            }
         } else {
            y = bounds.y + bounds.height - layout.cellSize.height;
         }

         for(Extent line : (ArrayList<Extent>)layout.items) {
            // startRow sets each line's x: 1 centres the line (x 20, width 200 and a 60-wide line
            // give 90), 7 starts it at bounds.x, 8 ends it at the right edge, and any other code
            // keeps the previous line's x, which starts at 0.
            if(layout.startRow != 1) {
               if(layout.startRow != 7) {
                  if(layout.startRow == 8) {
                     x = bounds.x + bounds.width - line.total;
                  }
               } else {
                  x = bounds.x;
               }
            } else {
               x = bounds.width / 2.0F - line.total / 2.0F + bounds.x;
            }

            // draw may replace the theme through this one-element array; the result is stored back
            // so that the next line starts from it.
            PathOperation[] operation = new PathOperation[]{layout.theme};
            Iterator iterator = line.values.iterator();
            float runX = x;
            while(iterator.hasNext()) {
               LabelShapeBase run = (LabelShapeBase)iterator.next();
               // Runs sit side by side from x, each lowered by the line's maxC; y then grows by
               // the line's maxA.
               float runY = line.maxC + y;
               run.draw(operation, new Point2(runX, runY));
               runX += run.width;
            }

            layout.theme = operation[0];
            y += line.maxA;
         }

      }
   }

   public HeaderFooterBuilder(Workbook document, ChartSource fontProvider, double pageWidth, double pageHeight, ElementVisitor fontRegistry, PercentData settings) {
      this.fontRegistry = fontRegistry;
      this.settings = settings;
      this.document = document;
      this.styles = new HashMap();
      this.fontProvider = fontProvider;
      this.pageWidth = pageWidth;
      this.pageHeight = pageHeight;
   }

   public final void buildHeaderFooter(int pageNumber, int pageCount, Section section) {
      String left;
      String center;
      String right;
      // On page 1 the first-page set wins when present; otherwise an even-numbered page uses the
      // even set when present, and every other page uses the default set. Indices 0, 1 and 2 give
      // left, centre and right.
      if(this.sectionProps.hasFirstPage() && pageNumber == 1) {
         if(this.useEvenPages) {
            left = this.sectionProps.getFirstHeader(0);
            center = this.sectionProps.getFirstHeader(1);
            right = this.sectionProps.getFirstHeader(2);
         } else {
            left = this.sectionProps.getFirstFooter(0);
            center = this.sectionProps.getFirstFooter(1);
            right = this.sectionProps.getFirstFooter(2);
         }
      } else if(this.sectionProps.hasEvenPages() && pageNumber % 2 == 0) {
         if(this.useEvenPages) {
            left = this.sectionProps.getEvenHeader(0);
            center = this.sectionProps.getEvenHeader(1);
            right = this.sectionProps.getEvenHeader(2);
         } else {
            left = this.sectionProps.getEvenFooter(0);
            center = this.sectionProps.getEvenFooter(1);
            right = this.sectionProps.getEvenFooter(2);
         }
      } else if(this.useEvenPages) {
         left = this.sectionProps.getHeader(0);
         center = this.sectionProps.getHeader(1);
         right = this.sectionProps.getHeader(2);
      } else {
         left = this.sectionProps.getFooter(0);
         center = this.sectionProps.getFooter(1);
         right = this.sectionProps.getFooter(2);
      }

      // Null or empty parts are skipped; left, centre and right each get their own layout pass,
      // with alignment 7, 1 or 8.
      if(left != null && left.length() >= 1) {
         this.layoutText(left, 7, pageNumber, pageCount, section);
      }

      if(center != null && center.length() >= 1) {
         this.layoutText(center, 1, pageNumber, pageCount, section);
      }

      if(right != null && right.length() >= 1) {
         this.layoutText(right, 8, pageNumber, pageCount, section);
      }
   }
}
