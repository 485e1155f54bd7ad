package oh;

import android.util.Log;

/** Apache POI's logger of a document class (k_2.a gives one per class). */
public final class l_2 {
    public final String tag;

    public l_2(String tag) {
        this.tag = tag;
    }

    /** Notes (debug level) that a part of a type no document class is registered for is read as a plain part. */
    public void c() {
        Log.d(tag, "using the plain document part for a part of an unregistered type");
    }
}
