// Stand-in for the ads SDK's ad loader creator; the app only carries it along.
package adsclient;

public final class AdLoaderCreator {
}
