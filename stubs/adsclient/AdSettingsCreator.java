// Stand-in for the ads SDK's mobile ads settings creator; the app only carries it along.
package adsclient;

public final class AdSettingsCreator {
}
