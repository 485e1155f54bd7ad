/*
 * Records where a drag ends on a page view by storing the drop coordinates in the view's dragX and
 * dragY fields. A drag start or entry resets both to -1, which marks that no drop has happened
 * yet. A drop stores the event position. The drag-ended branch checks that marker to tell whether
 * a drop happened during this drag. Returning true for the start event keeps the view receiving
 * the rest of the drag's events.
 */
package app.ixravo;

import android.view.DragEvent;
import android.view.View;

public final class PageDragListener implements View.OnDragListener {
    public final PageView pageView;

    @Override
    public final boolean onDrag(View view, DragEvent event) {
        int action = event.getAction();
        PageView pageView = this.pageView;
        if (action != DragEvent.ACTION_DRAG_STARTED) {
            if (action == DragEvent.ACTION_DRAG_LOCATION) {
                pageView.getClass();
                ((PageGestures.DragPayload) event.getLocalState()).getClass();
                throw null;
            }
            if (action == DragEvent.ACTION_DROP) {
                // Remember where the drop happened
                pageView.dragX = event.getX();
                pageView.dragY = event.getY();
                return true;
            }
            if (action == DragEvent.ACTION_DRAG_ENDED) {
                // Either coordinate differing from -1 means a drop was recorded after the last
                // reset.
                if (pageView.dragX != -1.0f || pageView.dragY != -1.0f) {
                    ((PageGestures.DragPayload) event.getLocalState()).getClass();
                    throw null;
                }
                return true;
            }
            // Other actions, such as exit, are consumed without changing state; only ENTERED and
            // STARTED fall through to the reset below.
            if (action != DragEvent.ACTION_DRAG_ENTERED) {
                return true;
            }
        }
        // Drag started or entered: clear the drop position
        pageView.dragX = -1.0f;
        pageView.dragY = -1.0f;
        return true;
    }

    public PageDragListener(PageView pageView) {
        this.pageView = pageView;
    }
}
