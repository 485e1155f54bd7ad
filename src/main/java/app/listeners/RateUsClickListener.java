/*
 * Submit handler for the rate-us dialog. It reads the star count from a shared Ref.IntRef, such as
 * the one MultiEventListener's rating callback writes. Four or five stars open the Play Store
 * listing, one to three stars open a feedback email with device details, and zero asks the user to
 * choose a rating.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityHome;

import kotlin.jvm.internal.Ref;

public final class RateUsClickListener implements View.OnClickListener {
    public final Ref.IntRef rating;
    public final ActivityHome activity;
    public final Dialog dialog;

    public RateUsClickListener(Ref.IntRef rating, ActivityHome activity, Dialog dialog)
    {
        this.rating = rating;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override // android.view.View$OnClickListener
    public final void onClick(View view)
    {
        Ref.IntRef rating = this.rating;
        ActivityHome activity = this.activity;
        Dialog dialog = this.dialog;
        // Set before any branch, so the zero-star early return also sets it.
        ActivityHome.interstitialShown = true;
        int stars = rating.element;
        // Stars were truncated to int when stored, so 3.5 becomes 3 and goes to feedback, not the
        // store.
        if (stars > 3) {
            activity.startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("market://details?id=" + activity.getPackageName())));
        } else {
            if (stars == 0) {
                Toast.makeText(activity.getApplicationContext(), activity.getResources().getText(R.string.select_rating), Toast.LENGTH_SHORT).show();
                // Returns without cancelling, so the dialog stays open for a rating.
                return;
            }
            try {
                // The body lists the app name, Android release, device maker and model, one per
                // line.
                String body = activity.getResources().getText(R.string.app_name) + System.lineSeparator() + "Android Version:"
                        + Build.VERSION.RELEASE + System.lineSeparator() + "App Version:1.0" + System.lineSeparator()
                        + "Device Brand:" + Build.MANUFACTURER + System.lineSeparator() + "Device Model:" + Build.MODEL
                        + System.lineSeparator();
                // Subject and body are URL-encoded into the mailto URI and also set as extras, for
                // mail apps that read either one.
                String mailto = "mailto:" + Uri.encode("@gmail.com") + "?subject=" + Uri.encode("Feedback") + "&body="
                        + Uri.encode(body);
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(mailto));
                intent.putExtra("android.intent.extra.SUBJECT", "Feedback");
                intent.putExtra("android.intent.extra.TEXT", body);
                activity.startActivity(intent);
            } catch (Exception e) {
                // A failed launch, for example with no mail app, is printed and swallowed; the
                // dialog is still cancelled below.
                e.printStackTrace();
            }
        }
        // Reached on every path except zero stars.
        dialog.cancel();
        return;
    }
}
