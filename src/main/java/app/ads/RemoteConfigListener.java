/*
 * Completion listener for a configuration task. When the task succeeded, it builds a
 * DRRemoteConfig with "pdf_release" and fetches into the MainApplication given at construction,
 * reporting through a RemoteConfigCallback that wraps the shared ObjectRef. A failed task returns
 * without fetching. A RuntimeException from the fetch is printed, not propagated.
 */
package app.ads;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.ads.MainApplication;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.ads.MainApplication.RemoteConfigCallback;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.di.DRRemoteConfig;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.di.RCModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import tasks.OnCompleteListener;
import tasks.Task;

public final class RemoteConfigListener implements OnCompleteListener {
    public final MainApplication app;
    /**
     * Kotlin mutable holder shared by reference; this same object is handed to
     * RemoteConfigCallback.
     */
    public final Ref.ObjectRef remoteConfig;

    public RemoteConfigListener(MainApplication mainApplication, Ref.ObjectRef firebaseRemoteConfig) {
        this.app = mainApplication;
        this.remoteConfig = firebaseRemoteConfig;
    }

    @Override
    public final void onComplete(Task task) {
        RCModel rCModel = MainApplication.remoteConfigModel;
        MainApplication mainApplication = this.app;
        Intrinsics.checkNotNullParameter(mainApplication, "this$0");
        Ref.ObjectRef objectRef = this.remoteConfig;
        Intrinsics.checkNotNullParameter(objectRef, "$firebaseRemoteConfig");
        Intrinsics.checkNotNullParameter(task, "it");
        // Only a successful task leads to a fetch.
        if (task.isSuccessful()) {
            try {
                new DRRemoteConfig("pdf_release").getRConfig(mainApplication, new RemoteConfigCallback(objectRef));
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
}
