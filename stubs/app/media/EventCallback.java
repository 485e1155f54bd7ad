package app.media;

/** A callback the ads code's media player tells that its event happened. */
public interface EventCallback {
    void onEvent();
}
