package app.client;

/** A listener of the ads client given each entry it read (onEntry). */
public interface EntryListener {
    void onEntry(ParsedEntry entry);
}
