// Stand-in for Firebase datatransport's WorkInitializer, which the runtime is built with.
package n7;

public interface StartupWork {
}
