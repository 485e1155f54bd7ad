package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;

/**
 * The views of fragment_remove_pages. The click listeners read the page/quality field as qualityInput
 * and the info line as titleText.
 */
public final class FragmentPageRemoveBinding {
    public final CoordinatorLayout root;
    public final FrameLayout adTemplateTop;
    public final ImageView addRemovePassword;
    public final TextView compressionInfoText;
    public final TextView fileNameTextview;
    public final ImageView illustrationNot;
    public final TextView infoText;
    public final TextView titleText;
    public final EditText pages;
    public final EditText qualityInput;
    public final AppCompatButton pdfCreate;
    public final LinearLayout progressLayout;
    public final RecyclerView recyclerViewFiles;
    /** The loading row shown until the device's PDF files are listed. */
    public final View llSemiLoading;

    public FragmentPageRemoveBinding(CoordinatorLayout root, FrameLayout adTemplateTop, ImageView addRemovePassword, TextView compressionInfoText, TextView fileNameTextview, ImageView illustrationNot, TextView infoText, EditText pages, AppCompatButton pdfCreate, LinearLayout progressLayout, RecyclerView recyclerViewFiles) {
        this.root = root;
        this.adTemplateTop = adTemplateTop;
        this.addRemovePassword = addRemovePassword;
        this.compressionInfoText = compressionInfoText;
        this.fileNameTextview = fileNameTextview;
        this.illustrationNot = illustrationNot;
        this.infoText = this.titleText = infoText;
        this.pages = this.qualityInput = pages;
        this.pdfCreate = pdfCreate;
        this.progressLayout = progressLayout;
        this.recyclerViewFiles = recyclerViewFiles;
        this.llSemiLoading = root.findViewById(R.id.ll_semi_loading);
    }
}
