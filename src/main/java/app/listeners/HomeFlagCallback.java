/*
 * No-op callback: the error passed to a() is ignored.
 */
package app.listeners;

public final class HomeFlagCallback implements va.a_2.a_3 {

    @Override
    public final void a(va.e_2 error)
    {
        // Intentionally does nothing.
    }
}
