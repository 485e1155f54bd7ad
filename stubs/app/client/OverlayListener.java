package app.client;

/** A listener of an ad told that its overlay is being launched. */
public interface OverlayListener {
    void onOverlayLaunch();
}
