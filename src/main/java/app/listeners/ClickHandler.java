/*
 * Routes one click-listener class to four different screens. The int passed first to the
 * constructor picks the action, and the owner object is cast to the class that action needs, so a
 * mismatched type and owner pair fails with a ClassCastException when clicked. Type 0 opens an
 * external store page from the home drawer, 1 selects French on the language screen, 2 opens the
 * image preview, and any other value opens the converted Excel output.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityHome;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityImagesDisplay;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.LangaugeActivity;

import java.util.ArrayList;

import app.exceltopdf.ExcelToPdfFragment;
import app.exceltopdf.PdfToImageFragment;
import app.pdf.FileHelper;
import app.ui.binding.ActivityLanguageBinding;
import app.ui.binding.HomeLayoutBinding;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value other than 0, 1 and 2 falls to the default branch.
     */
    public final int type;
    public final Object owner;

    public ClickHandler(int i, Object obj) {
        this.type = i;
        this.owner = obj;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        Object owner = this.owner;
        switch (type) {
            case 0:
                {
                    ActivityHome home = (ActivityHome) owner;
                    ActivityHome.interstitialShown = true;
                    home.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID")));
                    HomeLayoutBinding binding = home.binding;
                    binding.drawerLayout.closeDrawers();
                    return;
                }
            case 1:
                {
                    LangaugeActivity activity = (LangaugeActivity) owner;
                    // The reset is called before this row is styled and "fr" is stored, so any
                    // styling it applies comes first and this row's background and white text are
                    // set last.
                    activity.resetLanguageSelection();
                    view.setBackground(activity.getResources().getDrawable(R.drawable.bg_langugae));
                    activity.language = "fr";
                    ActivityLanguageBinding binding = activity.getBinding();
                    int color = activity.getResources().getColor(R.color.white);
                    binding.frText.setTextColor(color);
                    return;
                }
            case 2:
                {
                    PdfToImageFragment fragment = (PdfToImageFragment) owner;
                    // Guards against starting the preview twice from repeated taps
                    if (fragment.isReady) {
                        fragment.isReady = false;
                        Activity activity = fragment.activity;
                        ArrayList<String> previewImages = fragment.outputPaths;
                        Intent intent = new Intent(fragment.activity, ActivityImagesDisplay.class);
                        // Hands the full list of output image paths to the preview screen under
                        // the "preview_images" key.
                        intent.putExtra("preview_images", previewImages);
                        activity.startActivity(intent);
                        fragment.isReady = true;
                    }
                    return;
                }
            default:
                {
                    ExcelToPdfFragment fragment = (ExcelToPdfFragment) owner;
                    FileHelper fileHelper = fragment.fileHelper;
                    // Opens whatever path the fragment currently holds in outputPath.
                    fileHelper.openFile(fragment.outputPath);
                    return;
                }
        }
    }
}
