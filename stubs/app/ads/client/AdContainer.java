// Stand-in for the Play services ads container an ad's click handlers are given (the ad view
// that hosts the ad).
package app.ads.client;

public interface AdContainer {
}
