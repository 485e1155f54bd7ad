package com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.ads;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Only ON_START reaches the receiver, and onAny dispatches and all other events are ignored.
 */
public class MainApplication_LifecycleAdapter implements GeneratedAdapter {

    public final   MainApplication mReceiver;

    public MainApplication_LifecycleAdapter(MainApplication app) {
        mReceiver = app;
    }

    @Override
    public final void callMethods(LifecycleOwner source, Lifecycle.Event event,
                            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (hasLogger) {
                // record the call and skip it if onStart was already dispatched for this logger.
                // Without a logger, onStart is called every time.
                if (!logger.approveCall("onStart", 1)) {
                    return;
                }
            }
            mReceiver.onStart();
        }
    }
}
