package app.layout;

import android.view.View;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/** The views a photo editor has added (and undone), and the one selected, as its helper clears them. */
public final class EditorViewState {
    public View currentView;
    public final List<View> addedViews = new ArrayList<>();
    public final Stack<View> redoViews = new Stack<>();

    public int addedViewCount() {
        return this.addedViews.size();
    }
}
