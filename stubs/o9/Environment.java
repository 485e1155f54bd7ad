// Stand-in for Play services measurement's environment (a shrunk class): the app id it runs
// under and its log channel, which a merged cache reads.
package o9;

public final class Environment {
    public String identifier;
    public LogChannel logChannel;

    /** The environment's parts are made before use; one still missing is a fault of the caller. */
    public static void checkInitialized(LogChannel channel) {
        if (channel == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
