package com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.di;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Reads one remote config value that holds JSON (the ad slots of RCModel) and hands it, parsed,
 * to the callback; a value that is not JSON hands null.
 */
public final class DRRemoteConfig {
    public final String key;

    public DRRemoteConfig(String key) {
        this.key = key;
    }

    public final void getRConfig(Context context, kotlin.jvm.functions.Function1 callback) {
        Object parsed;
        try {
            parsed = new Gson().fromJson(yc.e_2.d().getString(key), Object.class);
        } catch (JsonParseException e) {
            parsed = null;
        }
        callback.invoke(parsed);
    }
}
