package app.overlay;

/** A listener told that an ad's outside intent was started. */
public interface LaunchListener {
    void onLaunched();
}
