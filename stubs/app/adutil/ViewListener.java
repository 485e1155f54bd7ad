// Stand-in for a Google Play services ads listener told when a view is attached.
package app.adutil;

import android.view.View;

public interface ViewListener {
    void onViewAttached(View view);
}
