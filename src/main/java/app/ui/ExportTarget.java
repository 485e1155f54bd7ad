package app.ui;

import android.view.View;

/**
 * The life of a writer that a screen holds: started, stopped, attached to a view, and disposed of
 * (which releases what it holds).
 */
public interface ExportTarget {
    void onStart();

    void onStop();

    void onViewAttached(View view);

    void dispose();

    void release();
}
