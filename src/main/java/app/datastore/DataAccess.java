package app.datastore;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;

/**
 * Read and update access to stored data of type T.
 */
public interface DataAccess<T> {
    Object updateData(Function2 transform, DataContinuation continuation) throws Throwable;

    Flow<T> getData();
}
