package app.client;

/** How the ads client gets a remote creator's interface from the binder the ads module gives (i). */
public interface Callback {
    Object i(Object binder);
}
