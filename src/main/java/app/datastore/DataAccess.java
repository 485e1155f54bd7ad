/*
 * Read and update contract for a stored value: getData exposes it as a Flow, and updateData
 * applies a suspending transform.
 */
package app.datastore;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;

public interface DataAccess<T> {
    Object updateData(Function2 transform, Continuation continuation) throws Throwable;

    Flow<T> getData();
}
