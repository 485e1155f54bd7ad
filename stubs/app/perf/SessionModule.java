// Stand-in for the Firebase Performance module that provides the session manager.
package app.perf;

public class SessionModule {
}
