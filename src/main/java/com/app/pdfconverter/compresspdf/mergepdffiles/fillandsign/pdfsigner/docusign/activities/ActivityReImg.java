package com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Collections;

import app.adapters.ImageListAdapter;
import app.exceltopdf.HomeFragment2;
import app.listener.PdfCreatedListener;
import app.listeners.HomeNavClickListener;
import app.listeners.ImagePickerClickListener;
import app.listeners.ReImgCancelListener;
import app.listeners.RemoveImageListener;
import app.model.ImageToPdfOptions;
import app.pdf.FileHelper;
import app.pdf.StorageHelper;
import app.prefs.PerfPrefs;
import app.ui.binding.RearrangeImagesBinding;

/**
 * Puts the images in the order of the PDF pages: move up or down, remove, sort by name. The order goes
 * back to the images-to-PDF screen; the save button writes the PDF from here.
 */
public final class ActivityReImg extends AppCompatActivity implements PdfCreatedListener {
    public static final int requestCode = 10;

    public ArrayList<String> imagePaths;
    public ImageListAdapter imageAdapter;
    public SharedPreferences preferences;
    public PerfPrefs shardperf;
    public FileHelper fileHelper;
    public boolean listChanged;
    public int selectedIndex;
    public final ImageToPdfOptions pdfOptions = new ImageToPdfOptions();
    public String scaleType;
    public int pageColor;
    public boolean passwordProtected;
    public String outputPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RearrangeImagesBinding binding = RearrangeImagesBinding.inflate(getLayoutInflater());
        setContentView(binding.rootLayout);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        shardperf = new PerfPrefs(this);
        fileHelper = new FileHelper(this);
        ArrayList<String> images = getIntent().getStringArrayListExtra(HomeFragment2.IMAGES_EXTRA);
        imagePaths = images != null ? images : new ArrayList<>(HomeFragment2.imagePaths);
        imageAdapter = new ImageListAdapter(this, imagePaths);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(imageAdapter);
        binding.backButton.setOnClickListener(new HomeNavClickListener(this, 1));
        binding.saveButton.setOnClickListener(new ImagePickerClickListener(this, 1));
        binding.sortButton.setOnClickListener(v -> {
            Collections.sort(imagePaths, (a, b) -> a.substring(a.lastIndexOf('/') + 1).compareToIgnoreCase(b.substring(b.lastIndexOf('/') + 1)));
            onListChanged();
        });
    }

    /** Moves the image at position by step places (-1 up, 1 down), if it stays in the list. */
    public final void moveImage(int position, int step) {
        int target = position + step;
        if (position < 0 || target < 0 || target >= imagePaths.size()) {
            return;
        }
        Collections.swap(imagePaths, position, target);
        selectedIndex = target;
        onListChanged();
    }

    /** Removes the image, asking first unless the user chose not to be asked again. */
    public final void removeImage(int position) {
        if (position < 0) {
            return;
        }
        if (preferences.getBoolean("CHOICE_REMOVE_IMAGE", false)) {
            imagePaths.remove(position);
            onListChanged();
            return;
        }
        e3.g_2.a_2 builder = new e3.g_2.a_2(this);
        builder.a(R.string.screens_remove_image);
        builder.g(android.R.string.ok);
        builder.f(android.R.string.cancel);
        builder.v = (dialog, which) -> {
            new RemoveImageListener(this, position).e(dialog, which);
            onListChanged();
        };
        builder.w = new ReImgCancelListener(this);
        builder.h();
    }

    private void onListChanged() {
        listChanged = true;
        imageAdapter.d();
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(HomeFragment2.IMAGES_EXTRA, imagePaths));
    }

    /** Takes the order and the saved image options over into the options the PDF is written with. */
    public final void prepareForPdf() {
        HomeFragment2.imagePaths.clear();
        HomeFragment2.imagePaths.addAll(imagePaths);
        pdfOptions.imagePaths = imagePaths;
        scaleType = preferences.getString("image_scale_type", pdfOptions.scaleMode);
        pageColor = preferences.getInt("DefaultPageColorITP", pdfOptions.pageColor);
        // The password the images screen handed over (HomeFragment2.openScreen).
        pdfOptions.userPassword = getIntent().getStringExtra("password");
        passwordProtected = pdfOptions.userPassword != null;
        outputPath = new StorageHelper(this).getSaveDirectory().getAbsolutePath() + "/";
    }

    @Override
    public void showLoadingDialog() {
        Snackbar.make(findViewById(android.R.id.content), R.string.creating_pdf, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onPdfCreated(String path, boolean success) {
        if (!success) {
            Snackbar.make(findViewById(android.R.id.content), R.string.error_pdf_not_created, Snackbar.LENGTH_LONG).show();
            return;
        }
        Snackbar.make(findViewById(android.R.id.content), R.string.snackbar_pdfCreated, Snackbar.LENGTH_LONG)
                .setAction(R.string.screens_open, v -> fileHelper.openFile(path)).show();
    }
}
