package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;

import java.io.File;
import java.util.ArrayList;

/** The PDF files of the device in a grid; a tap picks one. */
public final class FileAdapter extends RecyclerView.Adapter<FileAdapter.Holder> {
    public interface FileItemListener {
        void onFileSelected(String path);
    }

    public final Activity activity;
    public final ArrayList<String> paths;
    /** Whether the encrypted PDFs are marked with a lock (only a PDF carries a password). */
    public final boolean markEncrypted;
    public final FileItemListener listener;

    public FileAdapter(Activity activity, ArrayList<String> paths, boolean markEncrypted, FileItemListener listener) {
        this.activity = activity;
        this.paths = paths;
        this.markEncrypted = markEncrypted;
        this.listener = listener;
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.fileName);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.screens_item_file_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String path = paths.get(position);
        holder.name.setText(new File(path).getName());
        holder.itemView.findViewById(R.id.encryptionImage).setVisibility(markEncrypted && path.endsWith(".pdf") && app.pdf.PdfTools.isEncrypted(path) ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> listener.onFileSelected(path));
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }
}
