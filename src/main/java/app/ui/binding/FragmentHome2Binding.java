package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;

/** The views of fragment_home2, the images-to-PDF screen. */
public final class FragmentHome2Binding {
    public final View root;
    public final TextView imageCount;
    public final Button addImages;
    public final View imageTools;
    public final Button cropImages, editImages, rearrangeImages, previewImages;
    public final TextView optionsSummary;
    public final Button optionPassword, optionCompression, optionPageNumbers, optionMargins, optionBorder, optionPageColor;
    public final CheckBox grayscale;
    public final View buttonLayout;
    public final Button createPdf;
    public final View loadingLayout;
    public final View resultLayout;
    public final TextView resultText;
    public final Button openPdf;

    private FragmentHome2Binding(View root) {
        this.root = root;
        imageCount = root.findViewById(R.id.image_count);
        addImages = root.findViewById(R.id.add_images);
        imageTools = root.findViewById(R.id.image_tools);
        cropImages = root.findViewById(R.id.crop_images);
        editImages = root.findViewById(R.id.edit_images);
        rearrangeImages = root.findViewById(R.id.rearrange_images);
        previewImages = root.findViewById(R.id.preview_images);
        optionsSummary = root.findViewById(R.id.options_summary);
        optionPassword = root.findViewById(R.id.option_password);
        optionCompression = root.findViewById(R.id.option_compression);
        optionPageNumbers = root.findViewById(R.id.option_page_numbers);
        optionMargins = root.findViewById(R.id.option_margins);
        optionBorder = root.findViewById(R.id.option_border);
        optionPageColor = root.findViewById(R.id.option_page_color);
        grayscale = root.findViewById(R.id.grayscale);
        buttonLayout = root.findViewById(R.id.buttonLayout);
        createPdf = root.findViewById(R.id.create_pdf);
        loadingLayout = root.findViewById(R.id.loadingLayout);
        resultLayout = root.findViewById(R.id.resultLayout);
        resultText = root.findViewById(R.id.result_text);
        openPdf = root.findViewById(R.id.open_pdf);
    }

    public static FragmentHome2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new FragmentHome2Binding(inflater.inflate(R.layout.fragment_home2, parent, attach));
    }
}
