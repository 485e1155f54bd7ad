package com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.Sign.Signature;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.pdf.SignatureFiles;

/**
 * The signatures drawn so far (PDF Converter/FreeHand): a tap picks one for the PDF, a long press
 * deletes it, "new" draws another in ActivityFHand.
 */
public final class ActivitySign extends AppCompatActivity {
    public static final String SIGNATURE_EXTRA = "signature_path";
    private static final int DRAW_REQUEST = 31;

    /** What a row's long press needs: the screen whose list it reloads after a delete. */
    public static final class SignatureListener {
        private final ActivitySign activity;

        SignatureListener(ActivitySign activity) {
            this.activity = activity;
        }

        public ActivitySign getActivity() {
            return activity;
        }
    }

    public final ArrayList<File> signatures = new ArrayList<>();
    public RecyclerView.Adapter<RecyclerView.ViewHolder> signatureAdapter;
    private final SignatureListener listener = new SignatureListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        RecyclerView list = findViewById(R.id.signatures);
        list.setLayoutManager(new LinearLayoutManager(this));
        signatureAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.screens_item_signature, parent, false)) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                File file = signatures.get(position);
                FrameLayout frame = (FrameLayout) holder.itemView;
                frame.removeAllViews();
                int width = getResources().getDisplayMetrics().widthPixels;
                int height = getResources().getDimensionPixelSize(R.dimen.screens_signature_height);
                ViewSign sign = SignatureFiles.createSignView(width, height, file, ActivitySign.this);
                if (sign != null) {
                    frame.addView(sign);
                }
                frame.setOnClickListener(v -> choose(file));
                frame.setOnLongClickListener(v -> {
                    confirmDelete(file);
                    return true;
                });
            }

            @Override
            public int getItemCount() {
                return signatures.size();
            }
        };
        list.setAdapter(signatureAdapter);
        findViewById(R.id.new_signature).setOnClickListener(v -> startActivityForResult(new Intent(this, ActivityFHand.class), DRAW_REQUEST));
        reloadSignatures();
    }

    public final void reloadSignatures() {
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PDF Converter/FreeHand");
        folder.mkdirs();
        File[] files = folder.listFiles();
        signatures.clear();
        if (files != null) {
            signatures.addAll(Arrays.asList(files));
        }
        if (signatureAdapter != null) {
            signatureAdapter.notifyDataSetChanged();
        }
    }

    private void choose(File file) {
        setResult(RESULT_OK, new Intent().putExtra(SIGNATURE_EXTRA, file.getAbsolutePath()));
        finish();
    }

    private void confirmDelete(File file) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.screens_delete_signature)
                .setPositiveButton(android.R.string.ok, new DeleteFileDialogListener(listener, file))
                .setNegativeButton(android.R.string.cancel, new DismissDialogListener())
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        reloadSignatures();
    }
}
