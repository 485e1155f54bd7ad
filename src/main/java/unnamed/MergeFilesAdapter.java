/*
 * Shows one row per file path with the file name, a lock icon for encrypted PDFs and a checkbox
 * that appears only in selection mode. A click on the card, the name or the checkbox reports the
 * path and its position to the listener. A card or name click also toggles the box while boxes are
 * shown. Each bind reads showCheckboxes and the caller's selectedPaths, so changes to either show
 * up only when rows are rebound.
 */
package unnamed;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;


import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import app.pdf.FileHelper;
import app.pdf.PdfTools;

/**
 * Declared with the raw Adapter type, so onBindViewHolder casts each holder to FileViewHolder.
 */
public final class MergeFilesAdapter extends RecyclerView.Adapter {
    /**
     * The caller's own list, not a copy, so the row count and the bound paths follow the caller's
     * edits once the adapter is notified.
     */
    public final ArrayList<String> mFilePaths;
    public final OnItemClickListener listener;

    /**
     * Built from the activity passed to the constructor and used at bind time.
     */
    public final PdfTools fileHelper;
    /**
     * Read on every bind and every card or name click, and starts false.
     */
    public boolean showCheckboxes;
    /**
     * The paths the caller counts as selected (its own list, kept, not copied); a row is bound
     * checked when its path is in it.
     */
    public ArrayList<String> selectedPaths = new ArrayList<>();
    public interface OnItemClickListener {
        void onItemClick(String filePath, int position);
    }

    public final class FileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        // Adapter that owns this holder
        final MergeFilesAdapter outer = MergeFilesAdapter.this;
        public final TextView fileNameView;
        public final ImageView encryptionIcon;

        public final AppCompatCheckBox checkbox;

        /**
         * Each of the four views must exist in the row layout; a missing id throws during
         * inflation of the holder.
         */
        public FileViewHolder(View view) {
            super(view);
            View nameView = view.findViewById(R.id.fileName);
            Intrinsics.checkNotNullExpressionValue(nameView, "itemView.findViewById(R.id.fileName)");
            this.fileNameView = (TextView) nameView;
            View cardView = view.findViewById(R.id.file);
            Intrinsics.checkNotNullExpressionValue(cardView, "itemView.findViewById(R.id.file)");
            CardView singleItem = (CardView) cardView;
            View encryptionView = view.findViewById(R.id.encryptionImage);
            Intrinsics.checkNotNullExpressionValue(encryptionView, "itemView.findViewById(R.id.encryptionImage)");
            this.encryptionIcon = (ImageView) encryptionView;
            View checkboxView = view.findViewById(R.id.itemMerge_checkbox);
            Intrinsics.checkNotNullExpressionValue(checkboxView, "itemView.findViewById(R.id.itemMerge_checkbox)");
            this.checkbox = (AppCompatCheckBox) checkboxView;
            // The card and the name share this holder's onClick, while the checkbox gets its own
            // listener below.
            singleItem.setOnClickListener(this);
            this.fileNameView.setOnClickListener(this);
            // The checkbox changes its own checked state when tapped, so this listener only
            // reports the click and does not toggle.
            checkbox.setOnClickListener(v -> {
                Log.e("checkFlow", "Checkbox clicked in Fragment");
                if (this.getAdapterPosition() != -1) {
                    outer.listener.onItemClick(outer.mFilePaths.get(this.getAdapterPosition()), this.getAdapterPosition());
                }
            });
        }

        @Override
        public final void onClick(View view) {
            Intrinsics.checkNotNullParameter(view, "view");
            if (getAdapterPosition() != -1) {
                if (outer.showCheckboxes) {
                    // Toggled only while boxes are visible; the listener below is called either
                    // way.
                    checkbox.toggle();
                }
                OnItemClickListener itemClickListener = outer.listener;
                ArrayList<String> arrayList = outer.mFilePaths;

                itemClickListener.onItemClick(arrayList.get(this.getAdapterPosition()), this.getAdapterPosition());
            }
        }


    }


    public MergeFilesAdapter(FragmentActivity activity, ArrayList<String> mFilePaths, OnItemClickListener itemListener) {
        Intrinsics.checkNotNullParameter(mFilePaths, "mFilePaths");
        this.mFilePaths = mFilePaths;

        showCheckboxes = false;

        this.listener = itemListener;
        this.fileHelper = new PdfTools(activity);

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        // The parent is passed only for layout parameters; attachToRoot is false because
        // RecyclerView adds the row itself.
        View inflate = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_merge_files_new, recyclerView, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "itemView");
        return new FileViewHolder(inflate);
    }

    @Override
    public final int getItemCount() {
        return this.mFilePaths.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        FileViewHolder fileViewHolder = (FileViewHolder) holder;
        Object obj = this.mFilePaths.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "mFilePaths[position]");
        // Example: "a/report.pdf" is checked with PdfTools.isEncrypted, while "a/sheet.xlsx" and
        // "a/REPORT.PDF" fail the case-sensitive endsWith test, so isEncrypted is never called and
        // no lock shows.
        String str = (String) obj;
        PdfTools fileHelper = this.fileHelper;
        fileHelper.getClass();
        // Only a PDF carries a password: a workbook of the Excel screen's grid shows no lock.
        boolean isEncrypted = str.endsWith(".pdf") && PdfTools.isEncrypted(str);
        boolean checkboxesShown = this.showCheckboxes;
        // Shows the name taken from the path rather than the full path.
        fileViewHolder.fileNameView.setText(FileHelper.getFileName(str));
        // A hidden icon is invisible, not gone, so it still keeps its space and
        // names stay aligned.
        int iconVisibility = View.INVISIBLE;
        ImageView imageView = fileViewHolder.encryptionIcon;
        if (isEncrypted) {
            iconVisibility = View.VISIBLE;
        }
        imageView.setVisibility(iconVisibility);
        AppCompatCheckBox appCompatCheckBox = fileViewHolder.checkbox;
        // A hidden checkbox is gone, so it takes no space.
        appCompatCheckBox.setVisibility(checkboxesShown ? View.VISIBLE : View.GONE);
        // Holders are recycled, so every bind sets the box from the caller's selection, also a
        // rebind of a checked row.
        appCompatCheckBox.setChecked(selectedPaths.contains(str));

    }

}
