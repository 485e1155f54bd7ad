// Stand-in for the Google Play services ads defaults of a logged request.
package app.adutil;

public final class Defaults {
    private Defaults() {
    }

    public static final Object instance = new Object();
}
