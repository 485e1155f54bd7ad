/*
 * Consent callback whose completion handler reads MainApplication.remoteConfigModel into a local
 * variable and returns without further action.
 */
package app.ads;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.ads.MainApplication;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.di.RCModel;

import consent.ConsentCallback;

public final class AdConsentListener implements ConsentCallback {
    @Override
    public final void onComplete() {
        RCModel rCModel = MainApplication.remoteConfigModel;
    }
}
