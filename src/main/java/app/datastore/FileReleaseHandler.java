/*
 * Runs with the cause when a store's scope ends. A non-null cause is published to downstreamFlow
 * as ReadFailed so collectors see the error. The file path is then removed from Cell.activeFiles
 * under the lock, letting a new store open that file.
 */
package app.datastore;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FileReleaseHandler extends Lambda implements Function1 {
    public final Cell<Object> dataStore;

    public FileReleaseHandler(Cell<Object> cell) {
        super(1);
        this.dataStore = cell;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        if (th != null) {
            this.dataStore.downstreamFlow.setValue(new ReadFailed<>(th));
        }
        Object lock = Cell.activeFilesLock;
        Cell<Object> cell = this.dataStore;
        synchronized (lock) {
            Cell.activeFiles.remove(cell.getFile().getAbsolutePath());
        }
        return Unit.INSTANCE;
    }
}
