// Stand-in for a Play services factory (a dependency injection provider): get() makes its value.
package app.callback;

public interface Listener extends app.inject.Provider {
}
