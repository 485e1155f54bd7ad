// Stand-in for the Play services ads local store, made from the app context and its settings.
package app.storage;

import android.content.Context;

public final class Storage {
    public final Context context;
    public final StorageConfig config;

    public Storage(Context context, StorageConfig config) {
        this.context = context;
        this.config = config;
    }
}
