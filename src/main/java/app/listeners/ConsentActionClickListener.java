/*
 * Handles clicks for three screens, with the constructor's action number choosing the branch and
 * target holding the object that branch casts and works on. Action 0 on the home screen runs a
 * consent step whose outcome is either posted to the handler k9.k0_2.a or passed to background
 * executors. Action 1 sets the language to "pt". Any other action hands the generated image paths
 * to the fragment's FileHelper. The listener keeps no state beyond its two final fields.
 */
package app.listeners;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityHome;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.LangaugeActivity;

import c8.DispatchRunnable;
import c8.DispatchTask;
import app.exceltopdf.PdfToImageFragment;
import app.pdf.FileHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import k9.i1_2;
import k9.l1_2;
import k9.n1_2;


import z7.ActionRunnable;
import z7.LinkList;

public final class ConsentActionClickListener implements View.OnClickListener {
    /**
     * Selects the onClick branch: 0 for consent, 1 for the language, anything else for file
     * handling.
     */
    public final int action;
    /**
     * Cast by the branch to ActivityHome, LangaugeActivity or PdfToImageFragment; an object of
     * another type throws ClassCastException at that cast.
     */
    public final Object target;

    public ConsentActionClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        Object obj = this.target;
        switch (action) {
            case 0: {
                ActivityHome activityHome = (ActivityHome) obj;
                // This one listener object goes to whichever runnable, form call or LinkList this
                // tap reaches, so every path reports to the same HomeFlagCallback.
                HomeFlagCallback dismissListener = new HomeFlagCallback();
                k9.r_2 consentInformation = k9.a_2.a(activityHome).c();
                k9.k0_2.a();
                i1_2 consentManager = k9.a_2.a(activityHome).b();
                Handler mainHandler;
                Runnable runnable;
                // With no consentManager, a DispatchRunnable for the listener is posted and
                // nothing else runs.
                if (consentManager == null) {
                    mainHandler = k9.k0_2.a;
                    runnable = new DispatchRunnable(8, dismissListener);
                } else {
                    // Taken when c.c holds nothing and b() is not 2. This branch always returns,
                    // after posting a LinkList and then either starting a retry or logging a
                    // warning, so it never reaches the post at the end.
                    if (!(consentManager.c.c.get() != null) && consentManager.b() != 2) {
                        k9.k0_2.a.post(new LinkList(6, dismissListener));
                        // Retry the consent info update only if one was requested before and none is running
                        boolean updateRequested;
                        // f is copied to a local while holding the d monitor, so the lock is
                        // released before e() and the retry calls run.
                        synchronized (consentManager.d) {
                            updateRequested = consentManager.f;
                        }
                        if (updateRequested && !consentManager.e()) {
                            // c(true) is called before the task is submitted, and the task then
                            // runs on requester.c, so onClick returns without waiting for any
                            // answer.
                            consentManager.c(true);
                            va.d_2 requestParameters = consentManager.h;
                            // Either answer ends the retry.
                            va.c_2 successCallback = () -> consentManager.c(false);
                            va.b_2 failureCallback = error -> consentManager.c(false);
                            n1_2 requester = consentManager.b;
                            l1_2 requestTask = new l1_2(requester, activityHome, requestParameters, successCallback, failureCallback);
                            requester.c.execute(requestTask);
                            return;
                        }
                        Log.w("UserMessagingPlatform",
                                "Retry request is not executed. consentInfoUpdateHasBeenCalled=" + consentManager.d()
                                + ", retryRequestIsInProgress=" + consentManager.e());
                        return;
                    }
                    // A b() of 2 posts a DispatchTask; otherwise the form stored in
                    // consentInformation.d decides the path.
                    if (consentManager.b() == 2) {
                        mainHandler = k9.k0_2.a;
                        runnable = new DispatchTask(11, dismissListener);
                    } else {
                        va.a_2 consentForm = consentInformation.d.get();
                        // With a stored form, a(activityHome, dismissListener) is called on it and
                        // consentInformation.a() is then queued on executor b; with none, an
                        // ActionRunnable is posted.
                        if (consentForm != null) {
                            consentForm.a(activityHome, dismissListener);
                            Runnable reloadTask = () -> consentInformation.a();
                            consentInformation.b.execute(reloadTask);
                            return;
                        }
                        mainHandler = k9.k0_2.a;
                        runnable = new ActionRunnable(6, dismissListener);
                    }
                }
                // Only the three posting paths reach this line; the runnable runs later through
                // the handler, not inside onClick.
                mainHandler.post(runnable);
                break;
            }
            case 1: {
                LangaugeActivity langaugeActivity = (LangaugeActivity) obj;
                // Every language choice is cleared before this view gets the selected background,
                // so only one stays highlighted.
                langaugeActivity.resetLanguageSelection();
                view.setBackground(langaugeActivity.getResources().getDrawable(R.drawable.bg_langugae));
                langaugeActivity.language = "pt";
                langaugeActivity.getBinding().ptText.setTextColor(langaugeActivity.getResources().getColor(R.color.white));
                break;
            }
            default: {
                PdfToImageFragment pdfToImageFragment = (PdfToImageFragment) obj;
                // isReady is false while handleFiles runs, so taps in that span are ignored, and
                // if handleFiles throws it stays false. With null outputPaths the flag is only
                // toggled. Example: the paths a.jpg and b.jpg give a list of two File objects in
                // the same order.
                if (pdfToImageFragment.isReady) {
                    pdfToImageFragment.isReady = false;
                    if (pdfToImageFragment.outputPaths != null) {
                        ArrayList arrayList = new ArrayList();
                        ArrayList<String> arrayList2 = pdfToImageFragment.outputPaths;
                        Iterator<String> it = arrayList2.iterator();
                        while (it.hasNext()) {
                            arrayList.add(new File(it.next()));
                        }
                        FileHelper fileHelper = pdfToImageFragment.fileHelper;
                        fileHelper.handleFiles(arrayList);
                    }
                    pdfToImageFragment.isReady = true;
                }
                break;
            }
        }
    }
}
