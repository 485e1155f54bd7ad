package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;

/** The views of fragment_file_view that FileViewFragment works with. */
public final class FragmentFileViewBinding {
    public final RelativeLayout root;
    public final RecyclerView filesRecyclerView;
    public final View emptyStatusView;
    public final Button getStarted;
    public final View noPermissionsView;
    public final Button providePermissions;
    public final View containerLoder;

    private FragmentFileViewBinding(RelativeLayout root) {
        this.root = root;
        this.filesRecyclerView = root.findViewById(R.id.files_recycler_view);
        this.emptyStatusView = root.findViewById(R.id.empty_status_view);
        this.getStarted = root.findViewById(R.id.get_started);
        this.noPermissionsView = root.findViewById(R.id.no_permissions_view);
        this.providePermissions = root.findViewById(R.id.provide_permissions);
        this.containerLoder = root.findViewById(R.id.container_loder);
    }

    public static FragmentFileViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new FragmentFileViewBinding((RelativeLayout) inflater.inflate(R.layout.fragment_file_view, parent, attach));
    }
}
