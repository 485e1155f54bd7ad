// Stand-in for the dependency injection provider of a value, as the Firebase code names it.
package app.inject;

public interface ValueProvider {
    Object get();
}
