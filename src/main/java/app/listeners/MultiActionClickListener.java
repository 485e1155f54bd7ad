/*
 * Click listener with three actions chosen by kind. Kind 0 closes the premium screen with a short
 * guard against repeat taps. Kind 1 shares a file from the signing screen through an email chooser
 * and closes its dialog. Any other kind removes the password in the Excel-to-PDF password dialog.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.FileProvider;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityPremium;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.Sign.ActivityMain;

import java.io.File;

import app.ui.binding.ActivityPremiumBinding;
import app.exceltopdf.ExcelToPdfFragment;

/**
 * Kind 0 needs an ActivityPremium and its binding. Kind 1 needs an ActivityMain and a File. Any
 * other kind needs an ExcelToPdfFragment and its password dialog.
 */
public final class MultiActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiActionClickListener(Object first, int kind, Object second)
    {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // android.view.View$OnClickListener
    public final void onClick(View view)
    {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0: {
                ActivityPremium premium = (ActivityPremium) first;
                ActivityPremiumBinding binding = (ActivityPremiumBinding) second;
                View crossTwo = binding.crossTwo;
                // Disabled before showAdOrNavigate, so taps during the next 1000 ms do nothing.
                crossTwo.setEnabled(false);
                // re-enable the close button after a second
                crossTwo.postDelayed(new DelayedActionRunnable(crossTwo, 0), 1000L);
                // Runs right away; the re-enable is already queued on the view.
                premium.showAdOrNavigate();
                break;
            }
            case 1: {
                ActivityMain main = (ActivityMain) first;
                File file = (File) second;
                // Set before the chooser opens, so the flag is already true when the activity
                // loses focus.
                main.shareStarted = true;
                // The authority is the package name; it must match a FileProvider declared in the
                // manifest, or getUriForFile throws IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(main.getApplicationContext(),
                        main.getApplicationContext().getPackageName(), file);
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.STREAM", uri);
                intent.putExtra("android.intent.extra.SUBJECT", "Subject");
                main.startActivity(Intent.createChooser(intent, "Send via Email..."));
                AppCompatDialog dialog = main.dialog;
                // Dismissed only after the chooser is started; an exception above leaves the
                // dialog open.
                dialog.dismiss();
                break;
            }
            default: {
                ExcelToPdfFragment fragment = (ExcelToPdfFragment) first;
                // Remove: the password typed before is dropped, and the PDF is made without one.
                fragment.password = null;
                // Cleared together with the password, so the fragment never holds encrypted set
                // without a password from this dialog.
                fragment.encrypted = false;
                ((e3.g_2) second).dismiss();
                break;
            }
        }
        return;
    }
}
