/*
 * Implements the drawing calls of AbstractGraphics2D on an Android Canvas, turning this library's
 * shapes, paints, strokes, fonts and transforms into android.graphics objects. Shapes become
 * android Paths through toPath, which fill2, draw2, clip2 and setClip2 all use. One Paint object
 * carries the stroke settings, the current color and the typeface, and fill2 and fillRect change
 * it only for their own draw before restoring it. The transform field is kept equal to the canvas
 * matrix by every transform method. Copies share one canvas, each copy pushes a save level on it,
 * and dispose pops one level.
 */
package graphics.compat;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;

import androidx.lifecycle.t_2;


import app.geometry.Effect;
import geometry.ClipRegion;
import app.geometry.PathIterator;
import app.geometry.AbstractPoint2D;
import app.geometry.Rect2D;
import app.geometry.Transform2D;

import app.image.Image;

import java.awt.font.TextAttribute;
import java.text.AttributedCharacterIterator;

public final class AndroidGraphics2D extends AbstractGraphics2D
{
    /**
     * Clip rectangle in the canvas's local coordinates, last computed by getDeviceConfiguration;
     * setClip2(null) clears it, and clip2 or setClip2 with a shape leave it as it was.
     */
    public ClipRegion clipBounds;

    /**
     * The canvas's save count before this graphics' own save, made by either constructor: setClip2
     * restores the canvas to it to drop the clip, since from API 28 a clip can only narrow.
     */
    public int clipLevel;
    
    /**
     * Drawing target, shared by reference with every copy made from this graphics, so their saves,
     * clips and matrices stack on one canvas.
     */
    public Canvas canvas = null;

    /**
     * The single paint every draw call uses: setStroke2 puts the stroke settings and STROKE style
     * on it, setColor2 and setPaint set its color, and setFont2 sets its typeface.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    
    /**
     * Last stroke given to setStroke2; its fields are read only at that moment.
     */
    public ShapeBase stroke = null;
    
    public final RenderingHints state;
    
    public Font font = null;
    
    /**
     * Mirror of the canvas matrix, updated together with it by translate2, scale2, transform2 and
     * setTransform2; setClip2 uses it to put the matrix back after restoring the canvas.
     */
    public Transform2D transform = new Transform2D();
    
    /**
     * What fill2 fills with: an RgbColor, a linear or radial gradient, or a TexturePaint; with any
     * other kind fill2 draws nothing.
     */
    public Transform fillPaint = null;

    public AndroidGraphics2D(final Bitmap bitmap)
    {
        this.canvas = new Canvas(bitmap);
        this.clipLevel = this.canvas.save();
        this.state = new RenderingHints(null);
        this.clipBounds = null;
    }

    public static android.graphics.Path toPath(final Shape shape)
    {
        final PathIterator path = shape.getPathIterator(null);
        // Six floats hold the largest segment, a cubic with two control points and an end point.
        float[] dst = new float[6];
        android.graphics.Path out = new android.graphics.Path();
        int wr = path.getWindingRule();
        // Winding rule 1 is non-zero; everything else is filled even-odd
        out.setFillType((wr == 0) ? 
                Path.FillType.EVEN_ODD : 
                (wr == 1) ?
                        Path.FillType.WINDING :
                            Path.FillType.EVEN_ODD);
        while(!path.isDone())
        {
            int current = path.currentSegment(dst);
            // 0 = move, 1 = line, 2 = quad, 3 = cubic, 4 = close
            switch(current)
            {
                case 4: 
                { 
                    out.close();
                    break;
                }
                case 3:
                {
                    out.cubicTo(dst[0], dst[1],
                            dst[2], dst[3],
                            dst[4], dst[5]);
                    break;
                }
                case 1:
                {
                    out.lineTo(dst[0], dst[1]);
                    break;
                }
                case 0:
                {
                    out.moveTo(dst[0], dst[1]);
                    break;
                }
                case 2:
                {
                    out.quadTo(dst[0], dst[1],
                            dst[2], dst[3]);
                    break;
                }
            }
            path.next();
        }
        return out;
    }

    @Override
    public final void translate2(double tx, double ty)
    {
        // Both the mirror and the canvas pre-multiply, so the translation acts in the current user
        // space: after scale2(2, 2), translate2(10, 0) moves drawing by 20 device pixels.
        float x = (float)tx;
        float y = (float)ty;
        transform.matrix.preTranslate(x, y);
        canvas.translate(x, y);
    }
    
    @Override
    public final void transform2(final Transform2D t2d)
    {
        // Pre-concatenating applies t2d before the existing transform; the whole matrix is then
        // written to the canvas rather than concatenated a second time, so the two stay equal.
        transform.matrix.preConcat(t2d.matrix);
        canvas.setMatrix(transform.matrix);
    }
    
    @Override
    public final void fill2(final Shape shape)
    { 
        // A snapshot of the paint, put back at the end so the fill style and shader set below
        // don't carry into later draw2 strokes or text.
        final Paint oldPaint = new Paint(paint);
        
        if(fillPaint instanceof TexturePaint)
        {
            // A texture fills the shape's bounding box, not its outline, with the box truncated to
            // whole pixels: x 2.7 and width 10.6 give left 2 and right 12.
            final Effect s = shape.getBounds2D();
            int sx = (int)s.getX();
            int sy = (int)s.getY();
            int sw = (int)s.getWidth();
            int sh = (int)s.getHeight();
            Rect bounds = new Rect(sx,sy,sx+sw,sy+sh);
            
            final TexturePaint tp = (TexturePaint)fillPaint;
            // The tile repeats in both directions; its local matrix scales the image by scaleX and
            // scaleY and then moves its corner to originX, originY, so the tiles line up on that
            // origin wherever the shape lies.
            BitmapShader pattern = new BitmapShader(tp.image.bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            Matrix anchor = new Matrix();
            anchor.setScale((float)tp.scaleX, (float)tp.scaleY);
            anchor.postTranslate((float)tp.originX, (float)tp.originY);
            pattern.setLocalMatrix(anchor);
            paint.setShader(pattern);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(bounds, paint);
        }
        else
        {
            if(fillPaint instanceof LinearGradientPaint)
            {
                final LinearGradientPaint jp = (LinearGradientPaint)fillPaint;

                // The gradient's shader is already built in the paint object; here it is only
                // attached, and the shape's own outline is filled.
                paint.setShader(jp.gradient);
                paint.setStyle(Paint.Style.FILL);
                
                canvas.drawPath(toPath(shape), paint);
            }
            else
            if(fillPaint instanceof RadialGradientPaint)
            {
                final RadialGradientPaint jp = (RadialGradientPaint)fillPaint;
                
                paint.setShader(jp.gradient);
                paint.setStyle(Paint.Style.FILL);
                
                canvas.drawPath(toPath(shape), paint);
            }
            else
            if(fillPaint instanceof RgbColor)
            {
                paint.setColor(((RgbColor)fillPaint).rgb);
                paint.setStyle(Paint.Style.FILL);
    
                canvas.drawPath(toPath(shape), paint);
            }
        }

        // Restoring also brings back the STROKE style, so a fill between setStroke2 and draw2
        // doesn't change how draw2 outlines.
        paint.set(oldPaint);
    }
    
    @Override
    public final void scale2(double sx, double sy)
    {
        float x = (float)sx;
        float y = (float)sy;
        transform.matrix.preScale(x, y);
        canvas.scale(x, y);
    }
    
    @Override
    public final void setStroke2(ShapeBase s)
    {
        // The stroke is turned into Paint settings here, once; later changes to the stroke object
        // have no effect until setStroke2 is called again. The STROKE style makes draw2 outline
        // shapes.
        this.stroke = s;
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(stroke.width);
        this.paint.setStrokeMiter(stroke.miter);
        // Join: 0 = miter, 1 = round, 2 = bevel
        switch(stroke.join)
        {
            case 2:
            {
                this.paint.setStrokeJoin(Paint.Join.BEVEL);
                break;
            }
            case 0:
            {
                this.paint.setStrokeJoin(Paint.Join.MITER);
                break;
            }
            case 1:
            {
                this.paint.setStrokeJoin(Paint.Join.ROUND);
                break;
            }
            // Join codes outside 0 to 2 fall back to miter, as cap codes outside 0 to 2 fall back
            // to butt below.
            default:
            {
                this.paint.setStrokeJoin(Paint.Join.MITER);
                break;
            }
        }
        
        // Cap: 0 = butt, 1 = round, 2 = square
        switch(stroke.cap)
        {
            case 0:
            {
                this.paint.setStrokeCap(Paint.Cap.BUTT);
                break;
            }
            case 1:
            {
                this.paint.setStrokeCap(Paint.Cap.ROUND);
                break;
            }
            case 2:
            {
                this.paint.setStrokeCap(Paint.Cap.SQUARE);
                break;
            }
            default:
            {
                this.paint.setStrokeCap(Paint.Cap.BUTT);
                break;
            }
        }
        
        // A null dash array gives a solid line; otherwise the phase sets where along the dash
        // pattern the line starts.
        this.paint.setPathEffect(
                (stroke.dashArray() == null) ? 
                        null : 
                        new DashPathEffect(stroke.dashArray(), stroke.dashPhase));
    }
    
    @Override
    public final void setFont2(Font f)
    {
        // A null font is ignored and the previous font stays.
        if(f == null)
        {
            return;
        }
        this.font = f;
        // A font without a positive size is still stored, and its transform is used by
        // drawString3, but the paint keeps its previous typeface and text size.
        if(font.size <= 0) 
        {
            return;
        }
        FontCache.applyFont(paint, font.family, font.pointSize, font.style);
    }
    
    @Override
      public final void setPaint(final Transform p)
      {
          // Null is ignored. Only a color changes the paint at once; gradients and textures are
          // stored and take effect when fill2 runs.
          if(p == null)
          {
              return;
          }
          if(p instanceof RgbColor)
          {
              paint.setColor(((RgbColor)p).rgb);
          }
          fillPaint = p;
      }
    
    @Override
    public final void setTransform2(final Transform2D tx)
    {
        // Replaces rather than concatenates: the mirror takes the given matrix's values, and the
        // canvas is set from the mirror, so later changes to tx reach neither.
        transform.matrix.set(tx.matrix);
        AndroidGraphics2D.this.canvas.setMatrix(transform.matrix);
    }
    
    @Override
    public final void drawImage3(final Image image, final int dx1, final int dy1, final int dx2, final int dy2, final int sx1, final int sy1, final int sx2, final int sy2)
    {
        // The instanceof test is false only for null, so a null image draws nothing.
        if(image instanceof Image)
        {
            // Source pixels sx1..sx2 by sy1..sy2 are stretched onto the destination rectangle,
            // with the paint's alpha and filtering applied.
            Rect src = new Rect(sx1,sy1,sx2,sy2);
            Rect dst = new Rect(dx1,dy1,dx2,dy2);
            canvas.drawBitmap(image.bitmap, src, dst, paint);
        }
    }

    @Override
    public final void drawString3(final String s, final float x, final float y)
    {
          // A font transform, such as the superscript shrink and shift set up by Font.deriveFont,
          // is applied about the text origin: the canvas moves to (x, y), takes the transform and
          // draws at 0, 0, so the scale doesn't also scale the position. Save and restore keep it
          // from reaching later draws.
          if(font != null && !font.transform.matrix.isIdentity())
          {
              this.canvas.save();
              this.canvas.translate(x, y);
              this.canvas.concat(font.transform.matrix);
              this.canvas.drawText(s, 0, 0, paint);
              this.canvas.restore();
          }
          else
          {
              this.canvas.drawText(s, x, y, paint);
          }
    }
    
    @Override
    public final boolean drawImage2(final Image image, final int x, final int y)
    {
        // Nothing is drawn for a null image, but true is returned either way.
        if(image instanceof Image)
        {
            canvas.drawBitmap(image.bitmap, x, y, paint);
        }    
        return true;
    }

    /**
     * The copy shares the canvas. The save() here is undone by dispose(), and setClip2 restores to
     * the count before it. The original's stroke, color and typeface are copied into this.paint.
     */
    public AndroidGraphics2D(final AndroidGraphics2D orig)
    {
        // The save is taken on the original's canvas before this.canvas is set, giving the copy a
        // clip level above every clip the original holds.
        this.clipLevel = orig.canvas.save();
        this.canvas = orig.canvas;
        this.state = orig.state;
        // Paint.set copies the settings into this graphics' own paint object, so later changes on
        // either one stay separate.
        this.paint.set(orig.paint);
        this.stroke = orig.stroke;

        // Clip rectangle, font and transform are copied, so setting them on the copy leaves the
        // original's objects alone.
        this.clipBounds = (orig.clipBounds != null) ? new ClipRegion(orig.clipBounds) : null;
        this.font = (orig.font != null) ? new Font(orig.font) : null;
        this.transform = new Transform2D(orig.transform);
        
        // Colors, linear gradients and textures are rebuilt; any other paint, such as a radial
        // gradient, is shared by reference.
        Transform origPaint = orig.fillPaint;
        Transform paint = null;
        if(origPaint != null)
        {
            if(origPaint instanceof RgbColor)
            {
                RgbColor c = (RgbColor)origPaint;
                paint = new RgbColor(c.red(), c.green(), c.blue(), c.alpha());
            }
            else
            if(origPaint instanceof LinearGradientPaint)
            {
                LinearGradientPaint p = (LinearGradientPaint)origPaint;
                paint = new LinearGradientPaint(
                        new AbstractPoint2D.Point2F(p.start.x, p.start.y), 
                        p.startColor, 
                        new AbstractPoint2D.Point2F(p.end.x, p.end.y), 
                        p.endColor, 
                        p.cyclic);
            }
            else
            if(origPaint instanceof TexturePaint)
            {
                final TexturePaint t = (TexturePaint)origPaint;
                // The texture is rebuilt from an anchor rectangle of its origin and the image size
                // times each scale: a 16-pixel-wide image at scaleX 2 gives width 32.
                paint = new TexturePaint(
                        t.image, 
                        new Rect2D.OfDouble(t.originX, t.originY, t.scaleX*t.image.getWidth(), t.scaleY*t.image.getHeight()));
            }
            else
            {
                paint = origPaint;
            }
        }
        this.fillPaint = paint;
   }

    @Override
    public final Transform getPaint2()
    {
        return fillPaint;
    }

    @Override
    public final t_2 getState()
    {
        // Returns a fresh identity transform on every call, independent of the current transform.
        return new t_2(new Transform2D(1,0,0,1,0,0));
    }

    @Override
    public final void setColor2(final RgbColor c)
    {
        // A null color is ignored. Setting both the paint color and fillPaint makes later fills
        // and strokes use this color, replacing any gradient or texture.
        if(c == null)
        {
            return;
        }
        paint.setColor(c.rgb);
        fillPaint = c;
    }

    @Override
    public final void clip2(final Shape shape)
    {
        // The clip narrows the current one in the current user space; setClip2, which restores
        // below it, or dispose removes it.
        android.graphics.Path path = toPath(shape);
        canvas.clipPath(path);
    }

    @Override
    public final void setClip2(final Shape clip)
    {
        // Restoring to clipLevel discards the existing clip (and the matrix, set again), and the
        // new save is the one dispose() pops. A copy's clip stays within the one the original had
        // when it was copied.
        canvas.restoreToCount(clipLevel);
        canvas.save();
        canvas.setMatrix(transform.matrix);
        if(clip == null)
        {
            // A null clip leaves only the clip that was in force at clipLevel.
            clipBounds = null;
        }
        else
        {
            // The clip is given in the current user space, since the matrix was set again just
            // above.
            android.graphics.Path path = toPath(clip);
            canvas.clipPath(path);
        }
    }
    
    @Override
    public final ClipRegion getDeviceConfiguration()
    {
        // getClipBounds gives the clip's bounds in the canvas's local coordinates, so under a
        // scale or translation these are not device pixels; an empty clip yields null.
        Rect bounds = canvas.getClipBounds();
        clipBounds = (bounds != null && !bounds.isEmpty()) ?
            new ClipRegion(new Rectangle(
                bounds.left, 
                bounds.top, 
                bounds.width(), 
                bounds.height())) : 
            null;
        return clipBounds;
    }

    @Override
    public final void drawString4(final String s)
    {
        drawString3(s, 0, 0);
    }

    @Override
    public final void drawString2(final AttributedCharacterIterator ti)
    {
        // The paint's decoration flags are saved and put back after drawing, so they affect this
        // text only.
        boolean underlined = paint.isUnderlineText();
        boolean strike = paint.isStrikeThruText();
        // Attributes are read at the iterator's position on entry, before first() rewinds it, and
        // any non-null value turns a decoration on; one set of decorations and one font serve the
        // whole text.
        if(ti.getAttribute(TextAttribute.UNDERLINE)!=null)
        {
            paint.setUnderlineText(true);
        }
        if(ti.getAttribute(TextAttribute.STRIKETHROUGH)!=null)
        {
            paint.setStrikeThruText(true);
        }
        if(ti.getAttribute(TextAttribute.FONT)!= null)
        {
            // Unlike the decorations, a font taken from the text stays set after this call.
            setFont2((Font)ti.getAttribute(TextAttribute.FONT));
        }
        // All characters from first() up to DONE are joined and drawn as one string at 0, 0.
        StringBuffer sb = new StringBuffer();
        char c = ti.first();
        while(c != java.text.CharacterIterator.DONE)
        {
            sb.append(c);
            c = ti.next();
        }
        drawString3(sb.toString(), 0, 0);
        paint.setUnderlineText(underlined);
        paint.setStrikeThruText(strike);
    }

    @Override
    public final void fillRect(final int x, final int y, final int w, final int h)
    {
        // Right and bottom are x + w and y + h: (10, 20, 5, 5) gives Rect(10, 20, 15, 25).
        final Rect r = new Rect(x, y, x + w, y + h);
        // Only the style is forced to FILL; color, shader and alpha come from the current paint,
        // and the snapshot puts the style back afterwards.
        final Paint oldPaint = new Paint(paint);
        paint.setStyle(Paint.Style.FILL);

        canvas.drawRect(r, paint);
        paint.set(oldPaint);
    }

    @Override
    public final androidx.datastore.preferences.protobuf.f_2 copy()
    {
        // The copy shares the canvas and pushes one save level on it, which its dispose pops.
        return new AndroidGraphics2D(this);
    }

    @Override
    public final void draw2(final Shape shape)
    {
        android.graphics.Path path = toPath(shape);
        // Uses the paint as it stands: after setStroke2 it outlines, but before any stroke is set
        // the paint's default FILL style fills the shape.
        canvas.drawPath(path, paint);
    }
    
    @Override
    public final Transform2D getTransform2()
    {
        // A copy, so changes by the caller don't move this graphics' matrix.
        return new Transform2D(transform);
    }

    @Override
    public final void dispose()
    {
       // Pops this graphics' own canvas save, made by its constructor (again by setClip2).
       if(canvas.getSaveCount() > 1)
       {
           canvas.restore();
       }
    }

}
