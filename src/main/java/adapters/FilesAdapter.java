package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.pdf.FileHelper;
import app.pdf.FileLoadTask;
import app.pdf.StorageHelper;
import interfaces.FileListCallbacks;
import interfaces.FileListStatusView;

/**
 * The saved files: a tap opens one; a long press starts selecting, and then taps add or drop files from
 * the selection, which the selection bar's menu deletes or shares.
 */
public final class FilesAdapter extends RecyclerView.Adapter<FilesAdapter.Holder> {
    public interface ShareCallback {
        void onShare(ArrayList<String> paths);
    }

    public final Activity activity;
    public final FileListStatusView statusView;
    public final FileListCallbacks callbacks;
    public final ArrayList<File> fileList = new ArrayList<>();
    /** Positions of the files selected, in the order selected. */
    public final ArrayList<Integer> selectedItems = new ArrayList<>();
    public boolean selectionMode;
    public ActionMode actionMode;
    public int sortIndex;
    public final ShareCallback shareCallback;

    public FilesAdapter(Activity activity, FileListStatusView statusView, FileListCallbacks callbacks) {
        this.activity = activity;
        this.statusView = statusView;
        this.callbacks = callbacks;
        this.shareCallback = paths -> {
            ArrayList<File> files = new ArrayList<>();
            for (String path : paths) {
                files.add(new File(path));
            }
            new FileHelper(activity).share(files, "application/pdf");
        };
    }

    /** Shows these files, dropping the selection. */
    public final void setData(List<File> files) {
        fileList.clear();
        fileList.addAll(files);
        selectedItems.clear();
        refresh();
    }

    public final void refresh() {
        notifyDataSetChanged();
    }

    /** Lists the save folder again, in the same order. */
    public final void refreshList() {
        new FileLoadTask(this, statusView, new StorageHelper(activity), sortIndex, null).execute();
    }

    /** Deletes the files at these positions and lists the folder again. */
    public final void deleteItems(List<Integer> positions) {
        for (int position : new ArrayList<>(positions)) {
            if (position < fileList.size()) {
                fileList.get(position).delete();
            }
        }
        endSelection();
        refreshList();
    }

    public final void onFileClick(String path) {
        new FileHelper(activity).openFile(path);
    }

    private void toggle(int position) {
        if (!selectedItems.remove((Integer) position)) {
            selectedItems.add(position);
        }
        if (selectedItems.isEmpty()) {
            endSelection();
        } else if (actionMode != null) {
            actionMode.setTitle(String.valueOf(selectedItems.size()));
        }
        refresh();
    }

    private void startSelection(int position) {
        selectionMode = true;
        actionMode = ((AppCompatActivity) activity).startSupportActionMode(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // The list's selection menu, as the fragment shows it: merge stays hidden
                mode.getMenuInflater().inflate(R.menu.activity_view_files_actions_if_selected, menu);
                menu.findItem(R.id.item_merge).setVisible(false);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                // handed to the options menu's handlers, the list fragment's among them
                return activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                actionMode = null;
                if (selectionMode) {
                    endSelection();
                }
            }
        });
        toggle(position);
    }

    private void endSelection() {
        selectionMode = false;
        selectedItems.clear();
        if (actionMode != null) {
            actionMode.finish();
        }
        callbacks.onHide();
        refresh();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView name, details;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            details = view.findViewById(R.id.details);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.screens_item_saved_file, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        File file = fileList.get(position);
        holder.name.setText(file.getName());
        holder.details.setText(DateFormat.getDateTimeInstance().format(new Date(file.lastModified())) + "  " + file.length() / 1024 + " KB");
        holder.itemView.setActivated(selectedItems.contains(position));
        holder.itemView.setOnClickListener(v -> {
            if (selectionMode) {
                toggle(holder.getAdapterPosition());
            } else {
                onFileClick(file.getPath());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (!selectionMode) {
                startSelection(holder.getAdapterPosition());
            }
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return fileList.size();
    }
}
