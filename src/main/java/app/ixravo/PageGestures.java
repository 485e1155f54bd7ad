/*
 * Holds gesture state for a page. The constructor stores the context in a static field that all
 * instances share, creates a gesture detector wired to the inner listener, and builds the
 * ChartUtils helper that the listener's callbacks reach through gestureHelper. The static
 * accent-color methods read resources through that shared context, so a constructor must have run
 * before they are called. DragPayload is the type PageDragListener casts a drag's local state to.
 */
package app.ixravo;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;

import app.chart.ChartUtils;
import gesture.TouchPoint;
import zoom.Zoomer;

public final class PageGestures {
    /**
     * Static so the static color methods can reach it; each new instance replaces the value.
     */
    public static Context context;

    /**
     * Set in the constructor; both listener callbacks dereference it, so it must be set before any
     * gesture arrives.
     */
    public ChartUtils gestureHelper = null;

    public PageGestures(Context context, PageView view, Zoomer zoomer) {
        PageGestures.context = context;
        zoomer.getClass();
        new TouchPoint();
        new TouchPoint();
        new GestureDetector(new GestureListener());
        gestureHelper = new ChartUtils();
        throw null;
    }

    public static void applyAccentColor(boolean isActive) {
        // The color is looked up only when isActive is true, and the looked-up value is not kept.
        if (isActive) {
            context.getResources().getColor(R.color.colorAccent);
        }
    }

    public static void applyAccentDefault() {
        applyAccentColor(true);
        throw null;
    }

    public final void releaseResources() {
        throw null;
    }

    public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public final void onLongPress(MotionEvent event) {
            super.onLongPress(event);
            gestureHelper.getClass();
        }

        @Override
        public final boolean onSingleTapUp(MotionEvent event) {
            gestureHelper.getClass();
            return true;
        }
    }

    public final class DragPayload {
    }
}
