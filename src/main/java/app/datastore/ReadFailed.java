/*
 * State holding a non-null Throwable; FileReleaseHandler publishes one when the scope ends with a
 * cause.
 */
package app.datastore;

import kotlin.jvm.internal.Intrinsics;

public final class ReadFailed<T> extends State<T> {

    public final Throwable finalException;

    public ReadFailed(Throwable th) {
        super();
        Intrinsics.checkNotNullParameter(th, "finalException");
        this.finalException = th;
    }
}
