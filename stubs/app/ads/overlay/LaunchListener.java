// Stand-in for the Play services ads listener told when an ad's click launched something.
package app.ads.overlay;

public interface LaunchListener {
}
