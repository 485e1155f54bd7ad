package com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.ads;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MethodCallsLogger;

import java.util.Map;

/**
 * Only ON_START reaches the receiver, and onAny dispatches and all other events are ignored.
 */
public class MainApplication_LifecycleAdapter implements GeneratedAdapter {

    public final   MainApplication mReceiver;

    public MainApplication_LifecycleAdapter(MainApplication app) {
        mReceiver = app;
    }

    @Override
    public final void a(Lifecycle.Event event,
                            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (hasLogger) {
                // record the call and skip it if onStart was already dispatched
                Integer calls = (Integer) ((Map) logger.w).get("onStart");
                // Bit 1 marks onStart as already dispatched for this logger, so a repeat dispatch
                // is dropped. Without a logger, onStart is called every time.
                int mask = calls != null ? calls : 0;
                boolean alreadyCalled = (mask & 1) != 0;
                ((Map) logger.w).put("onStart", mask | 1);
                if (alreadyCalled) {
                    return;
                }
            }
            mReceiver.onStart();
        }
    }
}
