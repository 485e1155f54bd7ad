package com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.Sign;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import app.ixravo.ActionClickListener;
import app.ixravo.ActivityDismissListener;
import app.ixravo.DeleteFileClickListener;
import app.ixravo.LastModifiedComparator;
import app.ixravo.OpenFileClickListener;
import app.ixravo.ShareFileClickListener;
import app.listeners.ClickActionHandler;
import app.listeners.MultiActionClickListener;
import app.listeners.MultiClickListener2;
import app.ui.binding.SignFilesBinding;

/**
 * The signed PDFs (PDF Converter/DigitalSignature): "sign a PDF" opens ActivityIxraVo; a file opens a
 * menu to open, share, email, rename, copy to a folder or delete it.
 */
public final class ActivityMain extends AppCompatActivity {
    public static final int scanRequestCode = 43;
    public static final int SAVE_TO_FOLDER = 24;
    public static int state;

    public SignFilesBinding binding;
    public final ArrayList<File> files = new ArrayList<>();
    public RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    /** The menu of a file; ClickActionHandler knows it as menuDialog, the email action as dialog. */
    public AppCompatDialog dialog;
    public Dialog optionsDialog, menuDialog;
    public AppCompatDialog loadingDialog;
    public File pendingFile;
    public boolean actionClicked, canLaunchScan = true, renameClicked, scanReady, shareStarted, delayPassed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SignFilesBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.screens_item_file, parent, false)) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                File file = files.get(position);
                ((TextView) holder.itemView).setText(file.getName());
                holder.itemView.setOnClickListener(v -> showOptions(file));
            }

            @Override
            public int getItemCount() {
                return files.size();
            }
        };
        binding.files.setLayoutManager(new LinearLayoutManager(this));
        binding.files.setAdapter(adapter);
        binding.signPdf.setOnClickListener(new MultiClickListener2(this, 4));
        loadFiles();
    }

    public SignFilesBinding getBinding() {
        return binding;
    }

    /** Lists the signed files, newest first. */
    public final void loadFiles() {
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PDF Converter/DigitalSignature");
        File[] found = folder.listFiles(File::isFile);
        files.clear();
        if (found != null) {
            files.addAll(Arrays.asList(found));
            files.sort(new LastModifiedComparator());
        }
        adapter.notifyDataSetChanged();
        binding.emptyText.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void showOptions(File file) {
        AppCompatDialog menu = new AppCompatDialog(this);
        menu.setContentView(R.layout.screens_dialog_file_options);
        dialog = menu;
        optionsDialog = menuDialog = menu;
        menu.setOnDismissListener(new ActivityDismissListener(this));
        menu.findViewById(R.id.open).setOnClickListener(new OpenFileClickListener(this, file));
        menu.findViewById(R.id.share).setOnClickListener(new ShareFileClickListener(this, file));
        menu.findViewById(R.id.email).setOnClickListener(new MultiActionClickListener(this, 1, file));
        menu.findViewById(R.id.rename).setOnClickListener(new ClickActionHandler(this, 1, file));
        menu.findViewById(R.id.save_to).setOnClickListener(new ActionClickListener(this, 0, file));
        menu.findViewById(R.id.delete).setOnClickListener(new DeleteFileClickListener(this, file));
        menu.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == scanRequestCode) {
            canLaunchScan = true;
            loadFiles();
        } else if (requestCode == SAVE_TO_FOLDER && resultCode == RESULT_OK && data != null && pendingFile != null) {
            copyToFolder(pendingFile, data.getData());
        }
    }

    /** Copies the file into the folder the user chose. */
    private void copyToFolder(File file, Uri tree) {
        try {
            Uri folder = DocumentsContract.buildDocumentUriUsingTree(tree, DocumentsContract.getTreeDocumentId(tree));
            Uri copy = DocumentsContract.createDocument(getContentResolver(), folder, "application/pdf", file.getName());
            try (InputStream in = new FileInputStream(file); OutputStream out = getContentResolver().openOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            Toast.makeText(this, R.string.screens_saved, Toast.LENGTH_SHORT).show();
        } catch (IOException | RuntimeException e) {
            Toast.makeText(this, R.string.screens_not_saved, Toast.LENGTH_SHORT).show();
        }
        pendingFile = null;
    }
}
