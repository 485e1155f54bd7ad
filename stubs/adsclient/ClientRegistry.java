// Stand-in for the Play services ads client registry: the shared ping sender and the SDK's version.
package adsclient;

public final class ClientRegistry {
    public static final ClientRegistry instance = new ClientRegistry();

    public final adsutil.PingSender pingSender = new adsutil.PingSender();
    public final VersionInfo versionInfo = new VersionInfo("stand-in");

    public static final class VersionInfo {
        public final String version;

        public VersionInfo(String version) {
            this.version = version;
        }
    }
}
