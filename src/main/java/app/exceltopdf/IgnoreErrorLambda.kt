/*
 * A coroutine completion handler that ignores whatever throwable it receives.
 */
package app.exceltopdf

internal object IgnoreErrorLambda : Function1<Throwable?, Unit> {
    override operator fun invoke(throwable: Throwable?) {}
}
