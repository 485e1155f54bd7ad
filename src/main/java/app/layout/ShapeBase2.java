/*
 * Base drawing for a form widget placed at a point on a canvas. The constructor chooses a
 * transform from the element's kind, angle and its focused, pressed, checked and selected flags,
 * builds it with rotationMatrix, flipMatrix, textMatrix or buildMatrix, and applies it to the
 * canvas once. render then fills and strokes the outline from newPaint, draws the text through
 * drawText inside the element's insets, and marks the shape disposed. Subclasses supply an outline
 * by overriding newPaint, createPath or buildPath, and reshape the text box by overriding drawText
 * or setTextBounds.
 */
package app.layout;

import app.core.Disposable;
import app.drawing.GraphicsPath;
import app.drawing.Matrix2;
import app.graphics.Paint2;
import app.graphics.Rect2;
import app.graphics.Rect3;
import app.pdf.render.Brush;

public class ShapeBase2 implements Disposable {
   public boolean disposed;
   /**
    * Set by every matrix builder and by the centred rotation for kinds 13, 20, 32, 87 and 136;
    * drawTextIn reads it to decide whether the text gets its own rotation and flips.
    */
   public boolean transformed;
   public final AbstractCanvas canvas;
   public final FormWidget element;
   /** The element under the names some shapes read it by. */
   public final FormWidget owner;
   public final FormWidget widget;
   /**
    * All eight coordinates hold the constructor's x and y; originX and originY are the ones this
    * class reads.
    */
   public final float originX;
   public final float originY;
   public final float startX;
   public final float startY;
   public final float x;
   public final float y;
   public final float offsetX;
   public final float offsetY;
   /** Set while a Rect3 text box is passed on to a shape's Rect2 form (see drawText). */
   private boolean dispatching;

   public ShapeBase2(AbstractCanvas canvas, float x, float y, FormWidget element) {
      this.disposed = false;
      this.transformed = false;
      this.canvas = canvas;
      this.element = element;
      this.owner = element;
      this.widget = element;
      this.originX = x;
      this.originY = y;
      this.startX = x;
      this.startY = y;
      this.x = x;
      this.y = y;
      this.offsetX = x;
      this.offsetY = y;
      Matrix2 matrix = new Matrix2();
      // Each branch replaces the identity matrix only when its conditions hold, so an element that
      // matches none gets an identity transform and transformed stays false.
      switch(element.kind) {
      case 0:
         if(element.focused) {
            matrix = this.flipMatrix(element);
         } else if(element.checked || element.selected || element.angle != 0) {
            matrix = this.textMatrix(element);
         }
         break;
      case 1:
         // An unfocused kind 1 element at 180 is not rotated while selected; because focused is
         // already false here, pressed alone chooses rotationMatrix over buildMatrix.
         if(!element.focused) {
            if(element.angle > 0 && (element.angle != 180 || !element.selected)) {
               if(!element.focused && !element.pressed) {
                  matrix = this.buildMatrix(element);
               } else {
                  matrix = this.rotationMatrix(element.angle);
               }
            }
            break;
         }
         // a focused element is handled like kind 4
      case 4:
         if(!element.focused) {
            if(element.angle > 0) {
               if(element.pressed) {
                  matrix = this.rotationMatrix(element.angle);
                  break;
               } else {
                  matrix = this.buildMatrix(element);
                  break;
               }
            }
         } else {
            boolean checked = element.checked;
            matrix = this.flipMatrix(element);
            element.checked = checked;
         }
         break;
      case 13:
      case 20:
      case 32:
      case 87:
      case 136:
         // Unlike the other kinds, any non-zero angle rotates here, negative ones included, about
         // the centre of a box at the constructor's point; if the element's bounds have zero width
         // or height, its layout bounds give the box instead.
         if(element.angle != 0) {
            Rect2 bounds = new Rect2(x, y, element.getBounds().width, element.getBounds().height);
            if(element.getBounds().height == 0.0F || element.getBounds().width == 0.0F) {
               bounds = new Rect2(element.getLayoutBounds().x, element.getLayoutBounds().y, element.getLayoutBounds().width, element.getLayoutBounds().height);
            }

            float centerX = bounds.x + bounds.width / 2.0F;
            float centerY = bounds.y + bounds.height / 2.0F;
            matrix.translate(centerX, centerY);
            matrix.rotate(element.angle);
            matrix.translate(-centerX, -centerY);
            this.transformed = true;
         }
         break;
      case 33:
      case 34:
      case 35:
      case 36:
      case 37:
      case 38:
      case 39:
      case 40:
         if(element.focused) {
            matrix = this.flipMatrix(element);
         } else {
            matrix = this.textMatrix(element);
         }
         break;
      case 53:
         // Kinds 53 and 54 add 180 to the element's own angle, kind 53 when not selected and kind
         // 54 when selected, then rotate by the angle read back from the element; for example 30
         // becomes 210, and the change stays on the element.
         if(element.selected) {
            if(element.angle > 0) {
               matrix = this.rotationMatrix(element.angle);
            }
         } else {
            element.setAngle(element.angle + 180);
            matrix = this.rotationMatrix(element.angle);
         }
         break;
      case 54:
         if(!element.selected) {
            if(element.angle > 0) {
               matrix = this.rotationMatrix(element.angle);
            }
         } else {
            element.setAngle(element.angle + 180);
            matrix = this.rotationMatrix(element.angle);
         }
         break;
      default:
         if(element.angle > 0) {
            if(element.focused || element.pressed) {
               matrix = this.rotationMatrix(element.angle);
            } else {
               matrix = this.buildMatrix(element);
            }
         }
      }

      canvas.applyTransform(matrix);
   }

   /**
    * Rotates about the centre of a box at originX, originY with the element's bounds size; origin
    * (10, 20) and size 100 by 40 give centre (60, 40).
    */
   public final Matrix2 rotationMatrix(int angle) {
      Matrix2 matrix = new Matrix2();
      float width = this.element.getBounds().width;
      float height = this.element.getBounds().height;
      float centerX = this.originX + width / 2.0F;
      float centerY = this.originY + height / 2.0F;
      matrix.translate(centerX, centerY);
      matrix.rotate(angle);
      matrix.translate(-centerX, -centerY);
      this.transformed = true;
      return matrix;
   }

   /**
    * Mirrors about the widget's centre: checked maps x to 2·cx − x, selected maps y to 2·cy − y,
    * and the angle is then applied about that centre. An unfocused sideways widget swaps axes,
    * using top plus half the height for cx and left plus half the width for cy.
    */
   public final Matrix2 flipMatrix(FormWidget widget) {
      float centerX;
      float centerY;
      if(!widget.focused) {
         if(widget.isSideways()) {
            centerX = widget.top + widget.height / 2.0F;
            centerY = widget.left + widget.width / 2.0F;
         } else {
            centerX = widget.left + widget.width / 2.0F;
            centerY = widget.top + widget.height / 2.0F;
         }
      } else {
         centerX = widget.left + widget.width / 2.0F;
         centerY = widget.top + widget.height / 2.0F;
      }

      float scaleX = 1.0F;
      float offsetX;
      if(widget.checked) {
         scaleX = -1.0F;
         offsetX = 2.0F * centerX;
      } else {
         offsetX = 0.0F;
      }

      float scaleY;
      if(widget.selected) {
         scaleY = -1.0F;
      } else {
         scaleY = 1.0F;
      }

      float offsetY;
      if(widget.selected) {
         offsetY = 2.0F * centerY;
      } else {
         offsetY = 0.0F;
      }

      Matrix2 matrix = new Matrix2(scaleX, 0.0F, 0.0F, scaleY, offsetX, offsetY);
      float angle;
      // a single mirror axis reverses the rotation direction
      if(widget.checked ^ widget.selected) {
         angle = (float)(-widget.angle);
      } else {
         angle = (float)widget.angle;
      }

      matrix.affine.rotate(angle, centerX, centerY);
      this.transformed = true;
      return matrix;
   }

   /**
    * Mirrors and rotates like flipMatrix, but a sideways widget is centred at 1 plus half its
    * height and 1 plus half its width and then shifted by the half-size difference; width 100 and
    * height 40 give a shift of (-30, 30). A focused sideways widget at 90 or 270 also adds top to
    * x, and subtracts left from y at 90 or adds it at 270.
    */
   public final Matrix2 textMatrix(FormWidget widget) {
      float centerX;
      float centerY;
      if(widget.isSideways()) {
         centerX = 1.0F + widget.height / 2.0F;
         centerY = 1.0F + widget.width / 2.0F;
      } else {
         centerX = widget.left + widget.width / 2.0F;
         centerY = widget.top + widget.height / 2.0F;
      }

      float scaleX = 1.0F;
      float offsetX;
      if(widget.checked) {
         scaleX = -1.0F;
         offsetX = 2.0F * centerX;
      } else {
         offsetX = 0.0F;
      }

      float scaleY = 1.0F;
      if(widget.selected) {
         scaleY = -1.0F;
      }

      float offsetY;
      if(widget.selected) {
         offsetY = 2.0F * centerY;
      } else {
         offsetY = 0.0F;
      }

      Matrix2 matrix = new Matrix2(scaleX, 0.0F, 0.0F, scaleY, offsetX, offsetY);
      float angle;
      if(widget.checked ^ widget.selected) {
         angle = (float)(-widget.angle);
      } else {
         angle = (float)widget.angle;
      }

      matrix.affine.rotate(angle, centerX, centerY);
      if(widget.isSideways()) {
         float shiftX;
         float shiftY;
         if(widget.focused) {
            if(widget.angle == 90) {
               shiftX = widget.height / 2.0F - widget.width / 2.0F + widget.top;
               shiftY = widget.width / 2.0F - widget.height / 2.0F + (-widget.left);
            } else if(widget.angle == 270) {
               shiftX = widget.height / 2.0F - widget.width / 2.0F + widget.top;
               shiftY = widget.width / 2.0F - widget.height / 2.0F + widget.left;
            } else {
               shiftX = widget.height / 2.0F - widget.width / 2.0F;
               shiftY = widget.width / 2.0F - widget.height / 2.0F;
            }
         } else {
            shiftX = widget.height / 2.0F - widget.width / 2.0F;
            shiftY = widget.width / 2.0F - widget.height / 2.0F;
         }

         matrix.translate(shiftX, shiftY);
      } else if(widget.angle == 180 || widget.angle == 0) {
         matrix.translate(widget.left, widget.top);
      }

      this.transformed = true;
      return matrix;
   }

   @Override
   public final void finalize() {
      this.dispose();
   }

   public void drawContent() {
      this.drawText(this.element.getBounds());
   }

   /**
    * Fill and border are each skipped when their style is empty and each drawn inside its own save
    * and restore; drawContent comes last, so the text sits on top.
    */
   public void drawDecorations() {
      FormWidget element = this.element;
      CalcState styleState = element.styleState;
      float x = this.originX;
      float y = this.originY;
      AbstractCanvas canvas = this.canvas;
      if(!styleState.isEmpty()) {
         float width = element.getBounds().width;
         float height = element.getBounds().height;
         GraphicsPath path = this.newPaint(new Rect2(x, y, width, height));
         Paint2 paint = ShapeFactory.createPaint(styleState, path);
         canvas.saveState();
         canvas.drawPath(null, paint, path);
         canvas.restoreState();
      }

      StyleState2 border = element.zoom;
      if(!border.isEmpty()) {
         float width = element.getBounds().width;
         float height = element.getBounds().height;
         GraphicsPath path = this.newPaint(new Rect2(x, y, width, height));
         Brush brush = ShapeFactory.createBrush(border);
         canvas.saveState();
         canvas.drawSmoothCurve(brush, path);
         canvas.restoreState();
      }

      this.drawContent();
   }

   /**
    * Shapes pass their text box as a Rect3 too: the call goes on to the Rect2 form a shape
    * overrides, and a super call made from such an override gets the base drawing.
    */
   public void drawText(Rect3 bounds) {
      Rect2 box = bounds instanceof Rect2 ? (Rect2) bounds : Rect2.fromRect3(bounds);
      if (this.dispatching) {
         drawTextIn(box);
         return;
      }
      // The flag is cleared in finally, so an exception in an override does not leave later calls
      // going straight to the base drawing.
      this.dispatching = true;
      try {
         drawText(box);
      } finally {
         this.dispatching = false;
      }
   }

   public void drawText(Rect2 bounds) {
      setTextBounds(bounds);
   }

   /** The text drawn in a box, under the name some shapes narrow the box by. */
   public void setTextBounds(Rect3 bounds) {
      drawTextIn(bounds instanceof Rect2 ? (Rect2) bounds : Rect2.fromRect3(bounds));
   }

   /**
    * Narrows the given Rect2 in place by half the border width, a padding of a quarter of the font
    * size and the element's insets, then draws the text, wrapped in the shape's rotation and flips
    * when transformed is set. A text of exactly one newline draws nothing.
    */
   private void drawTextIn(Rect2 bounds) {
      FormWidget element = this.element;
      if(!element.text.equals("\n")) {
         StyleState2 border = element.zoom;
         if(!border.isEmpty()) {
            float inset = -(border.scale / 2.0F);
            bounds.inflate(inset, inset);
         }

         // With font size 12 the padding is 3: align 7 with no left inset moves the left edge in
         // by 3, and align 8 with no right inset pulls the right edge in by 3.
         float padding = element.font.getSize() / 4.0F;
         if(element.align == 7 && element.insets.left == 0) {
            bounds.x += padding;
            bounds.width -= padding;
         } else if(element.align == 8 && element.insets.right == 0) {
            bounds.width -= padding;
         }

         Margins insets = element.insets;
         bounds.x += (float)insets.left;
         bounds.width -= (float)(insets.left + insets.right);
         bounds.y += (float)insets.top;
         bounds.height -= (float)(insets.top + insets.bottom);
         int lineHeight = element.font.getLineHeight();
         float height = bounds.height;
         float minHeight = (float)lineHeight;
         // keep at least one line of text, centred on the original box
         if(height < minHeight) {
            // For a height of 10 and a line height of 14, the box grows to 14 and moves up by 2.
            bounds = new Rect2(bounds.x, bounds.y - (minHeight - height) / 2.0F, bounds.width, minHeight);
         }

         boolean transformed = this.transformed;
         AbstractCanvas canvas = this.canvas;
         if(transformed) {
            canvas.saveState();
            // The rotation and flip are applied between a scaleToDpi call with the integer box
            // centre and one with its negation.
            int centerX = (int)(bounds.x + bounds.width / 2.0F);
            int centerY = (int)(bounds.y + bounds.height / 2.0F);
            canvas.scaleToDpi(centerX, centerY);
            Matrix2[] flip = new Matrix2[]{new Matrix2()};
            double[] rotation = new double[]{0.0D};
            // Content of shape type 4, or an element of kind 1, takes the content's own rotation
            // combined with its flips and those of every enclosing shape; all other elements use
            // element.angle.
            if(4 != element.content.getShapeType() && 1 != element.kind) {
               rotation[0] = element.angle;
            } else {
               rotation[0] = element.content.getRotation();
               float scaleX;
               if(element.content.isFlipHorizontal()) {
                  scaleX = -1.0F;
               } else {
                  scaleX = 1.0F;
               }

               float scaleY;
               if(element.content.isFlipVertical()) {
                  scaleY = -1.0F;
               } else {
                  scaleY = 1.0F;
               }

               // Each flip changes the sign of a rotation; a child at 30 under a horizontally
               // flipped parent at 10 gives 30 + 10·(-1) = 20.
               rotation[0] = scaleX * scaleY * rotation[0];
               DrawingShape2 shape = element.content;

               // add the rotations and flips of all enclosing shapes
               while(shape.hasParent()) {
                  shape = (DrawingShape2)shape.parent;
                  if(shape.isFlipHorizontal()) {
                     scaleX = -scaleX;
                  }

                  if(shape.isFlipVertical()) {
                     scaleY = -scaleY;
                  }

                  double total = rotation[0];
                  rotation[0] = shape.getRotation() * (scaleX * scaleY) + total;
               }

               // The sum is reduced modulo 360 and narrowed to float; a negative sum stays
               // negative, so -390 becomes -30.
               rotation[0] = (double)(float)(rotation[0] % 360.0D);
               flip[0] = new Matrix2(scaleX, 0.0F, 0.0F, scaleY, 0.0F, 0.0F);
            }

            Matrix2 matrix = flip[0];
            canvas.rotate(-((float)rotation[0]));
            canvas.applyTransform(matrix);
            canvas.scaleToDpi(-centerX, -centerY);
         }

         ShapeFactory.drawText(this.canvas, element, bounds, element.text, element.stroke, element.font, element.color, element.align, element.valign);
         if(this.transformed) {
            canvas.restoreState();
         }

      }
   }

   /**
    * Rotates by the widget's angle about its centre; a sideways widget with flipVertical uses
    * swapped centre coordinates and the same half-size shift as textMatrix.
    */
   public final Matrix2 buildMatrix(FormWidget widget) {
      Matrix2 matrix = new Matrix2();
      int angle = widget.angle;
      Math.abs(widget.width - widget.height);
      float centerX;
      float centerY;
      if(widget.isSideways()) {
         if(widget.flipVertical) {
            centerX = widget.top + widget.height / 2.0F;
            centerY = widget.left + widget.width / 2.0F;
         } else {
            centerX = widget.left + widget.width / 2.0F;
            centerY = widget.top + widget.height / 2.0F;
         }
      } else {
         centerX = widget.left + widget.width / 2.0F;
         centerY = widget.top + widget.height / 2.0F;
      }

      matrix.affine.rotate((float)angle, centerX, centerY);
      if(widget.isSideways() && widget.flipVertical) {
         float shiftX = widget.height / 2.0F - widget.width / 2.0F;
         float shiftY = widget.width / 2.0F - widget.height / 2.0F;
         matrix.translate(shiftX, shiftY);
      }

      this.transformed = true;
      return matrix;
   }

   @Override
   public final void dispose() {
      if(!this.disposed) {
         this.disposed = true;
      }

   }

   /** Draws the shape (fill, border, then content; see drawDecorations) and releases it. */
   public void render() {
      this.drawDecorations();
      this.dispose();
   }

   public GraphicsPath newPaint(Rect2 bounds) {
      // The cast picks the Rect3 overload, so a shape that overrides only that form still supplies
      // the outline for a Rect2 box.
      return this.newPaint((Rect3) bounds);
   }

   /** The outline in the form most shapes override; the base shape has none. */
   public GraphicsPath newPaint(Rect3 bounds) {
      return createPath(bounds);
   }

   /** The outline under the name other shapes build it by. */
   public GraphicsPath createPath(Rect3 bounds) {
      return buildPath(bounds);
   }

   /** The outline under the name some shapes build it by. */
   public GraphicsPath buildPath(Rect3 bounds) {
      return new GraphicsPath();
   }
}
