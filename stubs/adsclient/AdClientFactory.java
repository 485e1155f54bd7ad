// Stand-in for the ads SDK's client factory; the app only carries it along.
package adsclient;

public final class AdClientFactory {
}
