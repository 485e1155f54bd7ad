package app.datastore;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * AndroidX DataStore: what a migration step gets while a data store starts: updateData changes the
 * data read before any reader sees it; it may suspend.
 */
public interface MigrationContext {
    Object updateData(Function2 transform, Continuation continuation);
}
