package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;

/** The views of activity_sign_files, the list of signed PDFs. */
public final class SignFilesBinding {
    /** The banner row: its loading line, its container and the ad shown in it. */
    public static final class AdLayout {
        public final View loadingView;
        public final ViewGroup bannerContainer;
        public View adView;

        AdLayout(View root) {
            loadingView = root.findViewById(R.id.loading_view);
            bannerContainer = root.findViewById(R.id.banner_container);
            adView = bannerContainer;
        }
    }

    public final View root;
    public final RecyclerView files;
    public final TextView emptyText;
    public final Button signPdf;
    public final AdLayout adLayout;

    private SignFilesBinding(View root) {
        this.root = root;
        files = root.findViewById(R.id.files);
        emptyText = root.findViewById(R.id.empty_text);
        signPdf = root.findViewById(R.id.sign_pdf);
        adLayout = new AdLayout(root);
    }

    public static SignFilesBinding inflate(LayoutInflater inflater) {
        return new SignFilesBinding(inflater.inflate(R.layout.activity_sign_files, null, false));
    }
}
