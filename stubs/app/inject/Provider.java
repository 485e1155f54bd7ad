// Stand-in for the dependency injection provider of the Play services code: get() gives its value.
package app.inject;

public interface Provider {
    Object get();
}
