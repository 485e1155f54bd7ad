package app.client;

/** A callback of the ads client told that its call came back. */
public interface ClientCallback {
    void onCallback();
}
