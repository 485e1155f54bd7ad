/*
 * Produces a Cell's data file while claiming its absolute path in the shared Cell.activeFiles set
 * under Cell.activeFilesLock. If the path is already in the set, another store holds the same
 * file, so it throws IllegalStateException instead of returning. FileReleaseHandler removes the
 * path when the store's scope ends.
 */
package app.datastore;

import java.io.File;
import java.util.Set;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FileLockSupplier extends Lambda implements Function0 {
    public final Cell<Object> dataStore;

    public FileLockSupplier(Cell<Object> cell) {
        super(0);
        this.dataStore = cell;
    }

    @Override
    public final Object invoke() {
        File file = this.dataStore.produceFile.invoke();
        String absolutePath = file.getAbsolutePath();
        Object lock = Cell.activeFilesLock;
        boolean added = false;
        synchronized (lock) {
            Set set = Cell.activeFiles;
            // Check and add happen together under the lock, so two stores on one path cannot both
            // claim it.
            if (!set.contains(absolutePath)) {
                Intrinsics.checkNotNullExpressionValue(absolutePath, "it");
                set.add(absolutePath);
                added = true;
            }
        }
        // Acting on the claim outside the lock is fine, because the decision was already recorded
        // in the set.
        if (added) {
            return file;
        }
        throw new IllegalStateException(("There are multiple DataStores active for the same file: " + file + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).").toString());
    }
}
