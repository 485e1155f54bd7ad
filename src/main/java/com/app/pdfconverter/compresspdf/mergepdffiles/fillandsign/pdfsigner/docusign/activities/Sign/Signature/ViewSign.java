package com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.Sign.Signature;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;

import java.util.ArrayList;

/**
 * A signature pad: each finger stroke is kept as a flat list x0, y0, x1, y1, ... in strokes. Built with
 * a size (the signature of a saved file), it draws the points given to drawSignature into its own bitmap.
 */
public class ViewSign extends View {
    public ArrayList<ArrayList<Float>> strokes = new ArrayList<>();
    public ArrayList<ArrayList<Float>> points;
    public Canvas canvas;
    public int strokeColor = Color.BLACK;
    private int actualColor = Color.BLACK;
    private float strokeWidth = 8f;
    private boolean editable = true;
    private Bitmap bitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ViewSign(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public ViewSign(int width, int height, Context context) {
        this(context, (AttributeSet) null);
        bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        setLayoutParams(new android.view.ViewGroup.LayoutParams(width, height));
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        invalidate();
    }

    public void setmActualColor(int color) {
        actualColor = color;
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
        invalidate();
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void clear() {
        strokes.clear();
        if (bitmap != null) {
            bitmap.eraseColor(Color.TRANSPARENT);
        }
        invalidate();
    }

    /** The smallest rectangle holding every point drawn. */
    public RectF getBoundingBox() {
        RectF box = null;
        for (ArrayList<Float> stroke : strokes) {
            for (int i = 0; i + 1 < stroke.size(); i += 2) {
                if (box == null) {
                    box = new RectF(stroke.get(i), stroke.get(i + 1), stroke.get(i), stroke.get(i + 1));
                } else {
                    box.union(stroke.get(i), stroke.get(i + 1));
                }
            }
        }
        return box != null ? box : new RectF();
    }

    /**
     * Draws the strokes into this view's bitmap, each point scaled and then moved by (-left, -top). The bitmap's
     * canvas is made here, on the first drawing, so the bitmap stays clear around the strokes.
     */
    public void drawSignature(ArrayList<ArrayList<Float>> strokes, RectF bounds, float scaleX, float scaleY, float left, float top) {
        if (canvas == null) {
            canvas = new Canvas(bitmap);
        }
        paint.setColor(actualColor);
        paint.setStrokeWidth(strokeWidth * scaleX);
        for (ArrayList<Float> stroke : strokes) {
            canvas.drawPath(path(stroke, scaleX, scaleY, left, top), paint);
        }
    }

    private static Path path(ArrayList<Float> stroke, float scaleX, float scaleY, float left, float top) {
        Path path = new Path();
        for (int i = 0; i + 1 < stroke.size(); i += 2) {
            float x = stroke.get(i) * scaleX - left, y = stroke.get(i + 1) * scaleY - top;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        return path;
    }

    @Override
    protected void onDraw(Canvas viewCanvas) {
        super.onDraw(viewCanvas);
        if (bitmap != null) {
            viewCanvas.drawBitmap(bitmap, 0, 0, null);
        }
        paint.setColor(strokeColor);
        paint.setStrokeWidth(strokeWidth);
        for (ArrayList<Float> stroke : strokes) {
            viewCanvas.drawPath(path(stroke, 1, 1, 0, 0), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!editable) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                strokes.add(new ArrayList<>());
                // fall through: the first point of the stroke
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                ArrayList<Float> stroke = strokes.get(strokes.size() - 1);
                stroke.add(event.getX());
                stroke.add(event.getY());
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    onStrokeDone();
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    /** A finished stroke gives the drawing screen something to clear and to save. */
    private void onStrokeDone() {
        if (getContext() instanceof ActivityFHand) {
            ActivityFHand screen = (ActivityFHand) getContext();
            View clear = screen.findViewById(R.id.action_clear);
            clear.setEnabled(true);
            clear.setAlpha(1f);
            if (screen.saveMenuItem != null) {
                screen.saveMenuItem.setEnabled(true);
                screen.saveMenuItem.getIcon().setAlpha(255);
            }
        }
    }
}
