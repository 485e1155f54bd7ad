/*
 * Implements four callback interfaces over one untyped target, and each method casts target to the
 * type it needs: a CountDownLatch, a TextToPdfFragment, a FirebaseMessaging or a Callable. An
 * instance therefore works only for the callbacks that match what it was built with; a wrong
 * pairing fails with ClassCastException when called. apply ignores target and turns a dd.r_2 into
 * UTF-8 JSON bytes.
 */
package app.exceltopdf;

import android.app.Activity;
import android.text.Editable;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import app.pdf.FileHelper;
import app.pdf.PremiumBilling;
import app.util.SnackbarHelper;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

// Shared callback; the wrapped target's type depends on which callback is used
public final class MultiCallbackAdapter implements e3.g_2.c_2, e7.e_2, s9.a_2, s9.f_2 {

    public final Object target;

    public MultiCallbackAdapter(Object target) {
        this.target = target;
    }

    @Override
    public Object B(s9.i_2 task) {
        ((CountDownLatch) target).countDown();
        return null;
    }

    @Override
    public void a(Editable editable) {
        TextToPdfFragment textToPdfFragment = (TextToPdfFragment) this.target;
        RecyclerView recyclerView = TextToPdfFragment.filesRecyclerView;
        Intrinsics.checkNotNullParameter(textToPdfFragment, "this$0");
        Intrinsics.checkNotNullParameter(editable, "input");
        // A whitespace-only name shows a snackbar and stops. The name used afterwards is the
        // untrimmed text, so " a " keeps its spaces.
        if (editable.toString().trim().equals("")) {
            SnackbarHelper.show(
                    textToPdfFragment.activity, android.R.id.content, R.string.snackbar_name_not_blank);
            return;
        }
        String name = editable.toString();
        FileHelper fileHelper = textToPdfFragment.pathResolver;
        Intrinsics.checkNotNull(fileHelper);
        // The existence check appends the pdf_ext string to the name. If no such file exists, the
        // PDF is created at once; otherwise an overwrite warning dialog is built.
        if (!fileHelper.exists(name + textToPdfFragment.getString(R.string.pdf_ext))) {

            textToPdfFragment.createPdf(name);

            Log.e("Tagdfd", "openCreateTextPdf:==========fijdhfij " + name + " ");


        } else {
            Activity activity = textToPdfFragment.activity;
            e3.g_2.a_2 dialogBuilder = new e3.g_2.a_2(activity);
            dialogBuilder.i(R.string.warning);
            dialogBuilder.a(R.string.overwrite_message);
            dialogBuilder.g(android.R.string.ok);
            e3.g_2.a_2 negativeButton =
                    dialogBuilder.f(android.R.string.cancel);
            // Field v gets a mode-0 DialogActionListener that calls createPdf with the same name,
            // and w reopens the name dialog; h() is called only after both are set.
            negativeButton.v = new DialogActionListener(textToPdfFragment, 0, name);

            negativeButton.w = (dialog, which) -> textToPdfFragment.showFileNameDialog();
            negativeButton.h();
        }
    }

    @Override
    public Object apply(Object obj) {
        dd.r_2 sessionEvent = (dd.r_2) obj;
        xb.d_2 encoder = dd.s.a;
        StringWriter writer = new StringWriter();
        try {
            // The whole encoded JSON text is both logged and converted to UTF-8 bytes.
            encoder.a(sessionEvent, writer);
        } catch (IOException ignored) {
            // StringWriter does not throw
        }
        String json = writer.toString();
        Intrinsics.checkNotNullExpressionValue(json, "SessionEvents.SESSION_EVENT_ENCODER.encode(value)");
        Log.d("EventGDTLogger", "Session Event: ".concat(json));
        byte[] bytes = json.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        return bytes;
    }

    @Override
    public void b(Object obj) {
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
        ic.h0_2 subscriber = (ic.h0_2) obj;
        // Acts only when e() returns true and subscriber.h.a() is not null. subscriber.g is read
        // under the subscriber's lock, and h(0L) runs only if it was false.
        if (firebaseMessaging.e() && subscriber.h.a() != null) {
            boolean syncing;
            synchronized (subscriber) {
                syncing = subscriber.g;
            }
            if (!syncing) {
                subscriber.h(0L);
            }
        }
    }

    public void onPurchasesLoaded(ArrayList arrayList) {

        Callable callable = (Callable) this.target;
        Intrinsics.checkNotNullParameter(callable, "$callbackMethod");
        // The full list replaces PremiumBilling.productDetailsList before matching; null entries
        // and entries with a null id are skipped.
        PremiumBilling.productDetailsList = arrayList;
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            com.android.billingclient.api.d_2 productDetails = (com.android.billingclient.api.d_2) it.next();
            String productId = null;


            if (productDetails != null) {
                productId = productDetails.c;
            }
            if (productId != null) {
                // The hash only picks which id to test, and equals confirms the exact string. A
                // later match in the list overwrites an earlier one in weeklyProduct or
                // weeklyTrialProduct.
                int hashCode = productId.hashCode();
                if (hashCode != -1572307016) {
                    if (hashCode == 110303841 && productId.equals("compress_pdf_remove_ads_weekly")) {
                        PremiumBilling.weeklyProduct = productDetails;
                    }
                } else if (productId.equals("compress_pdf_remove_ads_weekly_trial")) {
                    PremiumBilling.weeklyTrialProduct = productDetails;
                }
            }
        }
        try {
            // The callable runs after the loop, even for an empty list; its exceptions are printed
            // and not rethrown.
            callable.call();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
