/*
 * Gson type token for reading one SignatureFiles.SignatureData from JSON.
 */
package app.pdf;

import com.google.gson.reflect.TypeToken;

public final class SignatureListType extends TypeToken<SignatureFiles.SignatureData> {
    public SignatureListType() {
        super();
    }
}
