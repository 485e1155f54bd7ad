/*
 * Click listener for five targets, chosen by kind. Kind 0 opens the premium screen from home, and
 * kind 1 closes ActivityReImg. Kind 2 swaps the file view for HomeFragment and resets the title.
 * Kind 3 cancels a dialog, and any other kind acts as a back press in the gallery. The target is
 * typed as View.OnCreateContextMenuListener, which Activity, Fragment and Dialog all implement, so
 * one field can hold any of them.
 */
package app.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityHome;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityPremium;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityReImg;
import com.creativechintak.multiimagepicker.GalleryActivity;

import app.exceltopdf.FileViewFragment;
import app.exceltopdf.HomeFragment;

public final class RouterClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Must be ActivityHome, ActivityReImg, FileViewFragment, Dialog or GalleryActivity for kinds 0
     * to 3 and other values respectively, or the cast throws ClassCastException.
     */
    public final View.OnCreateContextMenuListener target;

    public RouterClickListener(View.OnCreateContextMenuListener target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View$OnClickListener
    public final void onClick(View view)
    {
        int kind = this.kind;
        View.OnCreateContextMenuListener target = this.target;
        switch (kind) {
            case 0: {
                Context context = (ActivityHome) target;
                // The static source is set to "home" before the premium screen starts.
                ActivityPremium.source = "home";
                context.startActivity(new Intent(context, ActivityPremium.class));
                break;
            }
            case 1: {
                Activity activity = (ActivityReImg) target;
                activity.finish();
                break;
            }
            case 2: {
                FileViewFragment fragment = (FileViewFragment) target;
                // A new HomeFragment is made on each click, not reused.
                HomeFragment homeFragment = new HomeFragment();
                // requireActivity throws IllegalStateException if the fragment is not attached.
                FragmentManager fragmentManager = fragment.requireActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.content, homeFragment);
                // commit() schedules the replace to run later; the title below is set before the
                // swap takes effect.
                transaction.commit();
                Activity hostActivity = fragment.getHostActivity();
                hostActivity.setTitle("PDF Converter");
                break;
            }
            case 3:
                ((Dialog) target).cancel();
                break;
            default: {
                GalleryActivity activity = (GalleryActivity) target;
                // Runs the gallery's normal back handling, as the system back button would.
                activity.onBackPressed();
            }
        }
        return;
    }
}
