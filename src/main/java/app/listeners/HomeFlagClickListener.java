/*
 * Click listener whose click has no effect; the clicked view is ignored.
 */
package app.listeners;

import android.view.View;

public final class HomeFlagClickListener implements View.OnClickListener {

    @Override // android.view.View$OnClickListener
    public final void onClick(View view)
    {
        // Intentionally does nothing.
    }
}
