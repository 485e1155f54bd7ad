/*
 * Implements three unrelated callbacks that share one owner object, and each method casts owner to
 * the type it needs, so an instance works only for the callback matching what it was built with. B
 * handles a finished Crashlytics report task, logs the outcome and deletes the report file. a
 * handles the name typed for a new PDF in ExcelToPdfFragment. d walks the purchases returned by
 * the billing client and starts an acknowledgement for each one. None of the three reads state
 * written by another.
 */
package app.exceltopdf;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;

import app.pdf.FileHelper;
import app.pdf.PremiumBilling;
import app.pdf.PurchaseErrorHandler;
import app.pdf.UiUtils;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class BillingCallbackListener implements e3.g_2.c_2, v3.d_2, s9.a_2 {
    /**
     * Set once by the constructor; its runtime type decides which callback can run without a
     * ClassCastException.
     */
    public final Object owner;

    public BillingCallbackListener(Object object) {
        this.owner = object;
    }

    @Override
    public final Object B(s9.i_2 task) {
        ((kb.s0_2) this.owner).getClass();
        boolean enqueued;
        // When task.n() is true, the report from task.j() was handed off, so its file is deleted;
        // a failed delete is only logged and still returns true. Otherwise the failure from
        // task.i() is logged and false is returned.
        if (task.n()) {
            kb.e0 report = (kb.e0) task.j();
            af.p_2 logger = af.p_2.y;
            logger.d1("Crashlytics report successfully enqueued to DataTransport: " + report.c());
            File file = report.b();
            if (file.delete()) {
                logger.d1("Deleted report file: " + file.getPath());
            } else {
                logger.q1("Crashlytics could not delete report file: " + file.getPath(), null);
            }
            enqueued = true;
        } else {
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.i());
            enqueued = false;
        }
        return enqueued;
    }

    @Override
    public final void a(Editable editable) {
        ExcelToPdfFragment fragment = (ExcelToPdfFragment) this.owner;
        RecyclerView recyclerView = ExcelToPdfFragment.filesRecyclerView;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(editable, "input");
        Intrinsics.checkNotNull(fragment.uiUtils);
        // A blank name shows a snackbar and creates nothing, but still falls through to set
        // inputFinished.
        if (UiUtils.isBlank(editable)) {
            Intrinsics.checkNotNull(fragment.uiUtils);
            UiUtils.showSnackbar(fragment.activity, R.string.snackbar_name_not_blank);
        } else {
            String inputName = editable.toString();
            FileHelper fileHelper = fragment.fileHelper;
            Intrinsics.checkNotNull(fileHelper);
            // Ask before overwriting an existing file with the same name
            if (fileHelper.exists(inputName + fragment.getString(R.string.pdf_ext))) {
                Log.e("Tagdfd", "openCreateTextPdf: =====2");
                Activity activity = fragment.activity;
                e3.g_2.a_2 builder = new e3.g_2.a_2(activity);
                builder.i(R.string.warning);
                builder.a(R.string.overwrite_message);
                builder.g(android.R.string.ok);
                e3.g_2.a_2 dialogBuilder = builder.f(android.R.string.cancel);
                dialogBuilder.A = false;
                dialogBuilder.B = false;
                // The positive button runs DatabaseCallbackListener.e with this name, which
                // creates the PDF over the old file; the negative button reopens the name dialog.
                dialogBuilder.v = new DatabaseCallbackListener(fragment, inputName);
                dialogBuilder.w = (dialog, which) -> fragment.showFileNameDialog();
                dialogBuilder.h();
                // Returning here leaves inputFinished unset until a dialog button decides.
                return;
            }
            fragment.createPdf(inputName);
            Log.e("Tagdfd", "openCreateTextPdf:=-===1 " + inputName);
        }
        fragment.inputFinished = true;
    }

    @Override
    public final void d(com.android.billingclient.api.BillingResult billingResult, List list) {
        Context context = (Context) this.owner;
        Intrinsics.checkNotNullParameter(context, "$ctx");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // Runs only when billingResult.a is 0 and a list arrived; otherwise nothing is
        // acknowledged.
        if (billingResult.a == 0 && list != null) {
            list.isEmpty();
            for (Purchase purchase : (List<Purchase>) list) {
                Intrinsics.checkNotNull(purchase);
                JSONObject json = purchase.c;
                // Reads the "token" key first and falls back to "purchaseToken".
                String purchaseToken = json.optString("token", json.optString("purchaseToken"));
                if (purchaseToken == null) {
                    // Throwing here ends the whole loop, so later purchases in the list are not
                    // processed.
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                v3.a_2 params = new v3.a_2();
                params.a = purchaseToken;
                com.android.billingclient.api.a_2 billingClient = PremiumBilling.billingClient;
                Intrinsics.checkNotNull(billingClient);
                PurchaseErrorHandler listener = new PurchaseErrorHandler(context);
                v3.j_2 logger;
                com.android.billingclient.api.BillingResult result;
                int reason;
                // Three checks run before scheduling, and the first that matches picks a fixed
                // result and reason for the log: R() false, then an empty token, then the l flag
                // false.
                if (!billingClient.R()) {
                    logger = billingClient.f;
                    result = com.android.billingclient.api.f_2.j;
                    reason = 2;
                } else if (TextUtils.isEmpty(params.a)) {
                    com.google.android.gms.internal.play_billing.u_2.e("BillingClient",
                            "Please provide a valid purchase token.");
                    logger = billingClient.f;
                    result = com.android.billingclient.api.f_2.g;
                    reason = 26;
                } else if (!billingClient.l) {
                    logger = billingClient.f;
                    result = com.android.billingclient.api.f_2.b;
                    reason = 27;
                } else {
                    // Acknowledge asynchronously; fall through to the error report only when scheduling failed
                    if (billingClient.W(new v3.r_2(0, billingClient, params, listener), 30000L, new v3.s(billingClient, listener), billingClient.T()) != null) {
                        // A non-null handle means the work was scheduled, so no error is reported
                        // here and the loop moves on.
                        continue;
                    }
                    result = billingClient.U();
                    logger = billingClient.f;
                    reason = 25;
                }
                // Every failing branch ends here: the entry is logged, then the
                // PurchaseErrorHandler gets the same result directly.
                logger.c(com.google.android.gms.internal.measurement.y0_2.billingLogEntry(reason, 3, result));
                listener.a(result);
            }
        }
    }
}
