// Stand-in for the callback a Play services network stack tells a request's outcome.
package app.billing;

public interface Callback {
}
