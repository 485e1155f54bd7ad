/*
 * Routes a page view's touch events through its gesture detector and then its scale detector, and
 * reports whether either one consumed the event.
 */
package app.ixravo;

import android.view.MotionEvent;
import android.view.View;

public final class PageTouchListener implements View.OnTouchListener {
    public final PageView pageView;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        PageView pageView = this.pageView;
        // Short-circuit ||: the scale detector sees the event only when the gesture detector
        // returns false.
        boolean zOnTouchEvent = pageView.gestureDetector.onTouchEvent(event) || pageView.scaleDetector.onTouchEvent(event);
        if (!zOnTouchEvent && event.getAction() != MotionEvent.ACTION_UP) {
            event.getAction();
        }
        return zOnTouchEvent;
    }

    public PageTouchListener(PageView pageView) {
        this.pageView = pageView;
    }
}
