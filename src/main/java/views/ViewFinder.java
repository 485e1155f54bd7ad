package views;

import android.view.View;
import android.view.ViewGroup;

/**
 * The view lookups of the app's bindings.
 */
public final class ViewFinder {
    /** Finds the view with this id among the children of root, at any depth, or null. */
    public static View findChildViewById(View root, int id) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
