/*
 * Represents an error as a code, message, domain and optional cause, and can turn it into a
 * parcel, JSON or text. Each constructor sets mode, which decides how toString renders the object:
 * 0 when parsed from a string, 1 for plain code/message/domain errors, 2 when built from
 * ad-library objects. buildInfo and toJson cast message and domain to String and cause to AdError,
 * so they rely on the mode 1 layout. i_4 hands only the code to its argument.
 */
package app.pdf.render;

import app.ads.AdErrorParcel;
import app.io.PathNames;
import com.google.android.gms.internal.ads.fp2;
import com.google.android.gms.internal.ads.gp2;
import com.google.android.gms.internal.ads.mx;
import com.google.android.gms.internal.ads.vv0;

import org.json.JSONException;
import org.json.JSONObject;

public class AdError implements vv0 {
    public final Object cause;
    public int code;
    public final Object domain;
    public final Object message;
    public int mode;

    /**
     * Mode 2 keeps the code and stores the three arguments exactly as given.
     */
    public AdError(int code, mx domain, mx cause, fp2 message) {
        this.mode = 2;
        this.code = code;
        this.domain = domain;
        this.cause = cause;
        this.message = message;
    }

    /**
     * Mode 0 gets message and cause from PathNames, leaves code at its default of 0, and throws
     * UnsupportedOperationException for null input.
     */
    public AdError(String content) {
        this.mode = 0;
        if (content != null) {
            this.message = PathNames.messagePart(content);
            this.domain = "";
            this.cause = PathNames.causePart(content);
        } else {
            throw new UnsupportedOperationException("later");
        }
    }

    /**
     * Sets mode 1 after delegating, although the four-argument constructor already sets it; the
     * cause is null.
     */
    public AdError(int code, String message, String domain) {
        this(code, message, domain, null);
        this.mode = 1;
    }

    public AdError(int code, String message, String domain, AdError cause) {
        this.mode = 1;
        this.code = code;
        this.message = message;
        this.domain = domain;
        this.cause = cause;
    }

    /**
     * Only one level of cause is carried: the cause's parcel gets null in the cause slot, so
     * deeper causes are dropped.
     */
    public final AdErrorParcel buildInfo() {
        AdErrorParcel causeInfo;
        AdError causeError = (AdError) this.cause;
        if (causeError == null) {
            causeInfo = null;
        } else {
            causeInfo = new AdErrorParcel(causeError.code, (String) causeError.message, (String) causeError.domain, null, null);
        }
        return new AdErrorParcel(this.code, (String) this.message, (String) this.domain, causeInfo, null);
    }

    /**
     * Recurses down the whole cause chain; a missing cause is written as the string "null", not as
     * JSON null.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("Code", this.code);
        json.put("Message", (String) this.message);
        json.put("Domain", (String) this.domain);
        AdError causeError = (AdError) this.cause;
        json.put("Cause", causeError == null ? "null" : causeError.toJson());
        return json;
    }

    @Override
    public String toString() {
        // Only mode 1 prints the JSON, indented two spaces per level; modes 0 and 2 fall back to
        // Object.toString.
        switch (this.mode) {
            case 1:
                try {
                    return toJson().toString(2);
                } catch (JSONException e) {
                    return "Error forming toString output.";
                }
            default:
                return super.toString();
        }
    }

    @Override
    public final void i_4(Object obj) {
        ((gp2) obj).n(this.code);
    }
}
