package app.client;

/** A listener of the ads client told that its event happened. */
public interface ClientListener {
    void onEvent();
}
