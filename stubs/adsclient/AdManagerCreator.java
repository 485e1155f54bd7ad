// Stand-in for the ads SDK's ad manager creator; the app only carries it along.
package adsclient;

public final class AdManagerCreator {
}
