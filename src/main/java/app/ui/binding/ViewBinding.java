package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;

/** The views of fragment_pdf_to_image that PdfToImageFragment works with. */
public final class ViewBinding {
    public final ConstraintLayout root;
    public final FrameLayout adTemplateTop;
    public final AppCompatButton createImages;
    public final RecyclerView createdImages;
    public final ImageView illustrationNot;
    public final ImageView imageView;
    public final LinearLayout options;
    public final TextView pdfToImagesText;
    public final LinearLayout progressLayout;
    public final RecyclerView recyclerViewFiles;
    /** The loading row shown until the device's PDF files are listed. */
    public final View llSemiLoading;
    public final Button shareImages;
    public final Button viewImages;
    public final Button viewImagesInGallery;

    public ViewBinding(ConstraintLayout root, FrameLayout adTemplateTop, AppCompatButton createImages, RecyclerView createdImages, ImageView illustrationNot, ImageView imageView, LinearLayout options, TextView pdfToImagesText, LinearLayout progressLayout, RecyclerView recyclerViewFiles, Button shareImages, Button viewImages, Button viewImagesInGallery) {
        this.root = root;
        this.adTemplateTop = adTemplateTop;
        this.createImages = createImages;
        this.createdImages = createdImages;
        this.illustrationNot = illustrationNot;
        this.imageView = imageView;
        this.options = options;
        this.pdfToImagesText = pdfToImagesText;
        this.progressLayout = progressLayout;
        this.recyclerViewFiles = recyclerViewFiles;
        this.llSemiLoading = root.findViewById(R.id.ll_semi_loading);
        this.shareImages = shareImages;
        this.viewImages = viewImages;
        this.viewImagesInGallery = viewImagesInGallery;
    }
}
