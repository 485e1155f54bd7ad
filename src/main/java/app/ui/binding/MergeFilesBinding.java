package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;

/** The views of merge_files, the merge screen. */
public final class MergeFilesBinding {
    public final View root;
    public final RecyclerView recyclerView;
    public final TextView selectedCount;
    public final Button mergeButton;
    public final View loadingView;
    public final View llSemiLoading;

    private MergeFilesBinding(View root) {
        this.root = root;
        recyclerView = root.findViewById(R.id.recyclerViewFiles);
        selectedCount = root.findViewById(R.id.selected_count);
        mergeButton = root.findViewById(R.id.merge_pdf);
        loadingView = root.findViewById(R.id.loading_view);
        llSemiLoading = root.findViewById(R.id.ll_semi_loading);
    }

    public static MergeFilesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new MergeFilesBinding(inflater.inflate(R.layout.merge_files, parent, attach));
    }
}
