/*
 * Single-method contract for a suspending data migration given a MigrationContext.
 */
package app.datastore;

import kotlin.coroutines.Continuation;

public interface Migration<T> {
    Object migrate(MigrationContext context, Continuation continuation);
}
