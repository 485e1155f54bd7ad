/*
 * Inflates the rearrange-images layout and binds its back button, list, save button and sort
 * button together with a LinearLayout root. inflate looks up the required children one at a time
 * and throws on the first absent one. A binding returned by inflate therefore has all four views
 * non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.google.android.material.card.MaterialCardView;

import views.ViewFinder;

public final class RearrangeImagesBinding {
    public final LinearLayout rootLayout;
    public final ImageView backButton;
    public final RecyclerView recyclerView;
    public final ImageView saveButton;
    public final Button sortButton;

    /**
     * Stores the views as given, without null checks; inflate is the path that validates them.
     */
    public RearrangeImagesBinding(LinearLayout rootLayout, ImageView backButton, RecyclerView recyclerView, ImageView saveButton, Button sortButton) {
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.recyclerView = recyclerView;
        this.saveButton = saveButton;
        this.sortButton = sortButton;
    }

    public static RearrangeImagesBinding inflate(LayoutInflater layoutInflater) {
        // Inflated without a parent and not attached, so the returned root has no parent.
        View root = layoutInflater.inflate(R.layout.activity_rearrange_images, null, false);
        int missingId = R.id.back_btn;
        ImageView backButton = (ImageView) ViewFinder.findChildViewById(root, R.id.back_btn);
        if (backButton != null) {
            missingId = R.id.content;
            // The content card, loading_adlayout, titleNa and toolbar are checked for presence
            // only and not kept in the binding.
            if (((MaterialCardView) ViewFinder.findChildViewById(root, R.id.content)) != null) {
                missingId = R.id.loading_adlayout;
                if (((RelativeLayout) ViewFinder.findChildViewById(root, R.id.loading_adlayout)) != null) {
                    missingId = R.id.recyclerView;
                    RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(root, R.id.recyclerView);
                    if (recyclerView != null) {
                        missingId = R.id.save;
                        ImageView saveButton = (ImageView) ViewFinder.findChildViewById(root, R.id.save);
                        if (saveButton != null) {
                            missingId = R.id.sort1;
                            Button button = (Button) ViewFinder.findChildViewById(root, R.id.sort1);
                            if (button != null) {
                                missingId = R.id.titleNa;
                                if (((TextView) ViewFinder.findChildViewById(root, R.id.titleNa)) != null) {
                                    missingId = R.id.toolbar;
                                    if (((LinearLayout) ViewFinder.findChildViewById(root, R.id.toolbar)) != null) {
                                        // Only reached when all eight lookups succeed; the cast
                                        // requires the layout's root to be a LinearLayout.
                                        return new RearrangeImagesBinding((LinearLayout) root, backButton, recyclerView, saveButton, button);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId still holds the id of the lookup that failed, because each step sets it before
        // searching; getResourceName gives the readable name for the NullPointerException message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }
}
