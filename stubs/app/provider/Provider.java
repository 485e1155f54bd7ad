// Stand-in for the dependency injection provider of the Play services code: get() gives its value.
package app.provider;

public interface Provider extends app.inject.Provider {
}
