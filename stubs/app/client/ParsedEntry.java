package app.client;

import org.json.JSONObject;

/** An entry the ads client read from a response: its name and its JSON. */
public final class ParsedEntry {
    public final String name;
    public final JSONObject json;

    public ParsedEntry(String name, JSONObject json) {
        this.name = name;
        this.json = json;
    }
}
