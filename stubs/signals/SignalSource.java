package signals;

import app.pdf.render.AdError;
import org.json.JSONObject;

/** A source of ad request signals: its body and headers as JSON, and the failure it is told of. */
public interface SignalSource {
    JSONObject toJson();

    JSONObject getJsonHeaders();

    void S(AdError error);
}
