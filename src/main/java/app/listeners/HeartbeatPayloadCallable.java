/*
 * Callable with two uses chosen by kind: kind 0 moves the premium screen on, and any other kind
 * builds an encoded heartbeat payload under the controller's lock. Entries come from the storage's
 * c() list, become JSON objects of agent and dates, and sit under "heartbeats" with version "2".
 * The JSON text is gzipped, then Base64 encoded (URL-safe, no padding, no line breaks), and
 * returned as a string. TaskCallable takes the same lock on the same controller type.
 */
package app.listeners;

import android.util.Base64;
import android.util.Base64OutputStream;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityPremium;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HeartbeatPayloadCallable implements Callable {
    public final int kind;
    public final Object target;

    public HeartbeatPayloadCallable(int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException, JSONException
    {
        switch (kind) {
            case 0: {
                ActivityPremium premium = (ActivityPremium) target;
                premium.goToNextScreen();
                return null;
            }
            default: {
                ac.d_2 controller = (ac.d_2) target;
                // Holding the controller's monitor keeps this read-then-b() sequence from
                // interleaving with TaskCallable's storage write on the same controller.
                synchronized (controller) {
                    ac.l_2 storage = controller.a.get();
                    ArrayList list = storage.c();
                    // b() runs after the list is taken from c(), so the entries read here are
                    // those present before that call.
                    storage.b();
                    JSONArray heartbeats = new JSONArray();
                    // An empty list still gives a payload, with an empty "heartbeats" array.
                    for (int i = 0; i < list.size(); i++) {
                        ac.m_2 entry = (ac.m_2) list.get(i);
                        JSONObject object = new JSONObject();
                        object.put("agent", entry.b());
                        object.put("dates", new JSONArray(entry.a()));
                        heartbeats.put(object);
                    }
                    JSONObject payload = new JSONObject();
                    payload.put("heartbeats", heartbeats);
                    payload.put("version", "2");
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    // Streams are nested JSON bytes → gzip → Base64 → byte buffer; closing them in
                    // reverse order flushes the gzip trailer and the final Base64 characters.
                    try (Base64OutputStream base64 = new Base64OutputStream(output, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
                         OutputStream gzip = new GZIPOutputStream(base64)) {
                        gzip.write(payload.toString().getBytes("UTF-8"));
                    }
                    // Read only after the try block has closed both streams; reading inside it
                    // would return truncated text.
                    return output.toString("UTF-8");
                }
            }
        }
    }
}
